package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's paths for delivery addresses and invoice information. Tables: addresses (see
 * Store), company_invoices {user_id, company_name, identify_number, get_address, get_bank,
 * get_bank_account}, vat_invoices {user_id, company_name, identify_number, address, phone, bank,
 * bank_account}; the VAT confirmation text is the article "invoice".
 */
final class AddressApi {
    static final int MAX_ADDRESSES = 5;
    private static final String[] COMPANY = {"company_name", "identify_number", "get_address", "get_bank", "get_bank_account"};
    private static final String[] VAT = {"company_name", "identify_number", "address", "phone", "bank", "bank_account"};
    /** Region id to name and to the id it lies in ("" for a province), from the app's region.json. */
    private static Map<String, String> regionNames;
    private static Map<String, String> regionParents;

    private AddressApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/User/address", AddressApi::list);
        s.route("/index.php/User/addAddress", AddressApi::add);
        s.route("/index.php/User/editAddress", AddressApi::edit);
        s.route("/index.php/User/setAddress", AddressApi::setDefault);
        s.route("/index.php/User/delAddress", AddressApi::delete);
        s.route("/index.php/User/get_user_electronic", AddressApi::company);
        s.route("/index.php/User/user_electronic", AddressApi::saveCompany);
        s.route("/index.php/User/appreciation_electronic", AddressApi::vat);
        s.route("/index.php/User/check_appreciation_electronic", AddressApi::checkVat);
        s.route("/index.php/User/appreciation_electronic_instruction", AddressApi::vatText);
    }

    private static List<Row> addresses(Req r, Row user) {
        return r.store.where("addresses", a -> a.is("user_id", user.s("id")));
    }

    private static Reply list(Req r) throws Fail {
        List<Row> out = new ArrayList<>();
        for (Row a : addresses(r, r.user())) {
            out.add(new Row().with("address_id", a.s("id"))
                    .with("consignee", a.s("consignee")).with("mobile", a.s("mobile"))
                    .with("address", a.s("address")).with("address2", a.s("address2"))
                    .with("is_default", a.s("is_default")));
        }
        return Reply.ok(out);
    }

    private static Reply add(Req r) throws Fail {
        Row u = r.user();
        if (addresses(r, u).size() >= MAX_ADDRESSES) throw new Fail("最多添加五条地址");
        Row a = new Row().with("user_id", u.s("id"));
        fill(r, a);
        r.store.insert("addresses", a);
        setDefault(r, a, "1".equals(r.s("is_default")));
        return Reply.ok("添加成功", null);
    }

    /** Region ids sent as "" keep the address's old region. */
    private static Reply edit(Req r) throws Fail {
        Row a = owned(r);
        fill(r, a);
        setDefault(r, a, "1".equals(r.s("is_default")));
        return Reply.ok("修改成功", null);
    }

    private static Reply setDefault(Req r) throws Fail {
        setDefault(r, owned(r), true);
        return Reply.ok("设置成功", null);
    }

    /** A default address makes the user's others ordinary: one default at a time. */
    private static void setDefault(Req r, Row a, boolean on) {
        if (on) {
            for (Row o : r.store.where("addresses", o -> o.is("user_id", a.s("user_id")))) o.put("is_default", "0");
        }
        a.put("is_default", on ? "1" : "0");
    }

    private static Reply delete(Req r) throws Fail {
        r.store.table("addresses").remove(owned(r));
        return Reply.ok("删除成功", null);
    }

    private static Row owned(Req r) throws Fail {
        Row u = r.user();
        Row a = r.store.find("addresses", "id", r.s("address_id"));
        if (a == null || !a.is("user_id", u.s("id"))) throw new Fail("地址不存在");
        return a;
    }

    /** Checks the form and writes it into the address; address2 = the region names + the detail. */
    private static void fill(Req r, Row a) throws Fail {
        String consignee = r.need("consignee", "请填写收货人姓名");
        if (!r.s("mobile").matches("1\\d{10}")) throw new Fail("请填写正确的手机号码");
        String province = r.s("province").isEmpty() ? a.s("province") : r.s("province");
        String city = r.s("city").isEmpty() ? a.s("city") : r.s("city");
        String area = r.s("area").isEmpty() ? a.s("area") : r.s("area");
        loadRegions();
        if (!"".equals(regionParents.get(province)) || !province.equals(regionParents.get(city))
                || !city.equals(regionParents.get(area))) {
            throw new Fail("请选择所在地区");
        }
        String detail = r.need("address", "请填写详细地址");
        a.with("consignee", consignee).with("mobile", r.s("mobile"))
                .with("province", province).with("city", city).with("area", area).with("address", detail)
                .with("address2", regionNames.get(province) + regionNames.get(city) + regionNames.get(area) + " " + detail);
    }

    /** Reads src/main/assets/region.json (relative to the working directory, the project root) once. */
    private static synchronized void loadRegions() throws Fail {
        if (regionNames != null) return;
        Map<String, String> names = new HashMap<>();
        Map<String, String> parents = new HashMap<>();
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/assets/region.json")), StandardCharsets.UTF_8);
            for (JsonElement p : JsonParser.parseString(json).getAsJsonArray()) {
                region(p, "", names, parents);
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                    region(c, id(p), names, parents);
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("area")) region(d, id(c), names, parents);
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new Fail("地区列表不可用");
        }
        regionNames = names;
        regionParents = parents;
    }

    private static String id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsString();
    }

    private static void region(JsonElement e, String parent, Map<String, String> names, Map<String, String> parents) {
        JsonObject o = e.getAsJsonObject();
        names.put(id(e), o.get("name").getAsString());
        parents.put(id(e), parent);
    }

    /** The company invoice information; data is an object even on refusal (the app reads it first). */
    private static Reply company(Req r) throws Fail {
        Row u = r.userOrNull();
        if (u == null) throw new Fail("请先登录", new Row());
        Row c = r.store.find("company_invoices", "user_id", u.s("id"));
        if (c == null) throw new Fail("请先填写单位信息", new Row());
        return Reply.ok(c.pick(COMPANY));
    }

    private static Reply saveCompany(Req r) throws Fail {
        Row u = r.user();
        Row c = new Row().with("user_id", u.s("id"));
        for (String k : COMPANY) c.put(k, r.need(k, "请填写完整的单位信息"));
        r.store.table("company_invoices").removeIf(o -> o.is("user_id", u.s("id")));
        r.store.table("company_invoices").add(c);
        return Reply.ok("保存成功", null);
    }

    /**
     * The VAT qualification: with is_true or a company field it is saved (all six fields and the
     * accepted confirmation needed); token only answers the saved one with its fields beside
     * status and msg (where the checkout reads them), or a refusal when there is none.
     */
    private static Reply vat(Req r) throws Fail {
        Row u = r.user();
        boolean save = r.has("is_true");
        for (String k : VAT) save |= r.has(k);
        if (save) {
            Row v = new Row().with("user_id", u.s("id"));
            for (String k : VAT) v.put(k, r.need(k, "请填写完整的增票资质"));
            if (!r.s("is_true").equals("1")) throw new Fail("请阅读并同意增值税专用发票确认书");
            r.store.table("vat_invoices").removeIf(o -> o.is("user_id", u.s("id")));
            r.store.table("vat_invoices").add(v);
            return Reply.ok("提交成功", null);
        }
        return Reply.atRoot("成功", savedVat(r, u).pick(VAT));
    }

    private static Row savedVat(Req r, Row u) throws Fail {
        Row v = r.store.find("vat_invoices", "user_id", u.s("id"));
        if (v == null) throw new Fail("您还没有增票资质");
        return v;
    }

    private static Reply checkVat(Req r) throws Fail {
        savedVat(r, r.user());
        return Reply.ok("已提交增票资质", null);
    }

    private static Reply vatText(Req r) throws Fail {
        return Reply.ok(r.store.get("articles", "invoice", "说明不存在").pick("title", "content"));
    }
}
