// Stand-in for the app's server, run with `java stubs/server/Server.java [port]` (8080 by
// default), on loopback. POST /user/sync-device prints the device_id it got and answers a JSON
// status.
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Pattern deviceId = Pattern.compile("\"device_id\"\\s*:\\s*\"([^\"]*)\"");
        server.createContext("/user/sync-device", exchange -> {
            String answer;
            int status = 200;
            if (!exchange.getRequestMethod().equals("POST")) {
                status = 405;
                answer = "{\"code\":405,\"msg\":\"POST only\"}";
            } else {
                Matcher m = deviceId.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (m.find() && !m.group(1).isEmpty()) {
                    System.out.println("device_id " + m.group(1));
                    answer = "{\"code\":0,\"msg\":\"ok\"}";
                } else {
                    status = 400;
                    answer = "{\"code\":400,\"msg\":\"no device_id\"}";
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("listening on 127.0.0.1:" + port);
    }
}
