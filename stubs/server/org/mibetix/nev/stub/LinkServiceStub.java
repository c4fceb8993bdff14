package org.mibetix.nev.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the link service at https://links.example/programs/url, which can't be had here.
 * It serves HTTPS on 127.0.0.1:443 with the PKCS12 key store named by the System property
 * links.stub.keystore (password "changeit"; the build makes it for links.example). A JVM with
 * -Djdk.net.hosts.file mapping links.example to 127.0.0.1 and a trust store holding that
 * certificate reaches it under the app's own URL.
 *
 * POST /programs/url with the form field url: a valid http(s) link is stored under a new short
 * code and answered {"result":true,"shortened_url":"https://links.example/<code>"}; anything else
 * gets {"result":false,"error":"..."}. A request without a Cookie header gets a session cookie.
 */
public final class LinkServiceStub {
    /** Short code to the link stored under it. */
    public final Map<String, String> links = new ConcurrentHashMap<>();
    /** The Cookie header of the latest request, or null when it had none. */
    public volatile String lastCookieHeader;

    private final AtomicInteger nextCode = new AtomicInteger(1);
    private HttpsServer server;

    public void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("links.stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/programs/url", this::shorten);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void shorten(HttpExchange exchange) throws IOException {
        lastCookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
        if (lastCookieHeader == null) {
            exchange.getResponseHeaders().add("Set-Cookie", "nev_session=" + UUID.randomUUID() + "; Path=/; Secure; HttpOnly");
        }
        String body;
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"result\":false,\"error\":\"Use POST\"}";
        } else {
            String url = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "url");
            if (isLink(url)) {
                String code = Integer.toString(nextCode.getAndIncrement(), 36);
                links.put(code, url);
                status = 200;
                body = "{\"result\":true,\"shortened_url\":\"https://links.example/" + code + "\"}";
            } else {
                status = 200;
                body = "{\"result\":false,\"error\":\"Invalid URL\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** An absolute http or https URL with a dotted host. */
    private static boolean isLink(String url) {
        if (url == null) return false;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host != null && host.indexOf('.') > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Manual run: java -cp target/test-classes -Dlinks.stub.keystore=target/links-stub.p12
     * org.mibetix.nev.stub.LinkServiceStub. The server's own thread keeps it running until Ctrl-C.
     */
    public static void main(String[] args) throws Exception {
        new LinkServiceStub().start();
        System.out.println("Link service stand-in on https://127.0.0.1:443/programs/url; Ctrl-C stops it");
    }
}
