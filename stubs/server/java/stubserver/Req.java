package stubserver;

import java.util.Map;

/**
 * One request to the stand-in: its path, its parameters (query string and form alike), its
 * uploaded files and the store it works on.
 */
public class Req {
    public final String path;
    public final Map<String, String> params;
    /** multipart part name to the temporary file NanoHTTPD saved it in */
    public final Map<String, String> files;
    public final Store store;

    Req(String path, Map<String, String> params, Map<String, String> files, Store store) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.store = store;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter, "" when it was not sent. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The parameter as a whole number, 0 when it is missing or not a number. */
    public int i(String name) {
        try {
            return (int) Double.parseDouble(s(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The parameter, refused with msg when it is empty. */
    public String need(String name, String msg) throws Fail {
        String v = s(name);
        if (v.isEmpty()) throw new Fail(msg);
        return v;
    }

    /** The user whose token came with the request; refused when there is none. */
    public Row user() throws Fail {
        Row u = userOrNull();
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    /** The user whose token came with the request, or null (public paths with an optional token). */
    public Row userOrNull() {
        String token = s("token");
        return token.isEmpty() ? null : store.find("users", "token", token);
    }
}
