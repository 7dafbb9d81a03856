/*
 * A stand-in for the game's score server, which can't be had: it serves the game on this
 * machine. Run as `java stubs/ScoreServer.java PORT` and start the game with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, as run.sh does. On
 * /backend/globalhighscore1.asp it keeps the score that a request carries, with its name and
 * country, and answers the kept scores best first, one row "name country score" each ending in
 * "~~", then "{" and the row count plus one, the count the game's scorecard list is built for,
 * in ISO-8859-1, one byte a character, as the game reads it.
 * Scores are kept in memory while it runs.
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
    public static void main(String[] args) throws Exception {
        List<String[]> scores = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/globalhighscore1.asp", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] field = pair.split("=", 2);
                query.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            StringBuilder reply = new StringBuilder();
            synchronized (scores) {
                if (query.containsKey("score")) {
                    scores.add(new String[]{query.getOrDefault("name", ""), query.getOrDefault("country", ""), "" + Integer.parseInt(query.get("score"))});
                    scores.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
                }
                for (String[] score : scores) {
                    reply.append(score[0]).append(' ').append(score[1]).append(' ').append(score[2]).append("~~");
                }
                reply.append('{').append(scores.size() + 1);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("score server stand-in on 127.0.0.1:" + args[0]);
    }
}
