package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One record of the stand-in's store (a user, a book, an order line, ...): field name to value,
 * with typed readers. Its JSON form is what the app receives.
 */
public class Row extends LinkedHashMap<String, Object> {

    public Row() {
    }

    public Row(Map<String, ?> from) {
        super(from);
    }

    /** The field as text ("" when missing); whole numbers print without a fraction. */
    public String s(String key) {
        Object v = get(key);
        if (v == null) return "";
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v.toString();
    }

    public int i(String key) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        String s = s(key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    public double d(String key) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        String s = s(key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public boolean is(String key, Object value) {
        return s(key).equals(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> list(String key) {
        Object v = get(key);
        if (v == null) {
            v = new ArrayList<T>();
            put(key, v);
        }
        return (List<T>) v;
    }

    public Row with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** A copy holding only the given fields (missing ones are left out). */
    public Row pick(String... keys) {
        Row r = new Row();
        for (String k : keys) {
            if (containsKey(k)) r.put(k, get(k));
        }
        return r;
    }
}
