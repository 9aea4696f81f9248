/*
 * STAND-IN for the app's web service, which cannot be had here. Used by tests and the local start
 * only; it is not part of the app. It serves the calls the app makes, over in-memory data loaded
 * from stubs/server/data.json (see WebServiceCalls), and speaks the app's protocol
 * (network/VolleyHttpRequest and VolleyController):
 *  - HTTP Basic auth, checked against server.username / server.password of the settings file
 *    (env STUB_SETTINGS, else stubs/settings.properties) that the native stand-in reads too;
 *  - header DevTheta: true means the body is {"body": <encrypted JSON>} (a plain "{}" is accepted);
 *  - query values are encrypted and URL-encoded; a numeric last path segment arrives as ?id=<enc>;
 *  - answers are the encrypted JSON text, marked with header DevSigma: true;
 *  - errors: non-2xx status with body {"error": {"code": <status>, "message": "...", "obj": {...}}}
 *    ("obj" only when there is extra data), encrypted the same way.
 * Crypto as util/CryptoSecurity's server methods: AES/CBC/PKCS5Padding, key = UTF-8 bytes of
 * server.crypto, IV = bytes of server.crypto.iv, Base64 text.
 */
package stub.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WebServiceStub {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Properties settings;
    private final JSONObject data;
    private final WebServiceCalls calls;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> lastParams = new HashMap<>();
    private final Map<String, Deque<Object[]>> failures = new HashMap<>();

    private WebServiceStub(Properties settings, JSONObject data) throws IOException, JSONException {
        this.settings = settings;
        this.data = data;
        this.calls = new WebServiceCalls(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 with a free port, with data loaded fresh from data.json. */
    public static WebServiceStub start() {
        try {
            File settingsFile = settingsFile();
            Properties settings = new Properties();
            try (Reader reader = new InputStreamReader(new FileInputStream(settingsFile), StandardCharsets.UTF_8)) {
                settings.load(reader);
            }
            File dataFile = new File(settingsFile.getAbsoluteFile().getParentFile(), "server/data.json");
            if (!dataFile.isFile()) dataFile = new File("stubs/server/data.json");
            String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            return new WebServiceStub(settings, new JSONObject(json));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("web-service stand-in could not start", e);
        }
    }

    private static File settingsFile() {
        String path = System.getenv("STUB_SETTINGS");
        return new File(path != null && !path.isEmpty() ? path : "stubs/settings.properties");
    }

    /** Base URL ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live in-memory data; synchronize on it when changing it while requests may run. */
    public JSONObject data() {
        return data;
    }

    /** Call paths received, in order, without base URL, query or trailing "/". */
    public List<String> requests() {
        return requests;
    }

    /** Decrypted params (query + body) of the last call to path, or null. */
    public synchronized JSONObject lastParams(String path) {
        return lastParams.get(normalize(path));
    }

    /** Answers the next {@code times} calls to path with status and body (null = empty body). */
    public synchronized void failNext(String path, int times, int status, String body) {
        Deque<Object[]> queue = failures.computeIfAbsent(normalize(path), k -> new ArrayDeque<>());
        for (int i = 0; i < times; i++) queue.add(new Object[]{status, body});
    }

    private static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getRawPath());
            requests.add(path);
            byte[] body = readAll(exchange.getRequestBody());

            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                sendError(exchange, new WebServiceCalls.ApiError(401, "Usuário ou senha inválidos."));
                return;
            }

            JSONObject params;
            try {
                params = params(exchange, body);
            } catch (Exception e) {
                sendError(exchange, new WebServiceCalls.ApiError(400, "Requisição inválida: os dados não puderam ser decifrados."));
                return;
            }

            Object[] failure;
            synchronized (this) {
                lastParams.put(path, params);
                Deque<Object[]> queue = failures.get(path);
                failure = queue == null ? null : queue.poll();
            }
            if (failure != null) {
                String text = (String) failure[1];
                send(exchange, (Integer) failure[0], text == null ? null : encrypt(text));
                return;
            }

            try {
                JSONObject answer = calls.call(path, exchange.getRequestMethod(), params);
                send(exchange, 200, encrypt(answer.toString()));
            } catch (WebServiceCalls.ApiError e) {
                sendError(exchange, e);
            } catch (Exception e) {
                e.printStackTrace();
                sendError(exchange, new WebServiceCalls.ApiError(500, "Erro interno: " + e));
            }
        } finally {
            exchange.close();
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) return false;
        try {
            String creds = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return creds.equals(settings.getProperty("server.username") + ":" + settings.getProperty("server.password"));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Query values are always encrypted; the body is {"body": <enc>} under DevTheta, else plain. */
    private JSONObject params(HttpExchange exchange, byte[] body) throws Exception {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(pair.substring(0, eq), value.isEmpty() ? "" : decrypt(value));
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            JSONObject json = new JSONObject(text);
            boolean theta = "true".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("DevTheta"));
            if (theta && json.has("body")) {
                json = new JSONObject(decrypt(json.getString("body")));
            }
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, json.get(key));
            }
        }
        return params;
    }

    private void sendError(HttpExchange exchange, WebServiceCalls.ApiError error) throws IOException {
        try {
            JSONObject inner = new JSONObject();
            inner.put("code", error.status);
            inner.put("message", error.getMessage());
            if (error.obj != null) inner.put("obj", error.obj);
            send(exchange, error.status, encrypt(new JSONObject().put("error", inner).toString()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void send(HttpExchange exchange, int status, String encryptedBody) throws IOException {
        if (encryptedBody == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = encryptedBody.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("DevSigma", "true");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode,
                new SecretKeySpec(settings.getProperty("server.crypto", "").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(settings.getProperty("server.crypto.iv", "").getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** Same bytes as CryptoSecurity.serverEncrypt. */
    public String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same as CryptoSecurity.serverDecryptThrows; throws when the text does not decrypt. */
    public String decrypt(String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
    }
}
