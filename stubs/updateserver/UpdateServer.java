// Stand-in for a remote update server: a local JDK HTTP server on 127.0.0.1 answering /latest.json
// with {"version": "<newest version>"}.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {
    private static final String PATH = "/latest.json";

    private final HttpServer server;
    private final byte[] body;

    private UpdateServer(HttpServer server, String newestVersion) {
        this.server = server;
        String escaped = newestVersion.replace("\\", "\\\\").replace("\"", "\\\"");
        this.body = ("{\"version\": \"" + escaped + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    /** Port 0 picks any free port. */
    public static UpdateServer start(int port, String newestVersion) throws IOException {
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        UpdateServer updateServer = new UpdateServer(http, newestVersion);
        http.createContext(PATH, updateServer::handle);
        http.start();
        return updateServer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!PATH.equals(exchange.getRequestURI().getPath()) || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The full URL to point an update check at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: port and newest version, e.g. {@code 8765 9.9.9}. Runs until the process is ended. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: UpdateServer <port> <newestVersion>   (port 0 = any free port)");
            System.exit(2);
        }
        UpdateServer updateServer = start(Integer.parseInt(args[0]), args[1]);
        System.out.println(updateServer.url());
    }
}
