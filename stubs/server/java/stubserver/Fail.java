package stubserver;

/**
 * A refused request: the app receives status 0 and this message.
 */
public class Fail extends Exception {
    public Fail(String msg) {
        super(msg);
    }
}
