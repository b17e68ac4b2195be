/*
 * Stand-in for the app's server, which can't be had here (JDK only), for the README's start:
 *   GET /api/user/version  answers this folder's settings file, version.json, read at each request;
 *   GET /api/user/update   records the firebase_token for the Authorization that comes with it and
 *                          answers a UserUpdateResponse; without an Authorization, status 401.
 * Run from the project's root: java stubs/AppServer.java [port]   (8080 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    static final Map<String, String> firebaseTokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user/version", exchange -> answer(exchange, 200, Files.readString(Path.of("stubs/version.json"))));
        server.createContext("/api/user/update", AppServer::updateUser);
        server.start();
        System.out.println("app server stand-in on http://127.0.0.1:" + port);
    }

    static void updateUser(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || authorization.isEmpty()) {
            answer(exchange, 401, "{\"success\":0,\"msg\":\"ابتدا وارد شوید\"}");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        String firebaseToken = "";
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.startsWith("firebase_token="))
                firebaseToken = pair.substring("firebase_token=".length());
        firebaseTokens.put(authorization, firebaseToken);
        System.out.println("firebase_token of " + authorization + ": " + firebaseToken);
        answer(exchange, 200, "{\"success\":1,\"msg\":\"ذخیره شد\",\"description\":\"توکن فایربیس برای این کاربر ثبت شد\"}");
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
