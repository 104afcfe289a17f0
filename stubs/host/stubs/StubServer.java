// Stand-in for the servers that the app talks to, which are not reachable here: the app's config server
// and TikTok's page and video servers. JDK only. Runs and tests point the JVM's http proxy at it, so the
// requests that the app sends to those hosts arrive here, on this machine.
// Start: java stubs/host/stubs/StubServer.java [port]   (from the project root; port 8089 by default)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int DEFAULT_PORT = 8089;
    public static final File DATA = new File("stubs/host/stubs");

    private static final Pattern VIDEO_PAGE = Pattern.compile("/@[^/]+/video/(\\d+)");
    private static final Pattern VIDEO_ID = Pattern.compile("(?:^|&)video_id=(\\w+)");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        String path = exchange.getRequestURI().getPath();
        Matcher videoId = VIDEO_ID.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        File video = new File(DATA, "videos/" + (videoId.find() ? videoId.group(1) : "") + ".mp4");
        Matcher videoPage = VIDEO_PAGE.matcher(path);
        if (path.equals("/sampledev/tiktok/t2.php")) {
            send(exchange, 200, "application/json", Files.readAllBytes(new File(DATA, "config.json").toPath()));
        } else if (path.equals("/aweme/v1/playwm/") && video.isFile()) {
            send(exchange, 200, "video/mp4", Files.readAllBytes(video.toPath()));
        } else if (host.contains("tiktok") && videoPage.matches()) {
            // TikTok's video page carries the video's play address in the JSON of a script
            String playAddr = "http://api2.musical.ly/aweme/v1/playwm/?video_id=" + videoPage.group(1)
                    + "\\u0026line=0\\u0026ratio=720p\\u0026media_type=4\\u0026vr_type=0\\u0026logo_name=tiktok_m";
            send(exchange, 200, "text/html", page("<script id=\"__NEXT_DATA__\" type=\"application/json\">{\"props\":{\"pageProps\":{\"itemInfo\":"
                    + "{\"itemStruct\":{\"id\":\"" + videoPage.group(1) + "\",\"video\":{\"play_addr\":{\"uri\":\"" + videoPage.group(1)
                    + "\",\"url_list\":[\"" + playAddr + "\"]}}}}}}}</script>"));
        } else if (host.contains("tiktok")) {
            send(exchange, 200, "text/html", page("<h1>TikTok - Make Your Day</h1>"));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] page(String body) {
        return ("<!DOCTYPE html><html><head><title>TikTok</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
