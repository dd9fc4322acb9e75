package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The stand-in's paths for accounts: SMS codes, register, login, forgotten password, the
 * identity audit, the agreement text and picture uploads.
 */
final class AccountApi {
    static final int CODE_REGISTER = 1;
    static final int CODE_LOGIN = 2;
    static final int CODE_RESET = 3;
    static final int CODE_PAY = 4;

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("/index.php/Public/sendSms", AccountApi::sendSms);
        s.route("/index.php/Public/register", AccountApi::registerUser);
        s.route("/index.php/Public/login", AccountApi::login);
        s.route("/index.php/Public/forget_paw", AccountApi::forgetPassword);
        s.route("/index.php/Public/profile", AccountApi::identity);
        s.route("/index.php/Public/get_register_info", AccountApi::agreement);
        s.route("/index.php/Public/uploadImage", AccountApi::uploadImage);
    }

    static String mobile(Req r) throws Fail {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return mobile;
    }

    static void checkPassword(String password) throws Fail {
        if (password.length() < 6 || password.length() > 16) throw new Fail("密码长度为6-16位");
    }

    private static Reply sendSms(Req r) throws Fail {
        String mobile = mobile(r);
        int type = r.i("type");
        boolean known = r.store.find("users", "mobile", mobile) != null;
        if (type == CODE_REGISTER && known) throw new Fail("该手机号已注册");
        if ((type == CODE_LOGIN || type == CODE_RESET) && !known) throw new Fail("该手机号未注册");
        if (type < CODE_REGISTER || type > CODE_PAY) throw new Fail("验证码类型错误");
        r.store.issueSmsCode(mobile, type);
        return Reply.ok("验证码已发送", null);
    }

    private static Reply registerUser(Req r) throws Fail {
        String mobile = mobile(r);
        if (r.store.find("users", "mobile", mobile) != null) throw new Fail("该手机号已注册");
        String password = r.s("password");
        checkPassword(password);
        int rule = r.i("rule_id");
        if (rule < 1 || rule > 3) throw new Fail("注册类型错误");
        r.store.useSmsCode(mobile, CODE_REGISTER, r.s("code"));
        Row user = r.store.addUser(mobile, password, rule);
        return Reply.ok("注册成功", new Row().with("user_id", user.s("id")));
    }

    private static Reply login(Req r) throws Fail {
        String mobile = mobile(r);
        Row user = r.store.find("users", "mobile", mobile);
        if (r.i("type") == 2) {
            if (user == null) throw new Fail("该手机号未注册");
            r.store.useSmsCode(mobile, CODE_LOGIN, r.s("code"));
        } else if (user == null || !user.s("password").equals(r.s("password"))) {
            throw new Fail("账号或密码错误");
        }
        String token = r.store.login(user);
        return Reply.ok("登录成功", new Row()
                .with("token", token)
                .with("mobile", mobile)
                .with("is_pay_psw", user.s("pay_password").isEmpty() ? "0" : "1")
                .with("id", user.s("id"))
                .with("nickname", user.s("nickname"))
                .with("avatar", user.s("avatar")));
    }

    private static Reply forgetPassword(Req r) throws Fail {
        String mobile = mobile(r);
        Row user = r.store.find("users", "mobile", mobile);
        if (user == null) throw new Fail("该手机号未注册");
        String password = r.s("password");
        checkPassword(password);
        r.store.useSmsCode(mobile, CODE_RESET, r.s("code"));
        user.put("password", password);
        user.put("token", "");
        return Reply.ok("密码修改成功", null);
    }

    /** The identity audit form: kept for review; the user's audit is then pending (3). */
    private static Reply identity(Req r) throws Fail {
        Row user = r.store.get("users", r.s("user_id"), "用户不存在");
        String[] fields = {"username", "age", "sex", "card", "telephone", "write_direct", "publish_info",
                "publish_direct", "education", "cert"};
        Row audit = new Row().with("user_id", user.s("id"));
        for (String f : fields) {
            audit.put(f, r.need(f, "请填写完整的审核信息"));
        }
        if (r.s("card").length() != 18) throw new Fail("身份证号格式错误");
        r.store.insert("identities", audit.with("add_time", Store.now()));
        user.put("check_rule_status", 3);
        return Reply.ok("提交成功，请等待审核", null);
    }

    private static Reply agreement(Req r) throws Fail {
        Row article = r.store.get("articles", r.s("sign"), "协议不存在");
        return Reply.ok(article.s("content"));
    }

    private static Reply uploadImage(Req r) throws Fail {
        String tmp = r.files.get("img_url");
        if (tmp == null) throw new Fail("请选择图片");
        try {
            String name = "upload/" + (r.store.uploads.size() + 1) + ".jpg";
            r.store.uploads.put(name, Files.readAllBytes(Paths.get(tmp)));
            return Reply.ok("上传成功", "/files/" + name);
        } catch (IOException e) {
            throw new Fail("图片保存失败");
        }
    }
}
