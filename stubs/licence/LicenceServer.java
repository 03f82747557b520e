/*
 * Stand-in for the licence server, which is outside code and cannot be had here. It answers every
 * activation request with 403 and the body "DENIED", so no key ever activates the dictionary.
 * Start: java stubs/licence/LicenceServer.java [port]   (default 8089, on localhost only)
 */
package licence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class LicenceServer implements HttpHandler {

    /** Requests seen so far. */
    public volatile int requests;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("licence stand-in refusing on port " + port);
    }

    public static LicenceServer start(int port) throws IOException {
        LicenceServer handler = new LicenceServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
        return handler;
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        while (in.read() != -1) {
        }
        requests++;
        byte[] body = "DENIED".getBytes("UTF-8");
        exchange.sendResponseHeaders(403, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
