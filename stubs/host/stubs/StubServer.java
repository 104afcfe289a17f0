// Stand-in for the servers that the app talks to, which are not reachable here: the app's config server
// and TikTok's page and video servers. JDK only. Runs and tests point the JVM's http and https proxies at it,
// so the requests that the app sends to those hosts arrive here, on this machine. HTTPS is served with the
// key that the build makes for dordevex.com (target/stub-server.p12), which runs and tests trust.
// Start: java stubs/host/stubs/StubServer.java [port]   (from the project root, after a build; port 8089 by default)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final int DEFAULT_PORT = 8089;
    public static final File DATA = new File("stubs/host/stubs");
    public static final File KEY_STORE = new File("target/stub-server.p12");
    public static final String KEY_STORE_PASSWORD = "stubserver";

    private static final Pattern VIDEO_PAGE = Pattern.compile("/@[^/]+/video/(\\d+)");
    private static final Pattern VIDEO_ID = Pattern.compile("(?:^|&)video_id=(\\w+)");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** Starts the proxy on the port (0: a free one) and returns its port. */
    public static int start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::handle);
            server.start();
        }
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> proxy(client, http, https)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "StubServer-proxy").start();
        return proxy.getLocalPort();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** As a proxy does: tunnels a CONNECT (HTTPS) to the TLS server, and hands any other request to the plain one. */
    private static void proxy(Socket client, HttpServer http, HttpServer https) {
        try (Socket clientSocket = client; Socket server = new Socket()) {
            InputStream in = client.getInputStream();
            String requestLine = readLine(in);
            boolean connect = requestLine.startsWith("CONNECT ");
            // Unlike a real proxy, which connects to the host and port named in the request, this
            // one sends every CONNECT to its single local TLS server and every other request to
            // its single local plain server, whatever host the request names.
            server.connect((connect ? https : http).getAddress());
            if (connect) {
                while (!readLine(in).isEmpty()) {
                    // the CONNECT's headers
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                server.getOutputStream().write((requestLine + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            Thread back = new Thread(() -> pipe(server, client));
            back.start();
            pipe(client, server);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the connection ends
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            for (int n = from.getInputStream().read(buffer); n != -1; n = from.getInputStream().read(buffer)) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either end has closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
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
            // A real proxy would forward a request for any other host; here such a request is
            // answered locally with a 404.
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
