/*
 * Stand-in server for every host the app calls (config.example, tiktok-finder.example, twitter-videos.example and
 * the video sites), none of which can be reached here. HTTPS on 127.0.0.1:443; the JVM finds it through the hosts
 * file stubs/hosts and trusts it through the trust store that scripts/android.sh makes. Surefire's JUnit listener
 * starts it in a JVM of its own before the first test (in the tests' JVM, Robolectric's security provider breaks its
 * TLS).
 *
 * GET  /path          serves stubs/web/<host>/path; where only path.redirect exists, answers 302 to the URL it holds.
 * POST /path (form)   serves stubs/web/<host>/path/<key>, the key being the last path segment of the first form
 *                     field's value, else path/_default when it exists, else 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServer extends RunListener {
    /** Starts the server; a server that already holds the port is used as it is. */
    static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-key.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        Path root = Paths.get(System.getProperty("stub.web", "stubs/web"));
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Path file = root.resolve(host + exchange.getRequestURI().getPath());
        if ("POST".equals(exchange.getRequestMethod())) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String field = form.split("&")[0];
            String value = URLDecoder.decode(field.substring(field.indexOf('=') + 1), "UTF-8").replaceAll("/+$", "");
            Path keyed = file.resolve(value.substring(value.lastIndexOf('/') + 1));
            file = Files.isRegularFile(keyed) ? keyed : file.resolve("_default");
        }
        Path redirect = Paths.get(file + ".redirect");
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else if (Files.isRegularFile(redirect)) {
            exchange.getResponseHeaders().set("Location", Files.readString(redirect).trim());
            send(exchange, 302, new byte[0]);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstub.keystore=" + System.getProperty("stub.keystore"),
                StubServer.class.getName()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
    }
}
