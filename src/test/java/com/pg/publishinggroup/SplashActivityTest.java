/*
 * Checks that the splash screen finishes after its countdown and leaves MainActivity with three
 * tabs, the first selected, and a visible MainFragment under the home tab's tag. It also checks
 * that an event with EVENT_CODE_MAIN, sent through EventBusUtil, moves the tab selection back to
 * position 0 from another tab.
 */
package com.pg.publishinggroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.MainFragment;
import com.pg.publishinggroup.testing.AppTest;

import java.time.Duration;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void splashEndsInMainActivityOnTheHomeTab() {
        SplashActivity splash = launch(SplashActivity.class);
        // 1100 ms is advanced so that the countdown has run out; too short an advance would leave
        // isFinishing false.
        advance(Duration.ofMillis(1100));
        assertTrue("the splash closes after its countdown", splash.isFinishing());

        MainActivity main = launchStarted(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("首页");
        assertTrue(home instanceof MainFragment && home.isVisible());
    }

    @Test
    public void goHomeEventSelectsTheHomeTab() {
        MainActivity main = launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(2).select();
        assertEquals(2, tabs.getSelectedTabPosition());

        // Tab 2 is selected first, so this assertion can pass only if handling the event changes
        // the selection.
        EventBusUtil.sendEvent(new Event(Constant.EVENT_CODE_MAIN));
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
