package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the analytics collector that PostInfo reports to (a server not to be had here). On
 * this machine's loopback it takes each POST, prints its JSON body and keeps it for the caller.
 */
public class PostCollector {
    private final HttpServer server;
    private final BlockingQueue<String> records = new LinkedBlockingQueue<>();

    public PostCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("PostCollector received: " + body);
                records.add(body);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address to give the app through SetPostURL. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The next record received, or null if none comes within the time given. */
    public String nextRecord(long seconds) throws InterruptedException {
        return records.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }
}
