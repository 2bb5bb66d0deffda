package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the channel's billing service (billing is not rebuilt here). On this machine's
 * loopback it serves a pay page for an order (/pay?order=...) and answers an order's state
 * (/state?order=... gives {"order":...,"paid":...}). Every order is unpaid unless the caller's own
 * markPaid says otherwise; nothing else marks an order paid.
 */
public class BillingService {
    private final HttpServer server;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public BillingService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pay", exchange -> answer(exchange, "text/html", "<html><body><p>Order "
                + order(exchange) + "</p>"
                + "<button onclick=\"androidPayJSPlug.paySuccess()\">Paid</button>"
                + "<button onclick=\"androidPayJSPlug.payFail()\">Failed</button>"
                + "<button onclick=\"androidPayJSPlug.backGame()\">Back</button></body></html>"));
        server.createContext("/state", exchange -> {
            String order = order(exchange);
            answer(exchange, "application/json", "{\"order\":\"" + order + "\",\"paid\":" + paidOrders.contains(order) + "}");
        });
        server.start();
    }

    /** The address to give the app as its pay_url setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void markPaid(String order) {
        paidOrders.add(order);
    }

    public void stop() {
        server.stop(0);
    }

    private static String order(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        String value = query != null && query.startsWith("order=") ? query.substring("order=".length()) : "";
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
