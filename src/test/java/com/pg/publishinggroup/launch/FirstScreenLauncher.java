/*
 * Starts the stub server, optionally logs a user in, and launches one activity under Robolectric.
 * If that screen finishes itself on start, the launcher follows it into each screen it opened in
 * turn. It then prints the visible view tree and writes a PNG of the screen that stayed. launch()
 * drives this flow, start() builds one activity and waits for its timers and network replies, and
 * dump() walks the view hierarchy recursively. The launch.login, launch.activity and launch.out
 * properties choose the user, the first screen and the output folder.
 */
package com.pg.publishinggroup.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.testing.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Not a regular test (its name matches none of surefire's patterns): "starts the app" under
 * Robolectric. It starts the backend stand-in, then the MAIN/LAUNCHER activity (or the one named
 * by -Dlaunch.activity=.X), follows a screen that finishes itself into the one it opened (the
 * splash into MainActivity), waits for the network, prints the view tree and saves a PNG.
 * -Dlaunch.login=<mobile> starts logged in as that user (13800000000 is the seeded demo user).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstScreenLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = AppTest.startStubServer();
        // The default is empty, which means no login; only a non-empty mobile calls loginAs, and
        // that needs the server already started.
        String login = System.getProperty("launch.login", "");
        if (!login.isEmpty()) {
            AppTest.loginAs(server, login);
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (!name.isEmpty()) {
            // A leading dot is resolved against the package, so ".main.MainActivity" becomes pkg +
            // ".main.MainActivity"; any other name is taken as a fully qualified class name.
            intent = new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        } else {
            // getLaunchIntentForPackage picks the manifest's MAIN/LAUNCHER activity; start() then
            // reads the class from this intent's component.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        Activity activity = start(intent);
        // A screen that called finish() while starting is replaced by the next activity it
        // started. The loop ends when a screen stays open, or when a finishing screen started
        // nothing, in which case that finishing activity is the one captured.
        while (activity.isFinishing()) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== showing " + activity.getClass().getName());
        dump(decor, 0);
        // The bitmap takes the decor view's laid-out size, so the PNG has the dimensions of the
        // screen set by the @Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Output defaults to target/screens under the working directory, with one file per
        // activity simple name; a second run showing the same screen overwrites its file.
        File out = new File(System.getProperty("launch.out", "target/screens"), activity.getClass().getSimpleName() + ".png");
        // mkdirs creates the folder on the first run and its result is ignored, so a folder that
        // cannot be made surfaces as the FileOutputStream exception.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class is loaded from the intent's explicit component, so the intent must name one,
        // and the cast takes it to be an Activity subclass.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== launching " + cls.getName());
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // laid out before any clock is advanced.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // timers (the splash countdown) run on the looper's clock, answers from the network in real time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Then three seconds of wall time are spent idling the main looper every 20 ms, about 150
        // rounds. This lets callbacks posted from network threads run before the view is dumped.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void dump(View v, int depth) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        // Indentation is two spaces per level, so a view at depth 3 is indented six spaces.
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for an id with no resource entry,
                // such as one set from code; the catch then prints the id in hex.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        Rect r = new Rect();
        // The rect is the view's visible area in window coordinates, and toShortString prints it
        // as [left,top][right,bottom].
        v.getGlobalVisibleRect(r);
        sb.append(" ").append(r.toShortString());
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
