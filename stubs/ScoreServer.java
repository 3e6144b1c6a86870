// Stand-in for Area Flat's ranking server (cgi/addScoreAF.cgi under the applet's codebase),
// which cannot be had. It also serves the codebase: the files of web/ and target/areaflat.jar.
// Run from the project root: java stubs/ScoreServer.java   (localhost:8080 only, the codebase of web/areaflat.jnlp)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	// each name's best score
	private static final Map<String, Integer> best = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/", ScoreServer::file);
		server.createContext("/cgi/addScoreAF.cgi", ScoreServer::addScore);
		server.start();
		System.out.println("ScoreServer: http://localhost:8080/areaflat.jnlp");
	}

	// GET /cgi/addScoreAF.cgi?mode=..&score=..&area=..&lang=..&name=.. : the rank on the first line,
	// 0 when the name already has an equal or better score
	private static synchronized void addScore(HttpExchange ex) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String name = query.getOrDefault("name", "");
		int score = Integer.parseInt(query.getOrDefault("score", "0"));
		int rank = 0;
		Integer old = best.get(name);
		if (old == null || old < score) {
			best.put(name, score);
			rank = 1;
			for (int s : best.values()) if (s > score) rank++;
		}
		System.out.println("ScoreServer: " + name + " " + score + " -> " + rank);
		send(ex, 200, "text/plain", (rank + "\n").getBytes(StandardCharsets.US_ASCII));
	}

	// the codebase files
	private static void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Path file = path.equals("/areaflat.jar") ? Path.of("target/areaflat.jar") : Path.of("web", path);
		System.out.println("ScoreServer: GET " + path);
		if (!Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.US_ASCII));
			return;
		}
		String type = path.endsWith(".jnlp") ? "application/x-java-jnlp-file"
				: path.endsWith(".html") ? "text/html"
				: path.endsWith(".au") ? "audio/basic" : "application/java-archive";
		send(ex, 200, type, Files.readAllBytes(file));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
