package stubserver;

/**
 * A successful answer: the envelope's msg and data.
 */
public class Reply {
    final String msg;
    final Object data;

    Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply("成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }
}
