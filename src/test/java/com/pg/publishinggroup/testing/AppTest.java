package com.pg.publishinggroup.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Row;
import stubserver.StubServer;

/**
 * Base of the app's tests: the backend stand-in runs (back at its seed data for every test),
 * screens are started the way the app starts them, and the main looper is run until the
 * network answers.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    public static final String DEMO_MOBILE = "13800000000";
    protected StubServer stub;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startStub() throws IOException {
        stub = startStubServer();
        stub.reset();
    }

    public static StubServer startStubServer() throws IOException {
        StubServer server = StubServer.start(System.getProperty("pg.base_url", "http://127.0.0.1:18931"));
        if (!server.isAlive()) {
            networkBack(server);
        }
        assertEquals("App points at the stand-in", server.baseUrl(), Constant.BASE_URL);
        return server;
    }

    @After
    public void closeActivities() throws ReflectiveOperationException, InterruptedException {
        // answers still on their way (a screen reloading after its last step) arrive before the screens close
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        // a fresh EventBus for the next test: some screens never unregister
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs the user with this mobile in (made a new reader if the stand-in does not know it), as a successful login leaves the app. */
    public static Row loginAs(StubServer server, String mobile) {
        Row user = server.store().find("users", "mobile", mobile);
        if (user == null) {
            user = server.store().addUser(mobile, "123456", 1);
        }
        SPUtils sp = SPUtils.getInstance();
        sp.put(Constant.LOGIN, true);
        sp.put(Constant.TOKEN, server.store().login(user));
        sp.put(Constant.MOBILE, mobile);
        sp.put(Constant.IS_SET_PAY_PSD, user.s("pay_password").isEmpty() ? "0" : "1");
        return user;
    }

    /** Takes the backend off the network: requests fail as with no connection, until networkBack. */
    protected void networkDown() {
        stub.stop();
    }

    protected static void networkBack(StubServer server) throws IOException {
        server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    protected void networkBack() throws IOException {
        networkBack(stub);
    }

    /**
     * Loses the next page of list (a BaseQuickAdapter's) to the network: its last row asks for the
     * page, which fails; then, with the network back, scrolls again as a user does to retry.
     */
    protected void loseNextPageThenRetry(android.support.v7.widget.RecyclerView list) throws IOException {
        networkDown();
        Object adapter = list.getAdapter();
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor("the next page to fail", () -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(adapter, "mLoadFailed"));
        networkBack();
        scrollAgain(list);
    }

    public interface Steps {
        void run() throws Exception;
    }

    /**
     * The exceptions thrown in answers' handlers while steps run: RxJava hands them to its error
     * handler, which on a phone ends the app, and here would only print them.
     */
    protected static List<Throwable> crashesDuring(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }

    /** Scrolls a list a little, as a user does at its end to ask again for the next page. */
    protected static void scrollAgain(android.support.v7.widget.RecyclerView list) {
        list.scrollBy(0, 1);
        list.scrollBy(0, -1);
        ShadowLooper.idleMainLooper();
    }

    protected Row loginAs(String mobile) {
        return loginAs(stub, mobile);
    }

    protected <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, (Bundle) null);
    }

    protected <A extends Activity> A launch(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(cls, intent);
    }

    protected <A extends Activity> A launch(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        A activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the screen the app asked for last, as Android would; it must be of class cls. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A launchStarted(Class<A> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The Intent of the next screen the app started (null when none). */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until cond holds (the network answers on other threads), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for a moment of real time, so that the answers to requests already
     * sent (a screen that loads twice as it opens) have all arrived.
     */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Lets time pass on the main looper (timers, delayed posts). */
    protected static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Focuses the EditText with this id under root and types text into it, as a user does. */
    protected static void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        field.requestFocus();
        // Robolectric keeps the activity's current focus apart from the views' focus
        android.content.Context context = field.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        shadowOf((Activity) context).setCurrentFocus(field);
        field.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with this id under root and lets the main looper run. */
    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row view at position of a list, scrolled into view and laid out. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
