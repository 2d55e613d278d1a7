package agentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the agent server, which can't be had here. Answers POST /shop/api/agent/getbymobile
 * (form fields companyId, mobile, checkKey, key) from an agents file of "mobile name" lines:
 * header code "0" with the agent's name and mobile when key is the MD5 of checkKey and the mobile
 * is listed, else code "1". Start: java stubs/agentserver/AgentServer.java PORT AGENTS_FILE
 */
public class AgentServer {

	public static HttpServer start(int port, String agentsFile) throws Exception {
		Map<String, String> agents = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(agentsFile), StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+", 2);
			if (fields.length == 2) {
				agents.put(fields[0], fields[1]);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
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
		return server;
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
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("agent stand-in on port " + server.getAddress().getPort());
	}
}
