/*
 * Stand-in for the obfuscated SOAP client library the app was built with (class a.a.a.f):
 * one property of a SOAP request, with its name, value and type.
 */
package a.a.a;

public class f
{
	/** The element name the value goes out under. */
	public String name;

	/** The value: text, a number, a nested g, a model object (sent as its fields) or null (sent empty). */
	public Object value;

	/** The type the caller declared for the value. */
	public Class<?> type;

	/** Sets the name. */
	public void a(String name)
	{
		this.name = name;
	}

	/** Sets the type. */
	public void a(Class<?> type)
	{
		this.type = type;
	}

	/** Sets the value. */
	public void b(Object value)
	{
		this.value = value;
	}
}
