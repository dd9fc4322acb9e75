package stubserver;

/**
 * A refused request: the app receives status 0 and this message.
 */
public class Fail extends Exception {
    /** Sent as the envelope's data when not null (for the one path whose caller reads data first). */
    final Object data;

    public Fail(String msg) {
        this(msg, null);
    }

    public Fail(String msg, Object data) {
        super(msg);
        this.data = data;
    }
}
