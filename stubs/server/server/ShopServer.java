package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The shop server the app talks to, in memory: its address is the app's setting setting_base_url. A request is
 * BASE/api/&lt;Endpoint&gt; or BASE/api/&lt;Endpoint&gt;/&lt;Base64 param&gt;&amp;&lt;Base64 param&gt;..., a POST may carry
 * a JSON body; the answer is {"code":"1","msg":"","data":...} or {"code":"0","msg":"..."}. Each area registers its
 * endpoints from its own class (see StartEndpoints). Seed data: seed/&lt;name&gt;.json on the classpath, loaded once
 * and then kept (and changed) in memory. Any other path naming an image answers with a PNG of one colour taken from
 * that path, an .apk path with a few bytes standing for the app's package, a web page of {@link Pages} with its HTML.
 */
public class ShopServer {

    /** An endpoint: the decoded parameters and the request body ("" for a GET) give the answer's data. */
    public interface Endpoint {
        Object answer(List<String> params, String body) throws Failure;
    }

    /** A refused request: answered with its code ("0" if not given), the message, and the data if it has some. */
    public static class Failure extends Exception {
        final String code;
        final Object data;

        public Failure(String msg) {
            this("0", msg, null);
        }

        public Failure(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A successful answer that carries a message for the app to show. */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** An answer sent as it is, without the envelope: for an endpoint whose reply has another shape. */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    private static ShopServer running;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JsonElement> seeds = new HashMap<>();
    private final Gson gson = new Gson();
    private final URI base;
    private final String domain;
    private final HttpServer http;

    /** Starts the server once per JVM and returns it. */
    public static synchronized ShopServer start() throws Exception {
        if (running == null) {
            running = new ShopServer();
        }
        return running;
    }

    private ShopServer() throws Exception {
        base = new URI(setting("setting_base_url"));
        domain = setting("setting_domain_name");
        StartEndpoints.register(this);
        HomeEndpoints.register(this);
        UserEndpoints.register(this);
        ToolsEndpoints.register(this);
        ProxyEndpoints.register(this);
        CartEndpoints.register(this);
        GoodsEndpoints.register(this);
        HttpServer created = null;
        for (int wait = 0; created == null; wait++) {
            try {
                created = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            } catch (BindException e) {
                if (wait == 300) {
                    throw e;
                }
                Thread.sleep(1000); // another run on this machine holds the port
            }
        }
        http = created;
        http.createContext("/", this::handle);
        http.start();
    }

    /** Stops the server; the next start() starts it again with its seed data. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public String baseUrl() {
        return base.toString();
    }

    public synchronized void add(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The seed data seed/&lt;name&gt;.json, as kept in memory; "{domain}" in it stands for the setting setting_domain_name. */
    public synchronized JsonElement seed(String name) {
        return seeds.computeIfAbsent(name, n -> JsonParser.parseString(new Scanner(ShopServer.class.getResourceAsStream(
                "/seed/" + n + ".json"), StandardCharsets.UTF_8).useDelimiter("\\A").next().replace("{domain}", domain)));
    }

    /** A parameter the app sent URL-encoded (its Chinese texts). */
    public static String text(String param) {
        return URLDecoder.decode(param, StandardCharsets.UTF_8);
    }

    private static String setting(String name) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/settings.xml")).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            if (name.equals(e.getAttribute("name"))) {
                return e.getTextContent().trim();
            }
        }
        throw new IllegalStateException("no setting " + name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        try {
            if (!path.startsWith(base.getPath())) {
                String page;
                if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                    send(exchange, 200, "image/png", picture(path));
                } else if (path.endsWith(".apk")) {
                    send(exchange, 200, "application/vnd.android.package-archive",
                            "mo2o stand-in package".getBytes(StandardCharsets.UTF_8));
                } else if ((page = Pages.page(this, path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI()))) != null) {
                    send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            String rest = path.substring(base.getPath().length());
            int slash = rest.indexOf('/');
            Endpoint endpoint = endpoints.get(slash < 0 ? rest : rest.substring(0, slash));
            if (endpoint == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            List<String> params = new ArrayList<>();
            if (slash >= 0 && slash < rest.length() - 1) {
                for (String p : rest.substring(slash + 1).split("&", -1)) {
                    params.add(new String(Base64.getDecoder().decode(p), StandardCharsets.UTF_8));
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer = new JsonObject();
            try {
                Object result = endpoint.answer(params, body);
                if (result instanceof Raw) {
                    send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonElement data = gson.toJsonTree(result instanceof Reply ? ((Reply) result).data : result);
                answer.addProperty("code", "1");
                answer.addProperty("msg", result instanceof Reply ? ((Reply) result).msg : "");
                answer.add("data", data);
            } catch (Failure f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
                if (f.data != null) {
                    answer.add("data", gson.toJsonTree(f.data));
                }
            }
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The URL-encoded query parameters of a page's address. */
    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            query.put(text(pair.substring(0, Math.max(0, pair.indexOf('=')))), text(pair.substring(pair.indexOf('=') + 1)));
        }
        return query;
    }

    /** A picture of one colour, its hue taken from the path, so that different pictures look different. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.45f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
