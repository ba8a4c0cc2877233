// Stand-in for the server of the app feeds, which can't be had here: it serves the files of
// stubs/feeds by their path, over HTTP on port 80 and HTTPS on port 443 of 127.0.0.1. stubs/hosts
// points apps.example, frames.example and localhost at 127.0.0.1; the HTTPS side presents the
// certificate for both names in stubs/server.p12, which the JVM trusts through stubs/truststore.p12.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer implements HttpHandler {
    private static final File ROOT = new File("stubs/feeds");

    /**
     * Starts both sides once per JVM; a side whose port is already taken by this stand-in is left
     * as it is.
     */
    public static synchronized void start() throws Exception {
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", new FeedServer());
            http.start();
        } catch (BindException alreadyRunning) {
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream("stubs/server.p12")) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", new FeedServer());
            https.start();
        } catch (BindException alreadyRunning) {
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(ROOT, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(ROOT.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".xml") ? "text/xml" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
