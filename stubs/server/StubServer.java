/*
 * Stand-in for the app's HTTP backend and its object storage, which can't be had here.
 * Run: java stubs/server/StubServer.java [port] [responses folder]   (defaults: 8080, stubs/server/responses)
 * Listens on 127.0.0.1 only. For a request to /some/path it answers the file <responses>/some/path.json
 * (written by whoever runs it, in the envelope the app reads: {"code":200,"message":"...","data":...}),
 * or an error envelope (code 404) where there is none. It prints each request with its parameters.
 * A PUT stores its body under the path and a GET of the same path returns it (what the OSS client uses).
 */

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
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path responses = Paths.get(args.length > 1 ? args[1] : "stubs/server/responses");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, responses));
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + port + "/ answering from " + responses.toAbsolutePath());
    }

    private static void handle(HttpExchange exchange, Path responses) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getRawQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        StringBuilder params = new StringBuilder();
        if (query != null) {
            params.append(decode(query));
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
            params.append(params.length() > 0 ? "&" : "").append(decode(new String(body, StandardCharsets.UTF_8)));
        } else if (body.length > 0) {
            params.append(params.length() > 0 ? " " : "").append("[").append(body.length).append(" bytes ")
                    .append(type).append("]");
        }
        System.out.println(method + " " + path + (params.length() > 0 ? " " + params : ""));

        if ("PUT".equals(method)) {
            objects.put(path, body);
            // Answers with an empty body and only a Content-Type header, whereas object storage
            // services answer a PUT with the stored object's ETag header.
            send(exchange, 200, "application/octet-stream", new byte[0]);
            return;
        }
        byte[] stored = objects.get(path);
        if (stored != null && "GET".equals(method)) {
            send(exchange, 200, "application/octet-stream", stored);
            return;
        }
        Path file = responses.resolve(path.replaceFirst("^/+", "") + ".json").normalize();
        if (file.startsWith(responses) && Files.isRegularFile(file)) {
            send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file));
        } else {
            String error = "{\"code\":404,\"message\":\"no response file for " + path + "\",\"data\":null}";
            send(exchange, 200, "application/json; charset=utf-8", error.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
