/*
 * Stand-in for the obfuscated SOAP client library the app was built with (class a.a.a.i):
 * a SOAP envelope with the request going out (b), the answer coming in (a_3), the .NET
 * flag (p) and the type mappings that name the complex values sent.
 */
package a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class i
{
	/** .NET style: the request's elements take the method's namespace and carry no xsi:type. */
	public boolean p;

	/** The request object sent. */
	public Object b;

	/** The answer object received (the method's response element), set by the transport. */
	public Object a_3;

	/** Type names by class, from a(String, String, Class). */
	public final Map<Class<?>, String> mappings = new LinkedHashMap<Class<?>, String>();

	/** Maps a class to a type name in a namespace. */
	public void a(String namespace, String name, Class<?> type)
	{
		mappings.put(type, name);
	}

	/** The result: the first property of the answer, or null when it has none. */
	public Object a()
	{
		if (!(a_3 instanceof g))
		{
			return a_3;
		}
		g answer = (g) a_3;
		return answer.i() > 0 ? answer.b(0) : null;
	}
}
