/*
 * Stand-in for the public upload host behind OshiUploaderr: a small HTTP server on 127.0.0.1 that stores
 * each PUT upload in memory and answers with the URL at which it serves the same bytes back (GET).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadHost {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public UploadHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            byte[] body;
            if ("PUT".equals(exchange.getRequestMethod())) {
                String stored = "/" + (files.size() + 1) + path;
                files.put(stored, exchange.getRequestBody().readAllBytes());
                body = (address() + stored).getBytes(StandardCharsets.UTF_8);
            } else {
                body = files.get(path);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The address to give the app's "upload.address" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
