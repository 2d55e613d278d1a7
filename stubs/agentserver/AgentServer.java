package agentserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the agent server, which can't be had here. Answers POST /shop/api/agent/getbymobile
 * (form fields companyId, mobile, checkKey, key) from an agents file of "mobile name" lines:
 * header code "0" with the agent's name and mobile when key is the MD5 of checkKey and the mobile
 * is listed, else code "1". It speaks HTTPS with a certificate for HOST, which the JDK's keytool
 * makes into the keystore file on the first start, and is reached through its port as an HTTPS
 * proxy: each CONNECT is tunnelled to it, whatever host it names. A client trusts it through
 * sslContext(keystore). Start: java stubs/agentserver/AgentServer.java PORT AGENTS_FILE KEYSTORE
 */
public class AgentServer implements Closeable {

	public static final String HOST = "admin.app.example";
	public static final String PASSWORD = "stand-in";

	private final ServerSocket proxy;
	private final HttpsServer server;

	private AgentServer(ServerSocket proxy, HttpsServer server) {
		this.proxy = proxy;
		this.server = server;
	}

	public static AgentServer start(int port, String agentsFile, String keystore) throws Exception {
		Map<String, String> agents = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(agentsFile), StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+", 2);
			if (fields.length == 2) {
				agents.put(fields[0], fields[1]);
			}
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
		server.createContext("/shop/api/agent/getbymobile", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String mobile = form.get("mobile");
			String name = agents.get(mobile);
			String reply = "{\"header\":{\"code\":\"1\"}}";
			if ("POST".equals(exchange.getRequestMethod()) && name != null && md5(form.getOrDefault("checkKey", "")).equals(form.get("key"))) {
				reply = "{\"header\":{\"code\":\"0\"},\"body\":{\"name\":\"" + quote(name) + "\",\"mobile\":\"" + quote(mobile) + "\"}}";
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accepter = new Thread(() -> {
			try {
				while (true) {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client, server.getAddress().getPort()));
				}
			} catch (IOException closed) {
			}
		});
		accepter.start();
		return new AgentServer(proxy, server);
	}

	/** The keys of the keystore, made for HOST with keytool when the file is missing, and trust in them. */
	public static SSLContext sslContext(String keystore) throws Exception {
		if (!new File(keystore).exists()) {
			new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
					"-alias", "agent", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
					"-storetype", "PKCS12", "-keystore", keystore, "-storepass", PASSWORD).inheritIO().start().waitFor();
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return context;
	}

	/** Answers the proxy request with 200 once its head is read, then copies bytes both ways until one side closes. */
	private static void tunnel(Socket client, int port) {
		try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), port)) {
			InputStream in = c.getInputStream();
			for (int matched = 0; matched < 4; ) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(target.getOutputStream());
				} catch (IOException closed) {
				}
			});
			target.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException closed) {
		}
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return proxy.getLocalPort();
	}

	/** Closes the proxy port, which stops the HTTPS server and its connections. */
	@Override
	public void close() throws IOException {
		proxy.close();
		server.stop(0);
	}

	static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String quote(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static void main(String[] args) throws Exception {
		AgentServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("agent stand-in: HTTPS proxy port " + server.getPort());
	}
}
