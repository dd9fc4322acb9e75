/*
 * Shows a book in a ReaderView, either as an e-book with a chapter catalogue drawer or as a paged
 * book, and lets the reader restyle and navigate it. onCreate reads the launch extras and builds
 * the reader adapter for the book type. It then restores the saved text size, line space,
 * background and night mode from SPUtils, and fetches the chapter list from the API for the
 * adapter, the chapter seek bar and the catalogue. A short tap in the middle third of the screen
 * opens the menu, whose buttons drive the settings panels, night mode, and the font and spacing
 * steps; each setting is persisted so the next launch restores it. Back either opens the
 * add-to-shelf dialog with the current reading position or finishes, depending on the shelf extra.
 */
package com.pg.publishinggroup.read;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ibaselib.adapter.RecycleViewDivider;
import com.glong.reader.TurnStatus;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.view.MenuView;
import com.glong.reader.view.SimpleOnSeekBarChangeListener;
import com.glong.reader.widget.PageChangedCallback;
import com.glong.reader.widget.ReaderView;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookContentBean;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.apiservices.model.MemberReadBean;
import com.pg.publishinggroup.apiservices.model.PageChapterBean;
import com.pg.publishinggroup.commen.ui.ShareDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Bound view fields are null until ButterKnife.bind runs in onCreate, so every method below that
 * touches a view must run after it.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ReadActivity extends AppCompatActivity {

    private static String TAG = "== ReadActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.font_big)
    LinearLayout fontBig;
    @BindView(R.id.font_little)
    LinearLayout fontLittle;
    @BindView(R.id.night)
    LinearLayout night;
    @BindView(R.id.not_night)
    LinearLayout notNight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.r_back)
    LinearLayout rBack;
    @BindView(R.id.navigation)
    NavigationView mNavigationView;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.l_progress)
    LinearLayout lProgress;
    @BindView(R.id.space_big)
    LinearLayout spaceBig;
    @BindView(R.id.space_little)
    LinearLayout spaceLittle;
    @BindView(R.id.bottom_menu)
    LinearLayout bottomMenu;
    @BindView(R.id.extend_reader)
    ReaderView mReaderView;
    @BindView(R.id.menu_view)
    MenuView mMenuView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.chapter_seek_bar)
    SeekBar mChapterSeekBar;
    @BindView(R.id.light_seek_bar)
    SeekBar lightSeekBar;
    @BindView(R.id.setting_container)
    LinearLayout settingContainer;
    @BindView(R.id.rg)
    RadioGroup rg;


    @BindView(R.id.i_share)
    ImageView iShare;
    @BindView(R.id.i_back)
    ImageView iBack;
    @BindView(R.id.i_menu)
    ImageView iMenu;
    @BindView(R.id.i_setting)
    ImageView iSetting;
    @BindView(R.id.i_progress)
    ImageView iProgress;
    @BindView(R.id.i_an)
    ImageView iAn;
    @BindView(R.id.i_liang)
    ImageView iLiang;

    @BindView(R.id.t_menu)
    TextView tMenu;
    @BindView(R.id.t_setting)
    TextView tSetting;
    @BindView(R.id.t_progress)
    TextView tProgress;
    @BindView(R.id.t_theme)
    TextView tTheme;
    @BindView(R.id.t_light)
    TextView tLight;
    @BindView(R.id.t_font_big)
    TextView tFontBig;
    @BindView(R.id.t_font_little)
    TextView tFontLittle;
    @BindView(R.id.t_size)
    TextView tSize;
    @BindView(R.id.t_line_space)
    TextView tLineSpace;
    @BindView(R.id.i_space_big)
    ImageView iSpaceBig;
    @BindView(R.id.i_space_little)
    ImageView iSpaceLittle;


    private CatalogueAdapter adapter;

    /**
     * At most one of these two adapters is created, in initReader, chosen by type; the other stays
     * null, so any use of one must sit behind the same type check.
     */
    private ReaderView.Adapter<PageChapterBean.DataBean, ChapterBean> mAdapter;
    private ReaderView.Adapter<BookContentBean.DataBean, ChapterBean> eAdapter;
    private ReaderView.ReaderManager mReaderManager;
    /**
     * Set to -1 when the launch intent has no book id; it suffixes every SPUtils key used for the
     * saved reading position.
     */
    private int bookId;
    /**
     * These start empty, but getBundle overwrites them with the raw extras, which are null when an
     * extra is absent.
     */
    private String type = "", cover = "", source = "", addShelf = "", price = "";
    private MemberReadBean.DataBean meMerReadBean;
    /**
     * Base for the font steps when no size was saved; starting from 60, onViewClick keeps it
     * between 20 and 140 in steps of 20.
     */
    private int textSize = 60;
    /**
     * Base for the spacing steps; starting from 10, onViewClick keeps it between 0 and 210 in
     * steps of 10.
     */
    private int textSpace = 10;
    /**
     * Background picked from the palette radio group, -1 until one is checked; it is written to
     * SPUtils under TEXT_BG on every change.
     */
    private int bg = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Order matters: getBundle must fill type before initReader switches on it, and initReader
        // must create mReaderManager and the adapter before initView's listeners and initData's
        // callbacks use them.
        getBundle();
        initReader();
        initView();
        initData();
    }

    //    得到从上一个页面传过来的参数
    private void getBundle() {
        Intent intent = getIntent();
        // A missing book id yields -1. A null type makes the String switches in initReader and
        // initData throw NullPointerException, so callers must always pass BOOK_TYPE.
        bookId = intent.getIntExtra(Constant.BOOK_ID, -1);
        type = intent.getStringExtra(Constant.BOOK_TYPE);
        cover = intent.getStringExtra("cover");
        source = intent.getStringExtra(Constant.BOOK_EXIT_TAG);
        addShelf = intent.getStringExtra(Constant.SHELF_ADD);
        price = intent.getStringExtra("price");
    }

    //    初始化视图和保存的阅读设置
    private void initView() {
        initRecyclerViewAndDrawerLayout();

        // Size and spacing are stored as strings and parsed here. The locals shadow the fields, so
        // the restored values reach the fields only through the explicit this. assignments.
        String textSize = SPUtils.getInstance().getString(Constant.TEXT_SIZE);
        String textSpace = SPUtils.getInstance().getString(Constant.LINE_SPACE);
        int bgColor = SPUtils.getInstance().getInt(Constant.TEXT_BG);
        Log.e(TAG, "读书背景是否保存 = " + bgColor);
        boolean isNight = SPUtils.getInstance().getBoolean(Constant.TEXT_IS_NIGHT);
        if (!TextUtils.isEmpty(textSize)) {
            mReaderView.setTextSize(Integer.parseInt(textSize));
            this.textSize = Integer.parseInt(textSize);
        }
        if (!TextUtils.isEmpty(textSpace)) {
            mReaderView.setLineSpace(Integer.parseInt(textSpace));
            this.textSpace = Integer.parseInt(textSpace);
        }
        // -1 means no saved palette colour. The night or day config below sets the final
        // background in either case: it uses bgColor when that is not -1 and the mode default
        // otherwise.
        if (bgColor != -1) {
            mReaderView.setBackgroundColor(bgColor);
        }
        // Only one of the night and day buttons is visible at a time, and the visible one switches
        // to the other mode.
        if (isNight) {
            night.setVisibility(View.GONE);
            notNight.setVisibility(View.VISIBLE);
            night(R.color.setting_bg_night, R.color.text_color_night);
            nightConfig(bgColor);
        } else {
            night.setVisibility(View.VISIBLE);
            notNight.setVisibility(View.GONE);
            night(R.color.setting_bg, R.color.text_color);
            notNightConfig(bgColor);
        }


        mChapterSeekBar.getThumb().setColorFilter(Color.parseColor("#C9242B"), PorterDuff.Mode.SRC_ATOP);
        // Chapter jumps happen only when the thumb is released, not on every progress tick.
        // Progress is a 0-based chapter index, because initData sets the max to the chapter count
        // minus one, and the jump lands at character 0. Both pages are redrawn only if the load
        // succeeded.
        mChapterSeekBar.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(seekBar.getProgress(), 0);
                if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                }
            }
        });

        lightSeekBar.getThumb().setColorFilter(Color.parseColor("#C9242B"), PorterDuff.Mode.SRC_ATOP);
        lightSeekBar.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScreenUtils.changeAppBrightness(ReadActivity.this, progress);
            }
        });
        // setMax comes before setProgress because SeekBar's default max is 100, which would clamp
        // a system brightness above 100; 255 matches Android's 0–255 brightness scale. The
        // listener is already attached, so this setProgress also runs changeAppBrightness with the
        // system value whenever that value differs from the current progress.
        lightSeekBar.setMax(255);
        lightSeekBar.setProgress(ScreenUtils.getSystemBrightness(this));
    }

    //    初始化recyclerview 和nv
    private void initRecyclerViewAndDrawerLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.divider)));
        // The catalogue is filled only in initData's ebook branch, so pos indexes the same chapter
        // list eAdapter holds. A chapter whose is_need_buy is "1" closes the drawer and opens the
        // purchase dialog instead of jumping. Any other value, null included, jumps to the start
        // of that chapter.
        adapter = new CatalogueAdapter(new CatalogueAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int pos) {

                BookContentBean.DataBean item = adapter.getItem(pos);
                String is_need_buy = item.getIs_need_buy();
                Log.e(TAG, " 电子书是否需要购买 = " + is_need_buy);
                if ("1".equals(is_need_buy)) {
                    mDrawerLayout.closeDrawer(mNavigationView);
                    showNeedBuy();
                } else {
                    TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(pos, 0);
                    if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                        mReaderView.invalidateBothPage();
                    }
                    mDrawerLayout.closeDrawer(mNavigationView);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
//        把抽屉禁止
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer starts locked closed, so edge swipes cannot open it; the catalogue button
        // opens it with openDrawer. This listener unlocks it while open so it can be swiped shut,
        // and relocks it once closed.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    //    初始化阅读器
    private void initReader() {
        mReaderManager = new ReaderView.ReaderManager();
        mReaderView.setReaderManager(mReaderManager);
        // A type other than "ebook" or "page" leaves the view without an adapter, and initData
        // then fetches nothing.
        switch (type) {
            case "ebook":
                eAdapter = new MyReaderAdapter(this);
                mReaderView.setAdapter(eAdapter);
                break;
            case "page":
                mAdapter = new MemberPageAdapter();
                mReaderView.setAdapter(mAdapter);
                break;
        }
        // Page turns go through the manager. At the very first or last page the status is
        // NO_PREV_CHAPTER or NO_NEXT_CHAPTER and a toast is shown. The status is returned
        // unchanged to the ReaderView either way.
        mReaderView.setPageChangedCallback(new PageChangedCallback() {
            @Override
            public TurnStatus toPrevPage() {
                TurnStatus turnStatus = mReaderManager.toPrevPage();
                if (turnStatus == TurnStatus.NO_PREV_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有上一页啦", Toast.LENGTH_SHORT).show();
                }
                return turnStatus;
            }

            @Override
            public TurnStatus toNextPage() {
                TurnStatus turnStatus = mReaderManager.toNextPage();
                if (turnStatus == TurnStatus.NO_NEXT_CHAPTER) {
                    Toast.makeText(ReadActivity.this, "没有下一页啦", Toast.LENGTH_SHORT).show();
                }
                return turnStatus;
            }

        });

    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: the drawer, then the menu, and only then the
        // screen. With addShelf "0" the add-to-shelf dialog opens instead of finishing, "1"
        // finishes, and any other non-null value leaves the activity open.
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        } else if (mMenuView.isShowing()) {
            mMenuView.dismiss();
        } else {
            switch (addShelf) {
                case "0":
                    addInShelf();
                    break;
                case "1":
                    finish();
                    break;
            }
        }

    }

    //    设置数据源
    private void initData() {
        // Saved-position keys are suffixed with the book id; for example, bookId 42 reads BOOK_TAG
        // + "_42". A non-empty tag means a position was saved, and the reader starts from that
        // cached chapter and character before the chapter list has arrived.
        String bookTAG = SPUtils.getInstance().getString(Constant.BOOK_TAG + "_" + bookId);
        int chapterId = SPUtils.getInstance().getInt(Constant.BOOK_CHAPTER_ID + "_" + bookId);
        int charIndex = SPUtils.getInstance().getInt(Constant.BOOK_CHAR_INDEX + "_" + bookId);
        String title = SPUtils.getInstance().getString(Constant.BOOK_TAG_TITLE + "_" + bookId);

        if (!TextUtils.isEmpty(bookTAG)) {
            mReaderManager.startFromCache(title, chapterId, charIndex, "");
        }
        // Both branches subscribe on the io scheduler and deliver on the main thread, so the
        // callbacks may touch views. Status 1 is success. Any other status shows the server
        // message and finishes, and a null data list leaves everything untouched.
        switch (type) {
            case "ebook":
                ApiRetrofit.getApiService().bookContent(SPUtils
                                .getInstance().getString(Constant.TOKEN),
                        bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BookContentBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BookContentBean bean) {
                                if (bean.getStatus() == 1) {
                                    List<BookContentBean.DataBean> data = bean.getData();
                                    if (data != null) {
                                        eAdapter.setChapterList(data);
                                        eAdapter.notifyDataSetChanged();
                                        // The max is the last chapter index; for example, 12
                                        // chapters give 0–11, matching the index
                                        // toSpecifiedChapter takes. Only this e-book branch also
                                        // fills the catalogue list.
                                        mChapterSeekBar.setMax(data.size() - 1);
                                        adapter.setList(data);
                                    }
                                } else {
                                    Toast.makeText(ReadActivity.this, bean.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any request failure closes the reader after the toast, so it
                                // never stays open without a chapter list.
                                Log.e(TAG, " 电子书 目录 onError: " + e.getMessage());
                                Toast.makeText(ReadActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case "page":
                ApiRetrofit.getApiService().pageChapter(SPUtils
                                .getInstance().getString(Constant.TOKEN),
                        bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingObserver<PageChapterBean>(this) {
                            @Override
                            public void onSuccess(PageChapterBean bean) {
                                if (bean.getStatus() == 1) {
                                    List<PageChapterBean.DataBean> data = bean.getData();
                                    if (data != null) {
                                        mAdapter.setChapterList(data);
                                        mAdapter.notifyDataSetChanged();
                                        mChapterSeekBar.setMax(data.size() - 1);
                                    }
                                } else {
                                    Toast.makeText(ReadActivity.this, bean.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                Toast.makeText(ReadActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                break;

        }

        // initView never checks a radio button, so restoring settings does not fire this listener;
        // only a user's pick changes TEXT_BG.
        rgClick();
    }

    /**
     * Time of the last ACTION_DOWN in the middle third of the screen, or 0 for a down elsewhere.
     * With 0 the elapsed time at ACTION_UP is the whole epoch time, so the tap test always fails.
     */
    private long mDownTime;
    private float mDownX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        ViewConfiguration.get(this);
        int longPressTime = ViewConfiguration.getLongPressTimeout();
        int touchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // With a 1080-pixel width the middle third is 360 < x < 720 under integer division; a down
        // at x = 200 stores 0, so its up can never show the menu. Movement is checked only on x
        // against the paging touch slop, so a vertical drag still counts as a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有在屏幕中间三分之一按下才记录时间
                if (event.getX() > screenWidth / 3 && event.getX() < screenWidth * 2 / 3) {
                    mDownTime = System.currentTimeMillis();
                } else {
                    mDownTime = 0;
                }
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 短按且几乎没有滑动时显示菜单
                if (System.currentTimeMillis() - mDownTime < longPressTime &&
                        Math.abs(event.getX() - mDownX) < touchSlop) {
                    // The menu opens only when neither it nor the drawer is showing. The UP is
                    // then consumed and not passed on, so child views, the reader included, never
                    // receive it. Every other event goes to the normal dispatch.
                    if (!mMenuView.isShowing() && !mDrawerLayout.isDrawerOpen(mNavigationView)) {
                        mMenuView.show();
                        return true;
                    }
                }
        }
        return super.dispatchTouchEvent(event);
    }


    private void rgClick() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each palette entry sets the text and battery colours to one resource and picks
                // one reader background; the fifth uses main_des instead of main_text_color. If
                // checkedId matches none of them, bg keeps its previous value (initially -1) and
                // this code sets no colour on the config.
                ColorsConfig config = new ColorsConfig();
                switch (checkedId) {
                    case R.id.bg_1:
                        config.setTextColor(getResources().getColor(R.color.main_text_color));
                        config.setBatteryColor(getResources().getColor(R.color.main_text_color));
                        bg = getResources().getColor(R.color.reader_bg_0);
                        break;
                    case R.id.bg_2:
                        config.setTextColor(getResources().getColor(R.color.main_text_color));
                        config.setBatteryColor(getResources().getColor(R.color.main_text_color));
                        bg = getResources().getColor(R.color.reader_bg_1);
                        break;
                    case R.id.bg_3:
                        config.setTextColor(getResources().getColor(R.color.main_text_color));
                        config.setBatteryColor(getResources().getColor(R.color.main_text_color));
                        bg = getResources().getColor(R.color.reader_bg_2);
                        break;
                    case R.id.bg_4:
                        config.setTextColor(getResources().getColor(R.color.main_text_color));
                        config.setBatteryColor(getResources().getColor(R.color.main_text_color));
                        bg = getResources().getColor(R.color.reader_bg_3);
                        break;
                    case R.id.bg_5:
                        config.setTextColor(getResources().getColor(R.color.main_des));
                        config.setBatteryColor(getResources().getColor(R.color.main_des));
                        bg = getResources().getColor(R.color.reader_bg_4);
                        break;
                }

                // The chosen background is saved immediately, and initView hands it to the night
                // or day config on the next launch.
                mReaderView.setBackgroundColor(bg);
                mReaderView.setColorsConfig(config);
                Log.e(TAG, "读书背景设置以后就保存 = " + bg);
                SPUtils.getInstance().put(Constant.TEXT_BG, bg);

            }
        });
    }


    @OnClick({R.id.back, R.id.r_back, R.id.reader_catalogue, R.id.share, R.id.setting,
            R.id.progress, R.id.not_night, R.id.night, R.id.font_little,
            R.id.font_big, R.id.space_big, R.id.space_little})
    public void onViewClick(View view) {
        // The catalogue, progress and night buttons first hide the settings panel so that panels
        // do not stack. The setting button only toggles its own panel and leaves the progress
        // panel as it is.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.r_back:
                mDrawerLayout.closeDrawer(mNavigationView);
                break;
            case R.id.reader_catalogue:
                if (settingContainer.getVisibility() == View.VISIBLE) {
                    settingContainer.setVisibility(View.GONE);
                }
                if (lProgress.getVisibility() == View.VISIBLE) {
                    lProgress.setVisibility(View.GONE);
                }
                switch (type) {
                    case "ebook":
                        mDrawerLayout.openDrawer(mNavigationView);
                        mMenuView.dismiss();
                        break;
                    case "page":
                        // Paged books have no catalogue, so the menu stays open and only a toast
                        // is shown.
                        Toast.makeText(this, "纸书不包含目录", Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            case R.id.share:
                shareDialog();
                break;
            case R.id.setting:
                if (settingContainer.getVisibility() == View.VISIBLE) {
                    settingContainer.setVisibility(View.GONE);

                } else {
                    settingContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.progress:
                if (settingContainer.getVisibility() == View.VISIBLE) {
                    settingContainer.setVisibility(View.GONE);
                }
                if (lProgress.getVisibility() == View.VISIBLE) {
                    lProgress.setVisibility(View.GONE);
                } else {
                    lProgress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.not_night:
                if (settingContainer.getVisibility() == View.VISIBLE) {
                    settingContainer.setVisibility(View.GONE);
                }
                if (lProgress.getVisibility() == View.VISIBLE) {
                    lProgress.setVisibility(View.GONE);
                }
                night.setVisibility(View.VISIBLE);
                notNight.setVisibility(View.GONE);
                night(R.color.setting_bg, R.color.text_color);
                // Switching mode passes -1, so the reader background resets to the mode default
                // even when a palette colour is stored under TEXT_BG. The stored colour is reused
                // only on the next launch.
                notNightConfig(-1);

                // initView reads this flag to pick the night or day styling on the next launch.
                SPUtils.getInstance().put(Constant.TEXT_IS_NIGHT, false);
                break;
            case R.id.night:
                if (settingContainer.getVisibility() == View.VISIBLE) {
                    settingContainer.setVisibility(View.GONE);
                }
                if (lProgress.getVisibility() == View.VISIBLE) {
                    lProgress.setVisibility(View.GONE);
                }
                night.setVisibility(View.GONE);
                notNight.setVisibility(View.VISIBLE);
                night(R.color.setting_bg_night, R.color.text_color_night);
                nightConfig(-1);
                SPUtils.getInstance().put(Constant.TEXT_IS_NIGHT, true);
                break;
            case R.id.font_little:
                // Steps of 20: 40 drops to 20, while any value under 40 stays unchanged, so from
                // the default 60 the floor is 20. The size is saved as a string to match
                // initView's parse.
                if (textSize >= 40) {
                    textSize = textSize - 20;
                }
                mReaderView.setTextSize(textSize);
                SPUtils.getInstance().put(Constant.TEXT_SIZE, String.valueOf(textSize));
                break;
            case R.id.font_big:
                // 120 rises to 140, while any value above 120 stays unchanged, so from the default
                // 60 the ceiling is 140.
                if (textSize <= 120) {
                    textSize = textSize + 20;
                }
                Log.e(TAG, "字体变大");
                mReaderView.setTextSize(textSize);
                SPUtils.getInstance().put(Constant.TEXT_SIZE, String.valueOf(textSize));
                break;
            case R.id.space_big:
                // 200 rises to 210 and anything larger stays, giving a ceiling of 210 from the
                // default 10.
                if (textSpace <= 200) {
                    textSpace = textSpace + 10;
                }
                mReaderView.setLineSpace(textSpace);
                SPUtils.getInstance().put(Constant.LINE_SPACE, String.valueOf(textSpace));
                break;
            case R.id.space_little:
                // 10 drops to 0 and smaller values stay, so the floor is 0.
                if (textSpace >= 10) {
                    textSpace = textSpace - 10;
                }
                mReaderView.setLineSpace(textSpace);
                SPUtils.getInstance().put(Constant.LINE_SPACE, String.valueOf(textSpace));
                break;
        }
    }

    /**
     * Recolours the seven menu and settings labels with the given colour resource. Icons, bars and
     * the reader itself are restyled by nightConfig or notNightConfig, which every caller invokes
     * right after.
     */
    private void night(int bgColor, int textColor) {
        tMenu.setTextColor(getResources().getColor(textColor));
        tSetting.setTextColor(getResources().getColor(textColor));
        tProgress.setTextColor(getResources().getColor(textColor));
        tLight.setTextColor(getResources().getColor(textColor));
        tSize.setTextColor(getResources().getColor(textColor));
        tLineSpace.setTextColor(getResources().getColor(textColor));
        tTheme.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Night styling for the toolbar, bottom menu, icons and reader text. A bgColor of -1 falls back
     * to the night default background, and any other value is used as the colour.
     */
    private void nightConfig(int bgColor) {
        toolBar.setBackgroundColor(getResources().getColor(R.color.bottom_menu_color_night));
        bottomMenu.setBackgroundColor(getResources().getColor(R.color.bottom_menu_color_night));
        iShare.setImageDrawable(getResources().getDrawable(R.drawable.share_night));
        iBack.setImageDrawable(getResources().getDrawable(R.drawable.back_night));
        iMenu.setImageDrawable(getResources().getDrawable(R.drawable.book_menu_night));
        iSetting.setImageDrawable(getResources().getDrawable(R.drawable.book_setting_night));
        iProgress.setImageDrawable(getResources().getDrawable(R.drawable.book_progress_night));

        if (bgColor == -1) {
            mReaderView.setBackgroundColor(getResources().getColor(R.color.setting_bg_night));
        } else {
            mReaderView.setBackgroundColor(bgColor);
        }

        tFontBig.setTextColor(getResources().getColor(R.color.main_des));
        tFontLittle.setTextColor(getResources().getColor(R.color.main_des));
        iSpaceBig.setImageDrawable(getResources().getDrawable(R.drawable.book_space_big_night));
        iSpaceLittle.setImageDrawable(getResources().getDrawable(R.drawable.book_space_little_night));
        // A new ColorsConfig is set on the reader here, so text colours chosen through the palette
        // radio group give way to the night colours.
        ColorsConfig config = new ColorsConfig(getResources().getColor(R.color.main_des),
                getResources().getColor(R.color.main_des));
        mReaderView.setColorsConfig(config);
    }

    /**
     * Day counterpart of nightConfig with the same rule: -1 gives the day default background and
     * any other value is used as is. It is called from initView with the saved colour and from the
     * day button with -1.
     */
    private void notNightConfig(int bgColor) {
        toolBar.setBackgroundColor(getResources().getColor(R.color.bottom_menu_color));
        bottomMenu.setBackgroundColor(getResources().getColor(R.color.bottom_menu_color));
        iShare.setImageDrawable(getResources().getDrawable(R.drawable.share));
        iBack.setImageDrawable(getResources().getDrawable(R.drawable.back));
        iMenu.setImageDrawable(getResources().getDrawable(R.drawable.book_menu));
        iSetting.setImageDrawable(getResources().getDrawable(R.drawable.book_setting));
        iProgress.setImageDrawable(getResources().getDrawable(R.drawable.book_progress));

        if (bgColor == -1) {
            mReaderView.setBackgroundColor(getResources().getColor(R.color.setting_bg));
        } else {
            mReaderView.setBackgroundColor(bgColor);
        }
        tFontBig.setTextColor(getResources().getColor(R.color.main_text_color));
        tFontLittle.setTextColor(getResources().getColor(R.color.main_text_color));
        iSpaceBig.setImageDrawable(getResources().getDrawable(R.drawable.book_space_big));
        iSpaceLittle.setImageDrawable(getResources().getDrawable(R.drawable.book_space_little));
        // As in nightConfig, a fresh ColorsConfig replaces any palette text colours with the day
        // pair.
        ColorsConfig config = new ColorsConfig(getResources()
                .getColor(R.color.text_color),
                getResources().getColor(R.color.text_color));
        mReaderView.setColorsConfig(config);

    }

    //    添加到书架
    private void addInShelf() {
        // Captures the current chapter, character offset, page index and page count from the
        // reader's resolver and passes them to AddShelfDialog. Chapter id, char index and title
        // travel under the same Constant keys that initData reads back, where they are suffixed
        // with the book id.
        int chapterIndex = mReaderManager.getReaderResolve().getChapterIndex();
        int charIndex = mReaderManager.getReaderResolve().getCharIndex();
        int pageNum = mReaderView.getReaderManager().getReaderResolve().getPageSum();
        int pageIndex = mReaderView.getReaderManager().getReaderResolve().getPageIndex();
        Log.e(TAG, "pageIndex = " + pageIndex + ",pageNum = " + pageNum);
        String title = "";
        // The list is checked for null and emptiness before get(chapterIndex). If the chapter list
        // has not loaded yet, the title stays empty.
        if (mReaderView.getAdapter().getChapterList() != null && mReaderView.getAdapter().getChapterList().size() > 0) {
            Object chapter = mReaderView.getAdapter().getChapterList().get(chapterIndex);
            title = mReaderView.getAdapter().obtainCacheKey(chapter);
        }
        AddShelfDialog addShelfDialog = new AddShelfDialog();
        addShelfDialog.show(getSupportFragmentManager(), "");
        Bundle bundle = new Bundle();
        // The book id travels as a String here, while showNeedBuy passes it as an int under
        // "bookId".
        bundle.putString(Constant.BOOK_ID, String.valueOf(bookId));
        bundle.putString("cover", cover);
        bundle.putInt(Constant.BOOK_CHAPTER_ID, chapterIndex);
        bundle.putInt(Constant.BOOK_CHAR_INDEX, charIndex);
        bundle.putString(Constant.BOOK_TAG_TITLE, title);
        bundle.putInt(Constant.BOOK_PAGE_INDEX, pageIndex);
        bundle.putInt(Constant.BOOK_PAGE_SUM, pageNum);
        bundle.putString(Constant.BOOK_EXIT_TAG, source);
        addShelfDialog.setArguments(bundle);
    }

    private void shareDialog() {
        // Shown with no arguments, so this screen gives ShareDialog nothing about the book.
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Gives the purchase dialog the book id, cover and price from the launch extras; cover and
     * price may be null if those extras were absent. It is reached from the catalogue when a
     * chapter needs buying.
     */
    public void showNeedBuy() {
        NeedBuyDialog buyDialog = new NeedBuyDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        bundle.putString("cover", cover);
        bundle.putString("price", price);
        buyDialog.setArguments(bundle);
        buyDialog.show(getSupportFragmentManager(), "");
    }
}
