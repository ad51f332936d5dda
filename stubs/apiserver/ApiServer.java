/*
 * Stand-in for the app's API server (see README.md): takes the push registration that
 * PushTokenRegistrar sends and prints what it received. Start: java stubs/apiserver/ApiServer.java PORT
 */
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/push/register", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("push registration: " + exchange.getRequestHeaders().getFirst("Authorization")
                    + ", " + body);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("API server stand-in on 127.0.0.1:" + args[0]);
    }
}
