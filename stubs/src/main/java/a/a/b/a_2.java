/*
 * Stand-in for the obfuscated SOAP client library the app was built with (class a.a.b.a_2):
 * the HTTP transport. a(soapAction, envelope) writes the envelope's request as SOAP 1.1 XML,
 * POSTs it to the service address through java.net.HttpURLConnection (so the JVM's
 * http.proxyHost / http.proxyPort settings apply) with the SOAPAction header, and parses the
 * answer into g objects (elements with child elements, or empty ones) and h primitives
 * (elements holding text), set on the envelope as a_3. A SOAP fault, an HTTP error or an I/O
 * error throws an unchecked exception.
 */
package a.a.b;

import a.a.a.f;
import a.a.a.g;
import a.a.a.h;
import a.a.a.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class a_2
{
	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final String url;

	public a_2(String url)
	{
		this.url = url;
	}

	/** Sends the envelope's request with that SOAP action and sets the answer on the envelope. */
	public void a(String soapAction, i envelope)
	{
		byte[] request = write(envelope).getBytes(StandardCharsets.UTF_8);
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try
			{
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
				connection.setFixedLengthStreamingMode(request.length);
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(request);
				}
				int status = connection.getResponseCode();
				InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
				byte[] answer = in == null ? new byte[0] : readAll(in);
				envelope.a_3 = read(answer, status);
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		try (InputStream stream = in)
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) > 0;)
			{
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		}
	}

	/** The answer's body element as a g; a fault or a status without a SOAP body throws. */
	private static g read(byte[] answer, int status)
	{
		Element body = null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
			body = firstChild(root, "Body");
		}
		catch (Exception e)
		{
			throw new RuntimeException("HTTP " + status + ": not a SOAP answer", e);
		}
		Element content = body == null ? null : firstChild(body);
		if (content == null)
		{
			throw new RuntimeException("HTTP " + status + ": no SOAP body");
		}
		if ("Fault".equals(content.getLocalName()) && SOAP_ENV.equals(content.getNamespaceURI()))
		{
			Element reason = firstChild(content, "faultstring");
			throw new RuntimeException("SOAP fault: " + (reason == null ? "" : reason.getTextContent()));
		}
		if (status >= 400)
		{
			throw new RuntimeException("HTTP " + status);
		}
		return (g) toValue(content);
	}

	/** An element with child elements, or none and no text, becomes a g; one with text an h. */
	private static Object toValue(Element element)
	{
		Element child = firstChild(element);
		String text = element.getTextContent();
		if (child == null && !text.isEmpty())
		{
			return new h(element.getNamespaceURI(), element.getLocalName(), text);
		}
		g object = new g(element.getNamespaceURI(), element.getLocalName());
		for (; child != null; child = next(child))
		{
			f property = new f();
			property.a(child.getLocalName());
			property.b(toValue(child));
			object.a(property);
		}
		return object;
	}

	private static Element firstChild(Node node)
	{
		return element(node.getFirstChild());
	}

	private static Element firstChild(Node node, String localName)
	{
		for (Element e = firstChild(node); e != null; e = next(e))
		{
			if (localName.equals(e.getLocalName()))
			{
				return e;
			}
		}
		return null;
	}

	private static Element next(Node node)
	{
		return element(node.getNextSibling());
	}

	/** The node itself or the first element after it among its siblings. */
	private static Element element(Node node)
	{
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
		{
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	/** The envelope's request as SOAP 1.1 XML. */
	static String write(i envelope)
	{
		g request = (g) envelope.b;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV)
				.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
		if (envelope.p)
		{
			xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		}
		else
		{
			xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		}
		writeProperties(xml, request, envelope);
		xml.append(envelope.p ? "</" : "</n0:").append(request.name).append('>');
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	private static void writeProperties(StringBuilder xml, g object, i envelope)
	{
		for (f property : object.properties)
		{
			writeValue(xml, property.name, property.value, property.type, envelope);
		}
	}

	/**
	 * One element: null goes out empty, a g as its properties, a text or number as text, any other
	 * object (the model's request classes) as its declared fields.
	 */
	private static void writeValue(StringBuilder xml, String name, Object value, Class<?> type, i envelope)
	{
		xml.append('<').append(name);
		if (!envelope.p)
		{
			String typeName = typeName(value != null ? value.getClass() : type, envelope);
			if (typeName != null)
			{
				xml.append(" xsi:type=\"").append(typeName).append('"');
			}
		}
		if (value == null)
		{
			xml.append("/>");
			return;
		}
		xml.append('>');
		if (value instanceof g)
		{
			writeProperties(xml, (g) value, envelope);
		}
		else if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
				|| value instanceof Character)
		{
			xml.append(escape(value.toString()));
		}
		else
		{
			for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			{
				for (Field field : c.getDeclaredFields())
				{
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
					{
						continue;
					}
					try
					{
						field.setAccessible(true);
						writeValue(xml, field.getName(), field.get(value), field.getType(), envelope);
					}
					catch (IllegalAccessException e)
					{
						throw new RuntimeException(e);
					}
				}
			}
		}
		xml.append("</").append(name).append('>');
	}

	private static String typeName(Class<?> type, i envelope)
	{
		if (type == null || type == g.class)
		{
			return null;
		}
		if (envelope.mappings.containsKey(type))
		{
			return "n0:" + envelope.mappings.get(type);
		}
		if (type == String.class)
		{
			return "xsd:string";
		}
		if (type == Integer.class || type == int.class)
		{
			return "xsd:int";
		}
		if (type == Long.class || type == long.class)
		{
			return "xsd:long";
		}
		if (type == Boolean.class || type == boolean.class)
		{
			return "xsd:boolean";
		}
		return null;
	}

	static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
