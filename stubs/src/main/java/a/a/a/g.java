/*
 * Stand-in for the obfuscated SOAP client library the app was built with (class a.a.a.g):
 * a SOAP object with a namespace, a name and its properties in order (texts, primitives h
 * and nested objects g), read by index or by name.
 */
package a.a.a;

import java.util.ArrayList;
import java.util.List;

public class g
{
	public final String namespace;
	public final String name;
	public final List<f> properties = new ArrayList<f>();

	public g(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. */
	public void a(f property)
	{
		properties.add(property);
	}

	/** Adds a nested object under the given name. */
	public void a(String name, g object)
	{
		f property = new f();
		property.a(name);
		property.b(object);
		property.a(g.class);
		properties.add(property);
	}

	/** The value of the first property of that name; an unknown name throws. */
	public Object a(String name)
	{
		for (f property : properties)
		{
			if (property.name.equals(name))
			{
				return property.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	/** The value of the property at that index. */
	public Object b(int index)
	{
		return properties.get(index).value;
	}

	/** The number of properties. */
	public int i()
	{
		return properties.size();
	}
}
