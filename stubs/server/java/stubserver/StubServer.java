package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine that
 * answers the paths of the app's ApiServices with the envelope {status, msg, data}, computed from
 * an in-memory Store seeded from data/seed.json. Files (covers, avatars, uploads, audio) are
 * served from /files/ and every "/files/..." value leaves as an absolute URL on this server.
 * Started once per JVM by the tests and the launcher (see README); each area's paths are
 * registered by its *Api class.
 */
public class StubServer extends NanoHTTPD {
    public static final int PAGE_SIZE = 5;
    private static StubServer instance;

    interface Handler {
        Reply handle(Req req) throws Fail;
    }

    private final String baseUrl;
    private final Path dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private Store store;

    private StubServer(String baseUrl, Path dataDir) throws IOException {
        super(URI.create(baseUrl).getHost(), URI.create(baseUrl).getPort());
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.dataDir = dataDir;
        this.store = new Store(dataDir.resolve("seed.json"));
        AccountApi.register(this);
        CatalogApi.register(this);
        BookApi.register(this);
        AddressApi.register(this);
        CartApi.register(this);
        ReadApi.register(this);
        MineApi.register(this);
        OrderApi.register(this);
        ShelfApi.register(this);
        AudioApi.register(this);
        InteractApi.register(this);
    }

    /**
     * Starts the server on the host and port of baseUrl (e.g. http://127.0.0.1:18931), once per
     * JVM; data files come from stubs/server/data unless -Dstub.data names another folder.
     */
    public static synchronized StubServer start(String baseUrl) throws IOException {
        if (instance == null) {
            StubServer s = new StubServer(baseUrl, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            instance = s;
            System.out.println("[stub] backend stand-in listening on " + s.baseUrl);
        }
        return instance;
    }

    /** Back to the seeded data (tests start from it). */
    public synchronized void reset() throws IOException {
        store = new Store(dataDir.resolve("seed.json"));
    }

    public synchronized Store store() {
        return store;
    }

    public String baseUrl() {
        return baseUrl;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** One page of rows as the app's paged lists read it: {list, pageSize, totalPage}. Pages count from 1; 0 or less is the first. */
    public static Row page(List<Row> rows, int page) {
        return page(rows, page, "list");
    }

    public static Row page(List<Row> rows, int page, String listKey) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        return new Row()
                .with(listKey, new java.util.ArrayList<>(rows.subList(from, to)))
                .with("pageSize", PAGE_SIZE)
                .with("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        try {
            if (path.startsWith("/files/")) {
                return file(path.substring("/files/".length()));
            }
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue().get(0));
            }
            Handler handler = routes.get(path);
            JsonObject out = new JsonObject();
            synchronized (this) {
                if (handler == null) {
                    out.addProperty("status", 0);
                    out.addProperty("msg", "接口不存在: " + path);
                } else {
                    try {
                        Reply reply = handler.handle(new Req(path, params, files, store));
                        out.addProperty("status", 1);
                        out.addProperty("msg", reply.msg);
                        if (reply.data != null) out.add("data", absolute(gson.toJsonTree(reply.data)));
                        if (reply.root != null) {
                            for (Map.Entry<String, Object> e : reply.root.entrySet()) out.add(e.getKey(), absolute(gson.toJsonTree(e.getValue())));
                        }
                    } catch (Fail f) {
                        out.addProperty("status", 0);
                        out.addProperty("msg", f.getMessage());
                        if (f.data != null) out.add("data", absolute(gson.toJsonTree(f.data)));
                    }
                }
            }
            System.out.println("[stub] " + path + " " + params + " -> " + out.get("status") + " " + out.get("msg"));
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", out.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    /** Every "/files/..." string, and every such quoted link inside HTML, becomes an absolute URL on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) m.setValue(absolute(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("/files/")) return new JsonPrimitive(baseUrl + v);
            if (v.contains("\"/files/")) return new JsonPrimitive(v.replace("\"/files/", "\"" + baseUrl + "/files/"));
        }
        return e;
    }

    private Response file(String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = store.uploads.get(name);
        }
        if (bytes == null) {
            Path p = dataDir.resolve("files").resolve(name).normalize();
            if (!p.startsWith(dataDir.resolve("files")) || !Files.isRegularFile(p)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
            }
            bytes = Files.readAllBytes(p);
        }
        String mime = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(bytes), bytes.length);
    }
}
