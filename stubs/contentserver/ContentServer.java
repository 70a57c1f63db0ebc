// Stand-in for the content servers the app names (editor-api.example, cardmaker.example,
// media.example, assets.example): a small HTTP proxy server on this machine that serves the files
// of a folder by host and path. The app keeps its URLs; the JVM's http.proxyHost/http.proxyPort
// point at this server. A request for http://HOST/a/b is answered with FOLDER/HOST/a/b; a path
// that names a folder is answered with that folder's index.json. Anything else is a 404.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ContentServer {

    private final File root;
    private final HttpServer server;

    private ContentServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Serves root and points the JVM's HTTP proxy at it. */
    public static ContentServer start(File root) throws IOException {
        ContentServer contentServer = new ContentServer(root);
        contentServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(contentServer.server.getAddress().getPort()));
        return contentServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        File file = new File(new File(root, String.valueOf(host).split(":")[0]),
                String.valueOf(uri.getPath()).replaceAll("/+", "/")).getCanonicalFile();
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        }
        boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : ("not found: " + uri).getBytes();
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", found && type != null ? type : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
