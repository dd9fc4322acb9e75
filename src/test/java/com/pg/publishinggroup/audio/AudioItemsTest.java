/*
 * Tests the audio item flows against the stub server: the item list opened from a Home tile with
 * its search, playback through PlayService and the bottom player bar, buying a paid item with the
 * balance, refusals for a wrong password, a short balance or an unpaid channel payment, login
 * gates, pending and withdrawn items, downloading into app files and the downloads list with its
 * play, long-press and delete actions. Every test runs after device(), which binds a PlayService
 * instance built by the test and registers one-second media for four audio URLs. The player field
 * holds the most recently created MediaPlayer.
 */
package com.pg.publishinggroup.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.commen.pay.PayResultDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.service.PlayService;
import com.pg.publishinggroup.main.ui.DownloadActivity;
import com.pg.publishinggroup.main.ui.singleproduct.SingleChargeFragment;
import com.pg.publishinggroup.main.ui.singleproduct.SingleListActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.Row;

/**
 * Jobs 48-52: audio items from the Home tile (search, play, buy, download) and the downloads list from the Home download icon.
 */
public class AudioItemsTest extends AppTest {
    /**
     * Set by the ShadowMediaPlayer create listener, so it is the last player created anywhere, the
     * one the service's playback is checked through.
     */
    private MediaPlayer player;

    /** The device's part: the WAKE_LOCK grant, the bound PlayService and media for the stand-in's audio URLs. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // WAKE_LOCK is granted here; the test that denies it shows that taps then play nothing.
        shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        // Binding to PlayService returns this instance's binder, so the activities talk to a
        // service the test created itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        for (int i = 1; i <= 4; i++) {
            // Items 1 to 4 get media lasting 1000 ms with no preparation delay, which is why
            // advancing two seconds reaches the end of playback.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(i)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private String url(int sid) {
        return stub.baseUrl() + "/files/audio" + sid + ".wav";
    }

    @Test
    public void browsesSearchesAndPlaysAFreeItemToItsEnd() throws InterruptedException {
        loginAs(DEMO_MOBILE);
        MainActivity main = launch(MainActivity.class);
        RecyclerView tiles = row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        // Tile position 3 in the nested list of the Home list's first row opens the item list.
        tap(row(tiles, 3));
        SingleListActivity list = launchStarted(SingleListActivity.class);
        RecyclerView items = list.findViewById(R.id.recyclerView);
        waitFor("the items", () -> items.getAdapter().getItemCount() == 4);
        settle();
        assertEquals("免费", text(row(items, 0), R.id.price));
        assertEquals("¥ 3.00", text(row(items, 1), R.id.price));

        // Searching narrows the list to the one matching item, and clearing the text brings all
        // four back.
        type(list.getWindow().getDecorView(), R.id.search_edit, "灯塔");
        waitFor("the search", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("远方的灯塔（名家朗读）", text(row(items, 0), R.id.t));
        type(list.getWindow().getDecorView(), R.id.search_edit, "");
        waitFor("all items again", () -> items.getAdapter().getItemCount() == 4);

        tap(row(items, 3));
        waitFor("playing", () -> player.isPlaying());
        assertEquals(View.VISIBLE, list.findViewById(R.id.product_bottom).getVisibility());
        assertEquals("四季书简（配乐朗诵）", text(list.findViewById(R.id.product_bottom), R.id.t_title));
        assertEquals(DataSource.toDataSource(url(4)), shadowOf(player).getDataSource());

        // The state button toggles pause and resume; after resuming, advancing two seconds passes
        // the end of the one-second media, so playing stops and the button shows product_plays
        // again.
        tap(list.findViewById(R.id.state));
        assertFalse("paused", player.isPlaying());
        tap(list.findViewById(R.id.state));
        assertTrue("resumed", player.isPlaying());
        advance(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.product_plays, shadowOf(((ImageView) list.findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutThePlayerServiceTapsPlayNothing() {
        Row user = loginAs(DEMO_MOBILE);
        // Denying WAKE_LOCK after setup is what stops playback: the player bar still appears, but
        // state taps leave the player idle, both in the list and in the downloads screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WAKE_LOCK);
        SingleListActivity list = openList();
        tap(row(list.findViewById(R.id.recyclerView), 0));
        waitFor("the player bar", () -> list.findViewById(R.id.product_bottom).getVisibility() == View.VISIBLE);
        tap(list, R.id.state);

        record(user, "1");
        DownloadActivity downloads = openDownloads();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        waitFor("the records", () -> rows.getAdapter().getItemCount() == 1);
        tap(row(rows, 0));
        waitFor("the player bar", () -> downloads.findViewById(R.id.product_bottom).getVisibility() == View.VISIBLE);
        tap(downloads, R.id.state);
        assertFalse(player.isPlaying());
    }

    @Test
    public void buysAPaidItemByBalanceAndThenPlaysIt() {
        Row user = loginAs(DEMO_MOBILE);
        SingleListActivity list = openList();
        tap(row(list.findViewById(R.id.recyclerView), 1));
        // A paid item opens SingleChargeFragment instead of playing; shown fails the test if that
        // dialog is not showing.
        SingleChargeFragment charge = shown(list, SingleChargeFragment.class);
        assertEquals("3.00", text(charge.getView(), R.id.price));
        tap(charge.getView(), R.id.pay);

        ChoicePayActivity pay = launchStarted(ChoicePayActivity.class);
        // Balance is the preselected payment method.
        assertTrue(((RadioButton) pay.findViewById(R.id.balance)).isChecked());
        tap(pay, R.id.pay);
        BalanceDialog dialog = shown(pay, BalanceDialog.class);
        ((TextView) dialog.getView().findViewById(R.id.psd)).setText("123456");
        tap(dialog.getView(), R.id.pay);
        waitFor("the payment", pay::isFinishing);
        assertEquals("支付成功", latestToast());
        // 197.00 is the balance after the 3.00 price, which means the demo user starts with
        // 200.00.
        assertEquals("197.00", user.s("balance"));
        // Exactly one purchase row and one wallet line naming the item are recorded.
        assertEquals(1, stub.store().where("bought_singles", b -> b.is("user_id", user.s("id")) && b.is("single_id", "2")).size());
        assertEquals(1, stub.store().where("wallet", w -> w.is("user_id", user.s("id")) && w.s("note").contains("小熊去旅行")).size());

        SingleListActivity again = openList();
        RecyclerView items = again.findViewById(R.id.recyclerView);
        // A freshly opened list shows the item as bought, and a tap now plays audio2.
        assertEquals("已购买", text(row(items, 1), R.id.price));
        tap(row(items, 1));
        waitFor("playing", () -> player.isPlaying());
        assertEquals(DataSource.toDataSource(url(2)), shadowOf(player).getDataSource());
    }

    @Test
    public void aWrongPasswordAShortBalanceOrAChannelPaymentBuysNothing() {
        Row user = loginAs(DEMO_MOBILE);
        // The wallet size is taken before any attempt, so the final check proves that no line was
        // added.
        int walletLines = stub.store().table("wallet").size();
        SingleListActivity list = openList();
        tap(row(list.findViewById(R.id.recyclerView), 2));
        tap(shown(list, SingleChargeFragment.class).getView(), R.id.pay);
        ChoicePayActivity pay = launchStarted(ChoicePayActivity.class);
        tap(pay, R.id.pay);
        BalanceDialog dialog = shown(pay, BalanceDialog.class);
        ((TextView) dialog.getView().findViewById(R.id.psd)).setText("654321");
        tap(dialog.getView(), R.id.pay);
        waitFor("the refusal", () -> "支付密码错误".equals(latestToast()));

        // Lowering the balance to 5.00, below item 3's 6.00 price, makes the correct password fail
        // with the short-balance message.
        user.put("balance", "5.00");
        ((TextView) dialog.getView().findViewById(R.id.psd)).setText("123456");
        tap(dialog.getView(), R.id.pay);
        waitFor("the refusal", () -> "余额不足".equals(latestToast()));

        tap(dialog.getView(), R.id.cancel);
        // Paying through the other channel ends with PayResultDialog showing and the order unpaid,
        // so the balance, purchases and wallet stay as they were.
        tap(pay, R.id.ali);
        tap(pay, R.id.pay);
        waitFor("the unpaid Alipay result", () -> dialog(pay, PayResultDialog.class) != null);
        assertEquals("5.00", user.s("balance"));
        assertTrue(stub.store().table("bought_singles").isEmpty());
        assertEquals(walletLines, stub.store().table("wallet").size());
    }

    @Test
    public void playingAndTheDownloadsNeedALogin() {
        // No login here: the download icon and a list tap both start LoginActivity, and the player
        // bar stays hidden.
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.main_download);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        SingleListActivity list = openList();
        tap(row(list.findViewById(R.id.recyclerView), 0));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, list.findViewById(R.id.product_bottom).getVisibility());
    }

    @Test
    public void aPendingOrWithdrawnItemDoesNotPlay() {
        loginAs(DEMO_MOBILE);
        // Status 1 and status 3 are expected to give the pending and withdrawn notices below, with
        // no playback.
        stub.store().find("singles", "id", "1").put("status", "1");
        stub.store().find("singles", "id", "4").put("status", "3");
        SingleListActivity list = openList();
        RecyclerView items = list.findViewById(R.id.recyclerView);
        tap(row(items, 0));
        waitFor("the pending notice", () -> "待审核".equals(latestToast()));
        tap(row(items, 3));
        waitFor("the withdrawn notice", () -> "已下架".equals(latestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.product_bottom).getVisibility());
        assertFalse(player.isPlaying());
    }

    @Test
    public void downloadsThePlayingItemIntoTheAppFiles() throws Exception {
        Row user = loginAs(DEMO_MOBILE);
        SingleListActivity list = openList();
        tap(row(list.findViewById(R.id.recyclerView), 0));
        waitFor("playing", () -> player.isPlaying());
        // Downloading the playing item writes it to files/download in the app's files directory
        // and stores its path in SPUtils under BOOK_ID plus _1; the bytes must equal the server's
        // data file.
        tap(list, R.id.download);
        waitFor("the download", () -> String.valueOf(latestToast()).startsWith("下载完成"));

        String path = SPUtils.getInstance().getString(Constant.BOOK_ID + "_1");
        assertEquals(new File(list.getFilesDir(), "download/audio1.wav").getAbsolutePath(), path);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/audio1.wav")), Files.readAllBytes(Paths.get(path)));
        // The server also keeps one downloads row for this user and item.
        assertEquals(1, stub.store().where("downloads", d -> d.is("user_id", user.s("id")) && d.is("sid", "1")).size());
    }

    @Test
    public void listsTheUsersDownloadsAndPlaysOne() {
        Row user = loginAs(DEMO_MOBILE);
        record(user, "1");
        // Item 3 gets a purchase row alongside its download record; the record of another user
        // must not appear, so only two rows are expected.
        stub.store().table("bought_singles").add(new Row().with("user_id", user.s("id")).with("single_id", "3"));
        record(user, "3");
        record(stub.store().addUser("13900000000", "123456", 1), "2");
        DownloadActivity downloads = openDownloads();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        waitFor("the records", () -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is item 3 even though its record was inserted after item 1's, and it shows its
        // level and its 6.00 price.
        assertEquals("远方的灯塔（名家朗读）", text(row(rows, 0), R.id.t));
        assertEquals("高级", text(row(rows, 0), R.id.type));
        assertEquals("6.00", text(row(rows, 0), R.id.price));
        assertEquals("免费", text(row(rows, 1), R.id.type));

        tap(row(rows, 0));
        waitFor("playing", () -> player.isPlaying());
        assertEquals(DataSource.toDataSource(url(3)), shadowOf(player).getDataSource());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.product_bottom).getVisibility());
        advance(Duration.ofSeconds(2));
        assertEquals(R.drawable.product_plays, shadowOf(((ImageView) downloads.findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
    }

    /** The download list of the demo user holding items 1 and 4. */
    private DownloadActivity twoDownloads() {
        Row user = loginAs(DEMO_MOBILE);
        record(user, "1");
        record(user, "4");
        DownloadActivity downloads = openDownloads();
        waitFor("the records", () -> downloads.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2);
        return downloads;
    }

    @Test
    public void aTapOnAnotherDownloadWhilePausedPlaysThatOne() {
        DownloadActivity downloads = twoDownloads();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        // Row 1 here holds item 1; after pausing row 0's item, a tap on row 1 must start item 1
        // instead of resuming the paused one.
        tap(row(rows, 0));
        waitFor("playing", () -> player.isPlaying());
        tap(downloads, R.id.state);
        tap(row(rows, 1));
        waitFor("the other item playing", () -> player.isPlaying() && DataSource.toDataSource(url(1)).equals(shadowOf(player).getDataSource()));
    }

    @Test
    public void aLongPressDoesNotMarkTheRowAsPlaying() {
        DownloadActivity downloads = twoDownloads();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        // The long press opens a dialog, which is dismissed; the row's play icon must still be
        // product_list_play, the not-playing image.
        row(rows, 1).performLongClick();
        ShadowDialog.getLatestDialog().dismiss();
        ImageView play = row(rows, 1).findViewById(R.id.p);
        assertEquals(R.drawable.product_list_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deletesADownloadRecordFromItsMenu() {
        Row user = loginAs(DEMO_MOBILE);
        record(user, "1");
        Row kept = record(user, "4");
        DownloadActivity downloads = openDownloads();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        waitFor("the records", () -> rows.getAdapter().getItemCount() == 2);
        row(rows, 1).performLongClick();
        // Item 0 of the long-press dialog deletes the record, leaving item 4 as the only row and
        // the only stored record.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor("the list without it", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("四季书简（配乐朗诵）", text(row(rows, 0), R.id.t));
        assertEquals(1, stub.store().table("downloads").size());
        assertEquals(kept, stub.store().table("downloads").get(0));
    }

    @Test
    public void theServiceLetsGoOfItsPlayerAndWifiLockWhenDestroyed() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The lock count is read before a second service is created, so after destroy it must be
        // back to the same number.
        int locks = shadowOf(wifi).getActiveLockCount();
        ServiceController<PlayService> service = Robolectric.buildService(PlayService.class).create();
        // Captured right after create, because player is the last created MediaPlayer; after
        // destroy it must be in the END state.
        MediaPlayer created = player;
        service.destroy();
        assertEquals(locks, shadowOf(wifi).getActiveLockCount());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created).getState());
    }

    private Row record(Row user, String sid) {
        // Inserts a download record for the user and item id with a fixed add_time.
        return stub.store().insert("downloads", new Row().with("user_id", user.s("id")).with("sid", sid).with("add_time", "2024-05-01 10:00:00"));
    }

    private DownloadActivity openDownloads() {
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.main_download);
        return launchStarted(DownloadActivity.class);
    }

    private SingleListActivity openList() {
        SingleListActivity list = launch(SingleListActivity.class);
        // All four items must be loaded before a test taps rows by position.
        waitFor("the items", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
        return list;
    }

    private static <F extends DialogFragment> F shown(FragmentActivity activity, Class<F> cls) {
        F dialog = dialog(activity, cls);
        // Fails with the dialog class's name when no showing instance is found.
        if (dialog == null) throw new AssertionError(cls.getSimpleName() + " is not shown");
        return dialog;
    }

    private static <F extends DialogFragment> F dialog(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only an instance of the class whose dialog exists and is showing counts, so a
            // dismissed one still held by the manager is skipped.
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
