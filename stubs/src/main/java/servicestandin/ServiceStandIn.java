/*
 * Stand-in for the app's two web services, http://service.example/MessageService.asmx and
 * http://noticeservice.example/NoticeService.asmx, which cannot be reached. A small HTTP server
 * on 127.0.0.1 that answers the six SOAP 1.1 calls Utilities.WebServiceClient makes, from its own
 * data file (format: stubs/data/service-data.txt). The app reaches it through the JVM proxy
 * setting: http.proxyHost=127.0.0.1, http.proxyPort=getPort().
 *
 *   ServiceStandIn service = ServiceStandIn.start("stubs/data/service-data.txt", 0);
 *   ... service.getUserInfos(), getFeedbacks(), getExceptionReports() ... service.stop();
 *
 * or from a shell: java servicestandin.ServiceStandIn DATA_FILE [PORT]
 */
package servicestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ServiceStandIn
{
	static final String MESSAGE_NS = "http://messages.example/webservices/";
	static final String NOTICE_NS = "http://notices.example/webservices/";
	static final List<String> MESSAGE_CALLS = Arrays.asList("getSMS", "searchSMS", "userInfo", "feedBack", "syncException");

	/** A message of the data file. */
	static final class Message
	{
		long id;
		long category;
		int language;
		String sender;
		String text;
	}

	/** A notification of the data file; icon is a PNG file or null. */
	static final class Notice
	{
		long id;
		String link;
		File icon;
		String text;
	}

	private final HttpServer server;
	private final List<Message> messages = new ArrayList<Message>();
	private final List<Notice> notices = new ArrayList<Notice>();
	private final List<Map<String, String>> userInfos = new CopyOnWriteArrayList<Map<String, String>>();
	private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();
	private final List<Map<String, String>> exceptionReports = new CopyOnWriteArrayList<Map<String, String>>();

	private ServiceStandIn(File data, int port) throws IOException
	{
		load(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Reads the data file and serves it on 127.0.0.1 at that port (0: any free port). */
	public static ServiceStandIn start(String dataFile, int port) throws IOException
	{
		return new ServiceStandIn(new File(dataFile), port);
	}

	public static void main(String[] args) throws IOException
	{
		ServiceStandIn service = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Service stand-in on 127.0.0.1:" + service.getPort()
				+ " (set http.proxyHost=127.0.0.1 http.proxyPort=" + service.getPort() + ")");
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The userInfo calls received, each as its element names and texts. */
	public List<Map<String, String>> getUserInfos()
	{
		return userInfos;
	}

	/** The feedBack calls received: the fields of each "feed". */
	public List<Map<String, String>> getFeedbacks()
	{
		return feedbacks;
	}

	/** The error reports received by syncException: the fields of each ExceptionBO. */
	public List<Map<String, String>> getExceptionReports()
	{
		return exceptionReports;
	}

	private void load(File data) throws IOException
	{
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8))
		{
			if (line.trim().isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			String[] part = line.split("\\|", 6);
			for (int i = 0; i < part.length; i++)
			{
				part[i] = part[i].trim();
			}
			if (part[0].equals("message") && part.length == 6)
			{
				Message m = new Message();
				m.id = Long.parseLong(part[1]);
				m.category = Long.parseLong(part[2]);
				m.language = Integer.parseInt(part[3]);
				m.sender = part[4];
				m.text = part[5].replace("\\n", "\n");
				messages.add(m);
			}
			else if (part[0].equals("notification") && part.length == 5)
			{
				Notice n = new Notice();
				n.id = Long.parseLong(part[1]);
				n.link = part[2];
				n.icon = part[3].equals("...") ? null : new File(part[3]).isAbsolute() ? new File(part[3])
						: new File(data.getAbsoluteFile().getParentFile(), part[3]);
				n.text = part[4];
				notices.add(n);
			}
			else
			{
				throw new IOException("bad line in " + data + ": " + line);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			if (exchange.getRequestMethod().equals("GET") && path.startsWith("/icons/"))
			{
				serveIcon(exchange, path.substring("/icons/".length()));
				return;
			}
			if (!exchange.getRequestMethod().equals("POST")
					|| !(path.equals("/MessageService.asmx") || path.equals("/NoticeService.asmx")))
			{
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element call = first(child(envelope, "Body"));
			String method = call.getLocalName();
			String ns = path.equals("/NoticeService.asmx") ? NOTICE_NS : MESSAGE_NS;
			boolean known = ns.equals(NOTICE_NS) ? method.equals("getNotifications") : MESSAGE_CALLS.contains(method);
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			if (!known || !action.equals(ns + method))
			{
				throw new IllegalArgumentException("unknown call " + action + " at " + path);
			}
			String host = uri.getAuthority() != null ? uri.getAuthority() : exchange.getRequestHeaders().getFirst("Host");
			String result = answer(method, call, host);
			String xml = "<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>" + result + "</"
					+ method + "Result></" + method + "Response>";
			send(exchange, 200, "text/xml; charset=utf-8", envelope(xml));
		}
		catch (Exception e)
		{
			String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
			send(exchange, 500, "text/xml; charset=utf-8", envelope(fault));
		}
	}

	/** The inside of the call's Result element. */
	private String answer(String method, Element call, String host)
	{
		StringBuilder out = new StringBuilder();
		switch (method)
		{
		case "getSMS":
		{
			Map<String, String> update = fields(child(call, "update"));
			long versionCode = Long.parseLong(value(update, "versionCode"));
			Set<Integer> languages = new HashSet<Integer>();
			for (String key : new String[] { "category1000", "category1001", "category1002", "category1003" })
			{
				int language = Integer.parseInt(value(update, key));
				if (language != -2)
				{
					languages.add(language);
				}
			}
			for (Message m : messages)
			{
				if (m.id > versionCode && languages.contains(m.language))
				{
					writeMessage(out, m);
				}
			}
			return out.toString();
		}
		case "searchSMS":
		{
			String query = value(fields(child(call, "search")), "query").toLowerCase(Locale.ROOT);
			for (Message m : messages)
			{
				if (m.text.toLowerCase(Locale.ROOT).contains(query))
				{
					writeMessage(out, m);
				}
			}
			return out.toString();
		}
		case "userInfo":
			userInfos.add(fields(call));
			return "true";
		case "feedBack":
			feedbacks.add(fields(child(call, "feed")));
			return "true";
		case "syncException":
			for (Element report = first(child(call, "exp")); report != null; report = next(report))
			{
				exceptionReports.add(fields(report));
			}
			return "true";
		default:
		{
			long last = Long.parseLong(value(fields(child(call, "notificationparams")), "notificationId"));
			Notice next = null;
			for (Notice n : notices)
			{
				if (n.id > last && (next == null || n.id < next.id))
				{
					next = n;
				}
			}
			if (next != null)
			{
				String icon = next.icon == null ? "..." : "http://" + host + "/icons/" + next.id + ".png";
				out.append("<NotificationBO><NotificationId>").append(next.id).append("</NotificationId><Notification>")
						.append(escape(next.text)).append("</Notification><Link>").append(escape(next.link))
						.append("</Link><IconLink>").append(escape(icon)).append("</IconLink></NotificationBO>");
			}
			return out.toString();
		}
		}
	}

	private static void writeMessage(StringBuilder out, Message m)
	{
		out.append("<SmsBO><MessageId>").append(m.id).append("</MessageId><Msg>").append(escape(m.text))
				.append("</Msg><CategoryId>").append(m.category).append("</CategoryId><Language>").append(m.language)
				.append("</Language><SenderName>").append(escape(m.sender)).append("</SenderName><Length>")
				.append(m.text.length()).append("</Length></SmsBO>");
	}

	private void serveIcon(HttpExchange exchange, String name) throws IOException
	{
		for (Notice n : notices)
		{
			if (n.icon != null && name.equals(n.id + ".png"))
			{
				send(exchange, 200, "image/png", Files.readAllBytes(n.icon.toPath()));
				return;
			}
		}
		send(exchange, 404, "text/plain", "no icon".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static byte[] envelope(String body)
	{
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	/** The child elements' names and texts, in order. */
	private static Map<String, String> fields(Element element)
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Element e = first(element); e != null; e = next(e))
		{
			fields.put(e.getLocalName(), e.getTextContent());
		}
		return fields;
	}

	/** A field by name, whatever its case; a missing one throws. */
	private static String value(Map<String, String> fields, String name)
	{
		for (Map.Entry<String, String> field : fields.entrySet())
		{
			if (field.getKey().equalsIgnoreCase(name))
			{
				return field.getValue().trim();
			}
		}
		throw new IllegalArgumentException("missing " + name);
	}

	private static Element child(Element parent, String localName)
	{
		for (Element e = first(parent); e != null; e = next(e))
		{
			if (e.getLocalName().equals(localName))
			{
				return e;
			}
		}
		throw new IllegalArgumentException("missing " + localName);
	}

	private static Element first(Node node)
	{
		return element(node.getFirstChild());
	}

	private static Element next(Node node)
	{
		return element(node.getNextSibling());
	}

	private static Element element(Node node)
	{
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
		{
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
