package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The stand-in's in-memory data: named tables of Rows, seeded from data/seed.json (the catalogue
 * and the demo user) and filled as users act (accounts, carts, orders, ...), plus the SMS codes
 * it has issued. Ids are Strings, money is a String with two decimals.
 *
 * Tables shared by several areas (field names are the app's JSON keys where the app reads them):
 * users {id, mobile, password, pay_password, nickname, avatar, credit, balance, rule_id,
 * check_rule_status (int), status, token}; books {id, cat_id, name, cover, describe, author,
 * editor, translator, is_virtual ("0" paper, "1" e-book), price, ...}; chapters {id, bid, title,
 * content, is_free}; bought_books {user_id, book_id}; shelves {user_id, book_id, add_time};
 * carts {id, user_id, book_id, book_num, selected (int)}; orders {id, order_sn, user_id, kind
 * ("book" paper goods, "ebook"), status (int: 6 unpaid, 3 shipped, 1 done, 5 cancelled),
 * order_amount, total_amount, shipping_price, add_time, pay_name, consignee, mobile, address2,
 * shipping_name_PINYEN, invoice_no, books [{book_id, book_name, cover, price, book_num,
 * commented}]}; wallet {user_id, note, amount, add_time, type_name}; credit_logs {user_id, note,
 * credit, add_time}; user_coupons {id, user_id, coupon_id, status (2 usable, 3 used or expired),
 * end_time}; addresses {id, user_id, consignee, mobile, province, city, area, address, address2,
 * is_default}.
 */
public class Store {
    private final Map<String, List<Row>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(Path seedFile) throws IOException {
        String json = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        Map<String, List<Object>> seed = new Gson().fromJson(json, new TypeToken<Map<String, List<Object>>>() {}.getType());
        for (Map.Entry<String, List<Object>> e : seed.entrySet()) {
            List<Row> rows = table(e.getKey());
            for (Object o : e.getValue()) {
                rows.add((Row) normalize(o));
            }
        }
    }

    /** Seed JSON gives maps and doubles: rows become Rows, whole numbers ints. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object o) {
        if (o instanceof Map) {
            Row r = new Row();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                r.put(e.getKey(), normalize(e.getValue()));
            }
            return r;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) l.add(normalize(x));
            return l;
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).intValue();
        }
        return o;
    }

    /** The table of that name (made empty on first use). */
    public synchronized List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose field equals value, or null. */
    public Row find(String table, String field, Object value) {
        for (Row r : table(table)) {
            if (r.is(field, value)) return r;
        }
        return null;
    }

    /** The row with this id, or a refusal with msg. */
    public Row get(String table, Object id, String msg) throws Fail {
        Row r = find(table, "id", id);
        if (r == null) throw new Fail(msg);
        return r;
    }

    public List<Row> where(String table, Predicate<Row> test) {
        List<Row> out = new ArrayList<>();
        for (Row r : table(table)) {
            if (test.test(r)) out.add(r);
        }
        return out;
    }

    /** Adds the row under the next free id (kept as a String, as the app reads ids). */
    public Row insert(String table, Row row) {
        int max = 0;
        for (Row r : table(table)) max = Math.max(max, r.i("id"));
        row.put("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Draws a 6-digit code for the mobile and purpose (sms type) and "sends" it: there is no SMS gateway, so it goes to the log. */
    public String issueSmsCode(String mobile, int type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "#" + type, code);
        System.out.println("[stub sms] to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** The last code issued for the mobile and type, or null. */
    public String smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "#" + type);
    }

    /** Checks a code; a right one is used up. */
    public void useSmsCode(String mobile, int type, String code) throws Fail {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile + "#" + type))) throw new Fail("验证码错误");
        smsCodes.remove(mobile + "#" + type);
    }

    /** A new account: no pay password, no money, a reader (rule 1) who has not applied to be an author or editor. */
    public Row addUser(String mobile, String password, int ruleId) {
        return insert("users", new Row()
                .with("mobile", mobile)
                .with("password", password)
                .with("pay_password", "")
                .with("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))
                .with("avatar", "/files/avatar.png")
                .with("credit", "0")
                .with("balance", "0.00")
                .with("rule_id", String.valueOf(ruleId))
                .with("check_rule_status", 2)
                .with("status", "1")
                .with("token", ""));
    }

    public boolean bought(String userId, String bookId) {
        for (Row r : table("bought_books")) {
            if (r.is("user_id", userId) && r.is("book_id", bookId)) return true;
        }
        return false;
    }

    public void grantBook(String userId, String bookId) {
        if (!bought(userId, bookId)) {
            table("bought_books").add(new Row().with("user_id", userId).with("book_id", bookId));
        }
    }

    /** Logs the user in: a new token, which stays valid until the next login. */
    public String login(Row user) {
        String token = newToken();
        user.put("token", token);
        return token;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
