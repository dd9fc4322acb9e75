/*
 * Reading screen with a content view and an overlay menu made of a top bar and a bottom bar.
 * dispatchTouchEvent sees every touch first. A short tap in the middle third of the screen toggles
 * the menu and slides the bars in or out. The event is still passed on, so the views underneath
 * get it too. initAnim attaches listeners to the top animations so that the background closes the
 * menu only after the menu has fully slid in. Back hides an open menu before leaving, and the
 * catalog button opens BookMenuDialog.
 */
package com.pg.publishinggroup.read;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.ScreenUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.read.p1.ContentView;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

public class BookReadActivity extends BaseActivity {

    //菜单
    @BindView(R.id.r_menu)
    FrameLayout rMenu;
    //背景
    @BindView(R.id.menu_bg)
    View vMenuBg;
    //顶部菜单
    @BindView(R.id.menu_top)
    LinearLayout menuTop;
    //底部菜单
    @BindView(R.id.menu_bottom)
    LinearLayout menuBottom;
    //返回
    @BindView(R.id.r_back)
    ImageButton rBack;
    @BindView(R.id.r_title)
    TextView rTitle;
    //分享
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.catalog)
    LinearLayout catalog;
    //白天 夜间
    @BindView(R.id.light)
    LinearLayout light;
    //设置
    @BindView(R.id.setting)
    LinearLayout setting;
    //进度
    @BindView(R.id.progress)
    LinearLayout progress;
    @BindView(R.id.t_light)
    TextView tLight;

    @BindView(R.id.readView)
    ContentView readView;

    private Animation menuTopIn;
    private Animation menuBottomIn;
    /**
     * Holds the time of ACTION_DOWN, or 0 when the touch started outside the middle third of the
     * screen.
     */
    private long mDownTime;
    private float mDownX;
    private static String TAG = "==  BookReadActivity=";
    private String id = "";
    private Animation menuTopOut;
    private Animation menuBottomOut;

    @Override
    protected void initDatas() {
        getBundle();

        initAnim();

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }


    private void getBundle() {

    }

    @Override
    protected int getResId() {
        return R.layout.activity_book_read;
    }

    private void initAnim() {
        menuTopIn = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_top_in);
        menuTopIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The background tap listener is set only after the slide-in ends, so a tap while
                // the bars are still moving does nothing.
                vMenuBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuTop.startAnimation(menuTopOut);
                        menuBottom.startAnimation(menuBottomOut);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the top animations carry listeners, so the top bar's timing alone decides when the
        // background listener changes and when rMenu is hidden.
        menuBottomIn = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_bottom_in);

        menuTopOut = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_top_out);
        menuTopOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clearing the listener at the start of the slide-out stops a second tap from
                // starting the out-animations again.
                vMenuBg.setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The whole overlay is hidden only once the top bar has finished sliding out.
                rMenu.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuBottomOut = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_bottom_out);
    }


    private void getChapter() {
        ApiRetrofit.getApiService()
                .bookChapter(SPUtils.getInstance().getString(Constant.TOKEN),
                        Integer.parseInt(id))
                .compose(setThread())
                .subscribe(new SimpleObserver<ChapterBean>() {
                    @Override
                    public void onNext(ChapterBean chapterBean) {

                    }


                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @OnClick({R.id.r_back, R.id.catalog, R.id.light, R.id.setting, R.id.progress, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r_back:
                finish();
                break;
            case R.id.catalog:
                Log.e(TAG, " 点击目录");
                showMenu();
                break;
            case R.id.light:
                Log.e(TAG, " 设置亮度");
                // Only the label flips here: "日间" becomes "夜间", and any other text becomes "日间".
                if (tLight.getText().equals("日间")) {
                    tLight.setText("夜间");
                } else {
                    tLight.setText("日间");
                }
                break;
            case R.id.share:
                break;
            case R.id.setting:
                Log.e(TAG, "设置");
                break;
            case R.id.progress:
                Log.e(TAG, "进度: ");
                break;

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        ViewConfiguration.get(this);
        // A tap must end before the long-press timeout, for example within 500 ms when that is the
        // timeout.
        int longClickTime = ViewConfiguration.getLongPressTimeout();
        ViewConfiguration configuration = ViewConfiguration.get(this);
        int touchslop = configuration.getScaledPagingTouchSlop();
        int screeWidth = ScreenUtil.getWindowWidth(this);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Integer division sets the band. On a 1080 px screen only a press with 360 < x <
                // 720 is timed.
                if (ev.getX() > screeWidth / 3 && ev.getX() < screeWidth * 2 / 3) {
                    mDownTime = System.currentTimeMillis();
                } else {
                    // A 0 makes currentTimeMillis() - mDownTime very large at ACTION_UP, so a
                    // press near either edge can never toggle the menu.
                    mDownTime = 0;
                }
                mDownX = ev.getX();
                break;

            case MotionEvent.ACTION_UP:

                // A toggle needs both a short press and a horizontal move under the paging slop. A
                // swipe that turns the page therefore leaves the menu alone.
                if (System.currentTimeMillis() - mDownTime < longClickTime && Math.abs(ev.getX() - mDownX) < touchslop) {
                    if (rMenu.getVisibility() == View.INVISIBLE) {
                        rMenu.setVisibility(View.VISIBLE);
                        menuTop.startAnimation(menuTopIn);
                        menuBottom.startAnimation(menuBottomIn);
                    } else if (rMenu.getVisibility() == View.VISIBLE) {
                        menuTop.startAnimation(menuTopOut);
                        menuBottom.startAnimation(menuBottomOut);
                        // On this path rMenu becomes invisible at once rather than at the end of
                        // the out-animation.
                        rMenu.setVisibility(View.INVISIBLE);
                    }
                }

                break;
        }

        // The event is always passed on, so menu buttons and the content view still get their
        // clicks and swipes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed straight away without animation, and back leaves the screen only
        // when the menu is already hidden.
        if (rMenu.getVisibility() == View.VISIBLE) {
            rMenu.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    private void showMenu() {
        // A new dialog is created each time, with an empty fragment tag.
        BookMenuDialog dialog = new BookMenuDialog();
        dialog.show(getSupportFragmentManager(), "");
    }
}
