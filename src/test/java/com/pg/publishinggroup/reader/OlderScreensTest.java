/*
 * Smoke-tests four screens under Robolectric with native graphics after logging in as the demo
 * user. The sample chapter screen's text loads asynchronously and must carry a picture span. The
 * HTML screen recolours its text when its button is tapped, and the third screen only has to
 * launch. The older reader is driven by raw touch events through its menu, its light toggle, its
 * catalogue dialog and Back.
 */
package com.pg.publishinggroup.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.read.BookMenuDialog;
import com.pg.publishinggroup.read.BookReadActivity;
import com.pg.publishinggroup.test.ReadTestActivity;
import com.pg.publishinggroup.test.TActivity;
import com.pg.publishinggroup.test.TestActivity;
import com.pg.publishinggroup.testing.AppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The older reader and the test screens, which nothing in the app starts: each opens with its content. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderScreensTest extends AppTest {

    @Test
    public void theOlderReaderAndTheTestScreensOpenWithTheirContent() {
        loginAs(DEMO_MOBILE);
        // ReadTestActivity always asks for chapter 63, the seeded HTML sample chapter with a picture
        TextView chapter = launch(ReadTestActivity.class).findViewById(R.id.t);
        // The chapter arrives asynchronously, so the text is polled until it begins with the
        // chapter title and its body heading, rather than read at once.
        waitFor("chapter 63", () -> chapter.getText().toString().startsWith("第63章\n正文"));
        assertEquals(1, ((Spanned) chapter.getText()).getSpans(0, chapter.length(), ImageSpan.class).length);

        TestActivity test = launch(TestActivity.class);
        TextView html = test.findViewById(R.id.tv);
        assertTrue(html.getText().toString().startsWith("Hello World"));
        tap(test.findViewById(R.id.bt));
        assertEquals(Color.RED, html.getCurrentTextColor());

        assertNotNull(launch(TActivity.class));

        // the older reader: a tap in the middle third shows its menu, whose catalogue opens a dialog
        BookReadActivity old = launch(BookReadActivity.class);
        View menu = old.findViewById(R.id.r_menu);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 40 ms apart, make a tap rather than a swipe, so the
        // reader sees a click in its middle third.
        old.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        old.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 200, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(old.findViewById(R.id.light));
        assertEquals("日间", ((TextView) old.findViewById(R.id.t_light)).getText().toString());
        tap(old.findViewById(R.id.catalog));
        // Idling the main looper lets the dialog's fragment transaction commit before the fragment
        // manager is searched.
        ShadowLooper.idleMainLooper();
        assertTrue(old.getSupportFragmentManager().findFragmentByTag("") instanceof BookMenuDialog);
        // Here Back only hides the menu again instead of leaving the screen, as the next assertion
        // checks.
        old.onBackPressed();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }
}
