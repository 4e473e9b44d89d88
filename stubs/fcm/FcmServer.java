/*
 * Stand-in for Firebase Cloud Messaging's legacy HTTP API (Google's server can't be had here): a local
 * server that answers POST /fcm/send as FCM does. It needs an "Authorization: key=..." header and a JSON
 * body with "to" and "data" or "notification"; it keeps each message it accepts and answers
 * {"message_id": N}, or FCM's error answer. From the command line: fcm.FcmServer [port] (README).
 */
package fcm;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FcmServer implements HttpHandler {

    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FcmServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fcm/send", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject message = null;
        try {
            message = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            // answered below as FCM answers a body that is not a JSON object
        }
        if (!"POST".equals(exchange.getRequestMethod()))
            answer(exchange, 405, "Method Not Allowed");
        else if (auth == null || !auth.matches("key=\\S+"))
            answer(exchange, 401, "Unauthorized");
        else if (message == null)
            answer(exchange, 400, "JSON_PARSING_ERROR");
        else if (!message.has("to"))
            answer(exchange, 200, "{\"error\":\"MissingRegistration\"}");
        else if (!message.get("to").getAsString().matches("/topics/[a-zA-Z0-9-_.~%]+|[^/]+"))
            answer(exchange, 200, "{\"error\":\"InvalidRegistration\"}");
        else if (!message.has("data") && !message.has("notification"))
            answer(exchange, 200, "{\"error\":\"InvalidParameters\"}");
        else {
            messages.add(message);
            System.out.println("FCM message " + messages.size() + ": " + message);
            answer(exchange, 200, "{\"message_id\":" + messages.size() + "}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FcmServer server = new FcmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("FCM stand-in listening on " + server.url() + "fcm/send");
    }
}
