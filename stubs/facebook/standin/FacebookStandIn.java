/*
 * Stand-in for Facebook's mobile site, which can't be had here: a small HTTPS server on this
 * machine (127.0.0.1:443) that renders, from the data it is given, the pages the app's sync reads
 * (notifications.php, the mobile /messages page, the mbasic and free /messages pages) and the
 * avatar images. A request without the signed-in user's cookie gets a sign-in page that lists
 * nothing. Its certificate and the host names come from the build (see pom.xml); it serves with
 * the key store that the JVM trusts (javax.net.ssl.trustStore).
 */
package facebook.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FacebookStandIn {

    /** A notification or a message thread of the signed-in user. */
    public static class Item {
        public String name;
        public String text;
        public String time;
        public String link;
        public String threadId;
        public String avatarUrl;
        public boolean unread;
    }

    public final List<Item> notifications = new ArrayList<>();
    public final List<Item> threads = new ArrayList<>();
    /** Served images by path, such as "/avatar/1.png". */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Each request as host and path, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The signed-in user's cookie; a page request must carry it. */
    public String sessionCookie;

    private HttpsServer server;

    public FacebookStandIn start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        requests.add(host + path);
        byte[] image = images.get(path);
        if (image != null) {
            send(exchange, "image/png", image);
            return;
        }
        if (!path.equals("/notifications.php") && !path.equals("/messages")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String body;
        if (sessionCookie == null || cookie == null || !cookie.contains(sessionCookie)) {
            body = "<form id=\"login_form\" method=\"post\"><input name=\"email\"><input name=\"pass\"></form>";
        } else if (path.equals("/notifications.php")) {
            body = notificationsPage();
        } else if (host.startsWith("mobile.")) {
            body = "<div id=\"root\">" + escape(mobileThreadsPayload()) + "</div>";
        } else {
            body = basicThreadsPage();
        }
        send(exchange, "text/html; charset=utf-8",
                ("<html><head><title>Facebook</title></head><body>" + body + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /** Read notifications sit in an "aclb" block. */
    private String notificationsPage() {
        StringBuilder page = new StringBuilder("<div id=\"notifications_list\">");
        for (Item item : notifications) {
            page.append("<div class=\"item").append(item.unread ? "" : " aclb").append("\">")
                    .append("<div class=\"touchable-notification\"><a class=\"touchable\" href=\"")
                    .append(escape(item.link)).append("\">");
            if (item.avatarUrl != null) {
                page.append("<i class=\"img l profpic\" style=\"background:url(&quot;")
                        .append(escape(item.avatarUrl)).append("&quot;)\"></i>");
            }
            page.append("<span class=\"mfss fcg\">").append(escape(item.name)).append("</span>")
                    .append(escape(item.text)).append("</a></div></div>");
        }
        return page.append("</div>").toString();
    }

    /**
     * The thread list as the page's script carries it: each row starts with "_55wp" and its parts
     * with "_5xu4" (thread id, avatar, name and text, timestamp); read rows carry "aclb".
     */
    private String mobileThreadsPayload() {
        StringBuilder rows = new StringBuilder("<div id=\\\"threadlist_rows\\\">");
        for (Item item : threads) {
            rows.append("<div class=\\\"_55wp").append(item.unread ? "" : " aclb").append("\\\">")
                    .append("<a href=\\\"/messages/read/\\\" id=\\\"other_user_fbid_thread_fbid_")
                    .append(item.threadId).append("\\\">")
                    .append("<div class=\\\"_5xu4\\\"><i style=\\\"background:url&quot;")
                    .append(item.avatarUrl.replace("/", "\\/")).append("&quot;)\\\"></i></div>")
                    .append("<div class=\\\"_5xu4\\\"><strong>").append(escape(item.name))
                    .append("</strong><span class=\\\"snippet\\\">").append(escape(item.text))
                    .append("</span></div><div class=\\\"_5xu4\\\"><abbr class=\"timestamp\">")
                    .append(escape(item.time)).append("</abbr></div></a></div>");
        }
        return rows.append("</div>").toString();
    }

    /** Unread threads carry the class "be". */
    private String basicThreadsPage() {
        StringBuilder page = new StringBuilder();
        for (Item item : threads) {
            page.append("<table class=\"bo").append(item.unread ? " be" : "").append("\"><tr><td>")
                    .append("<h3><a href=\"").append(escape(item.link)).append("\">")
                    .append(escape(item.name)).append("</a></h3><h3>").append(escape(item.text))
                    .append("</h3><h3>").append(escape(item.time)).append("</h3></td></tr></table>");
        }
        return page.toString();
    }
}
