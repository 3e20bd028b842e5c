/*
 * Stand-in for the obfuscated SOAP client library the app was built with (class a.a.a.h):
 * a primitive value read from a SOAP answer (an element holding only text).
 */
package a.a.a;

public class h
{
	public final String namespace;
	public final String name;
	private final String text;

	public h(String namespace, String name, String text)
	{
		this.namespace = namespace;
		this.name = name;
		this.text = text;
	}

	/** The element's text. */
	@Override
	public String toString()
	{
		return text;
	}
}
