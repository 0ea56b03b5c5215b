package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the rates server that the settings screen asks, which cannot be reached here: an
 * HTTP server on 127.0.0.1 answering GET /capi.php with {"PAIR":{"Exrate":value},...} for the
 * pairs it is given, such as USDTWD=30.5 USDJPY=110. Other paths answer 404.
 * Run: java -cp target/classes rates.RatesServer PORT PAIR=VALUE...
 */
public class RatesServer {
    public static HttpServer start(int port, String... pairs) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (String pair : pairs) {
            String[] p = pair.split("=", 2);
            json.append(json.length() > 1 ? "," : "").append('"').append(p[0]).append("\":{\"Exrate\":").append(p[1]).append('}');
        }
        final byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/capi.php", (HttpExchange exchange) -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String[] pairs = java.util.Arrays.copyOfRange(args, 1, args.length);
        HttpServer server = start(Integer.parseInt(args[0]), pairs);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/capi.php");
    }
}
