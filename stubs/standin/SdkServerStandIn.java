/*
 * Stand-in for the SDK's server (ad.sdk.example, ad.taskhost.example), which no machine here reaches.
 * It serves HTTPS on 127.0.0.1:443 with its own certificate (stubs/certificate.sh); the JVM is pointed at it by
 * its name and trust settings (-Djdk.net.hosts.file=stubs/hosts, -Djavax.net.ssl.trustStore=that certificate).
 * It answers api/ads/getThirdShareAppids with the app ids it is started with, each report with a plain ok,
 * and prints each request it gets (host, path and query).
 *
 * Alone: java stubs/standin/SdkServerStandIn.java target/standin.p12 [id,id,...]
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServerStandIn {
    public static final String PASSWORD = "standin";
    /** What it got, as printed: "host/path?query". */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpsServer server;

    public SdkServerStandIn(String keystore, String appIds) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        String idsJson = appIds.isEmpty() ? "" : "\"" + appIds.replace(",", "\",\"") + "\"";
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String request = exchange.getRequestHeaders().getFirst("Host") + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            System.out.println("stand-in server got: " + request);
            requests.add(request);
            String body = uri.getPath().endsWith("/api/ads/getThirdShareAppids")
                    ? "{\"code\":0,\"data\":[" + idsJson + "]}" : "{\"code\":0,\"msg\":\"ok\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new SdkServerStandIn(args[0], args.length > 1 ? args[1] : "wx0001,wx0002");
        System.out.println("stand-in server on 127.0.0.1:443");
    }
}
