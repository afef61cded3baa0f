// Stands in for the shop's menu data server, http://www.menudata.example/ShowUdata.php, which
// can't be had here. Run it from the project's root, with no build step:
//     java stubs/MenuDataServer.java
// It listens on 127.0.0.1 port 80 and answers POST /ShowUdata.php: the form field id names a
// customer, and the answer is that customer's catalog, stubs/<id>.tmx, in castle1.tmx's record
// format. An unknown id gets 404 and an empty body. stubs/hosts points the server's name here.

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class MenuDataServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/ShowUdata.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = "";
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("id")) {
                    id = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            Path catalog = Path.of("stubs", id + ".tmx");
            if (!id.matches("[0-9]+") || !Files.isRegularFile(catalog)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(catalog);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("menu data server listening on 127.0.0.1:80");
    }
}
