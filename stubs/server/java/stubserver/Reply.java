package stubserver;

/**
 * A successful answer: the envelope's msg and data.
 */
public class Reply {
    final String msg;
    final Object data;
    /** Extra keys of the envelope itself, for the path whose caller reads its fields there. */
    final Row root;

    Reply(String msg, Object data) {
        this(msg, data, null);
    }

    private Reply(String msg, Object data, Row root) {
        this.msg = msg;
        this.data = data;
        this.root = root;
    }

    public static Reply ok(Object data) {
        return new Reply("成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    /** Success with these fields beside status and msg. */
    public static Reply atRoot(String msg, Row fields) {
        return new Reply(msg, null, fields);
    }
}
