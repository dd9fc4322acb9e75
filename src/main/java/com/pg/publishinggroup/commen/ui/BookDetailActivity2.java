/*
 * Shows the detail screen of one book, chosen by the "id" intent extra, and starts the reading,
 * shelf, cart, purchase, comment and share actions for it. bookDetail drives the screen. Its
 * response goes to setUI, which fills the views and splits on is_virtual into a paper layout (a
 * chapter preview plus paged comments) or an e-book layout (a catalog preview plus comment and
 * review tabs). When that request completes, the related-books request starts. The fields id,
 * price, cover, book_shelf and nowBookBuy are set from the detail data and then read by the click
 * handlers and preData. Calls go through ApiRetrofit as RxJava streams, and most clicks first need
 * a stored token.
 */
package com.pg.publishinggroup.commen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.adapter.RecycleViewDivider;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AboutBookBean;
import com.pg.publishinggroup.apiservices.model.BookBuyBean;
import com.pg.publishinggroup.apiservices.model.BookCommentBean;
import com.pg.publishinggroup.apiservices.model.BookContentBean;
import com.pg.publishinggroup.apiservices.model.BookDetailBean;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.apiservices.model.PageChapterBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.commen.ui.membercard.MemberCardActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.adapter.BookAboutAdapter;
import com.pg.publishinggroup.main.adapter.BookDetailCommentAdapter;
import com.pg.publishinggroup.main.adapter.CatalogAdapter;
import com.pg.publishinggroup.main.adapter.PCatalogAdapter;
import com.pg.publishinggroup.main.ui.book.BookCatalogActivity;
import com.pg.publishinggroup.main.ui.book.EBookCommentFragment;
import com.pg.publishinggroup.main.ui.book.EBookReViewFragment;
import com.pg.publishinggroup.main.ui.book.PageBookCatalogActivity;
import com.pg.publishinggroup.main.ui.book.WriteCommentActivity;
import com.pg.publishinggroup.main.ui.book.WriteReViewActivity;
import com.pg.publishinggroup.read.ReadActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.views.HorizontalLayoutManager;
import com.pg.publishinggroup.views.ViewPagerForScrollView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-screen state that the asynchronous callbacks below share with the click handlers, so
 * any of these fields may still hold its default when a tap arrives before the detail response.
 */
public class BookDetailActivity2 extends BaseActivity {


    /**
     * Prefix for every Log.e call in this activity.
     */
    private static String TAG = "==BookDetailActivity ";
    @BindView(R.id.recyclerView_a)
    RecyclerView aRecyclerView;
    @BindView(R.id.b_type)
    TextView bType;
    @BindView(R.id.b_number)
    TextView bNumber;
    @BindView(R.id.b_time)
    TextView bTime;
    @BindView(R.id.b_size)
    TextView bSize;
    @BindView(R.id.b_font_num)
    TextView bFontNum;
    @BindView(R.id.b_page)
    TextView bPage;
    @BindView(R.id.back_book_detail)
    LinearLayout backBookDetail;
    @BindView(R.id.home)
    LinearLayout home;
    @BindView(R.id.book_pic)
    ImageView bookPic;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.book_author)
    TextView bookAuthor;
    @BindView(R.id.book_type)
    TextView bookType;
    @BindView(R.id.book_source)
    TextView bookSource;
    @BindView(R.id.book_price)
    TextView bookPrice;
    @BindView(R.id.book_try)
    TextView bookTry;
    @BindView(R.id.book_in_case)
    TextView bookInCase;
    @BindView(R.id.book_in_sc)
    TextView bookInSc;
    @BindView(R.id.shopping_cart)
    RelativeLayout shoppingCart;
    @BindView(R.id.t_num)
    TextView tNum;
    @BindView(R.id.book_buy)
    TextView bookBuy;
    @BindView(R.id.recyclerView_comm)
    RecyclerView commRecyclerView;
    /**
     * Backs only the first BookDetailCommentAdapter; each later adapter built by initRecyclerView
     * takes the list of the adapter before it.
     */
    List<BookCommentBean.DataBean.ListBean> allData = new ArrayList<>();
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Set in getBundle from the "id" extra, and null when that extra is absent. bookContent,
     * pBookContent, relate, addShelf, addShoppingCart, bookComment and preData pass it through
     * Integer.parseInt, so it must hold a decimal integer by the time they run.
     */
    private String id = "";
    private BookDetailCommentAdapter cAdapter;
    /**
     * Comment page, counted from 1: set back to 1 before each paper-book refresh, raised by the
     * load-more listener, and stepped back after a failed load-more.
     */
    private int page = 1;
    /**
     * Taken from each successful comment response. It stays 0 until then, and with 0 the test size
     * < pageSize in setCommentAdapterData can never be true.
     */
    int pageSize = 0;
    /**
     * Also 0 until the first comment response, so a load-more before then moves page from 1 to 2,
     * finds 2 > 0 and ends the list.
     */
    int totalPage = 0;
    /**
     * Set from the detail data, shown after a yen sign, and passed to ReadActivity by preData.
     */
    private String price = "";
    @BindView(R.id.ebook_try_read)
    TextView bookTryRead;
    @BindView(R.id.ebook_in)
    TextView bookIn;
    @BindView(R.id.e)
    LinearLayout ebookActions;
    @BindView(R.id.z)
    LinearLayout paperActions;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPagerForScrollView viewPager;
    @BindView(R.id.comment_i)
    TextView iComment;
    @BindView(R.id.recyclerView_c)
    RecyclerView cRecyclerView;
    @BindView(R.id.show)
    Button showInfo;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.detail_all)
    TextView detailAll;
    @BindView(R.id.show_catlog)
    Button showCatlog;
    @BindView(R.id.catlog)
    LinearLayout catLog;
    @BindView(R.id.d_info)
    LinearLayout infoContainer;
    @BindView(R.id.l)
    LinearLayout contentLayout;
    @BindView(R.id.d_comment)
    ConstraintLayout pCContainer;
    @BindView(R.id.d_tab)
    LinearLayout eCContainer;
    @BindView(R.id.d_about)
    ConstraintLayout aboutContainer;
    @BindView(R.id.tip_no_about)
    TextView noAbout;
    @BindView(R.id.tip_fail)
    TextView fail;
    @BindView(R.id.p_comment)
    TextView comment;
    @BindView(R.id.member)
    TextView member;
    /**
     * Read only by the login checks in onClick; each request reads the token from SPUtils again
     * instead of using this field.
     */
    private String token = "";

    private int nowBookBuy;//判断图书是否购买

    /**
     * Set from the detail data and changed to 1 after a successful addShelf. preData passes it as
     * text under Constant.SHELF_ADD, so 1 becomes "1".
     */
    private int book_shelf;
    /**
     * Cover URL from the detail data; loaded into bookPic and passed to ReadActivity.
     */
    private String cover = "";
    /**
     * Holds the Disposables that the plain Observer callbacks register in onSubscribe, so
     * onDestroy can cancel them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    @BindView(R.id.tip_no)
    TextView tipNo;

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int getResId() {
        return R.layout.activity_detail2;
    }

    /**
     * Order matters here. getBundle must set id before bookDetail uses it, and initRecyclerView
     * must create cAdapter before any comment response, because bookComment's callbacks call into
     * cAdapter. Each of bookDetail's callbacks calls dismissLoading to close the showLoading
     * opened here.
     */
    @Override
    protected void initDatas() {
        token = SPUtils.getInstance().getString(Constant.TOKEN);
        getBundle();
        initRecyclerView();
        showLoading();
        bookDetail();
        getShoppingCartNum();
    }

    /**
     * Reads the book id and sets the listeners for the description toggle and the member link.
     * Both listeners stay for the life of the activity.
     */
    private void getBundle() {
        id = getIntent().getStringExtra("id");
        Log.e(TAG, " 图书 ID = " + id);
        // 查看全部
        showInfo.setOnClickListener(new View.OnClickListener() {
            // Belongs to this one anonymous listener. It starts false, so the first tap shows
            // detailAll and changes the label to "收起".
            private boolean isOpen = false;

            @Override
            public void onClick(View v) {
                // setUI puts the same description into detail and detailAll, so this toggle only
                // changes which of the two is visible, plus the button label.
                if (isOpen){
                    isOpen = false;
                    showInfo.setText("查看全部");
                    detail.setVisibility(View.VISIBLE);
                    detailAll.setVisibility(View.GONE);
                }else {
                    isOpen = true;
                    showInfo.setText("收起");
                    detail.setVisibility(View.GONE);
                    detailAll.setVisibility(View.VISIBLE);
                }
            }
        });
        member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             toGo(MemberCardActivity.class);
            }
        });
    }

    /**
     * Repeats the loading steps of initDatas except getBundle and showLoading. bookDetail's
     * callbacks still call dismissLoading with no matching showLoading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again, since the user may have logged in through a login gate meanwhile.
        token = SPUtils.getInstance().getString(Constant.TOKEN);
        initRecyclerView();
        bookDetail();
        getShoppingCartNum();
    }

    /**
     * Every branch except back and home first needs a non-empty token; without one the user goes
     * to toGoLoginCanBack. The token checks inside the comment_i branch repeat that test.
     */
    @OnClick({R.id.back_book_detail, R.id.home, R.id.shopping_cart,
            R.id.book_try, R.id.book_in_case, R.id.book_in_sc, R.id.book_buy, R.id.ebook_in, R.id.ebook_try_read, R.id.comment_i,
            R.id.share,R.id.p_comment})
    public void onClick(View view) {
        // Created for every tap but filled only by the comment and review branches.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.share:
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    shareDialog();
                }
                break;
            case R.id.comment_i:
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    // The selected tab decides the action: 0 writes a comment and 1 writes a
                    // review. Tabs exist only after initEBookTab has run for an e-book. With no
                    // tab selected the position is -1, which reaches the default case and does
                    // nothing.
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    switch (selectedTabPosition) {
                        case 0:
                            if (TextUtils.isEmpty(token)) {
                                toGoLoginCanBack();
                            } else {
                                Log.e(TAG, "判断图书是否购买 = " + nowBookBuy);
                                // nowBookBuy stays 0 until setUI runs, so a tap before the detail
                                // loads is refused the same way as for an unbought book.
                                if (nowBookBuy == 0) {
                                    Toast.makeText(this, "图书未购买，暂不能评论", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                bundle.putString("id", id);
                                // "comment_ebook" here and "comment_page" in the p_comment branch
                                // are the two values this screen sends to WriteCommentActivity
                                // under Constant.COMMENT_TYPE.
                                bundle.putString(Constant.COMMENT_TYPE, "comment_ebook");
                                toGo(WriteCommentActivity.class, bundle);
                            }
                            break;
                        case 1:
                            if (TextUtils.isEmpty(token)) {
                                toGoLoginCanBack();
                            } else {
                                if (nowBookBuy == 0) {
                                    Toast.makeText(this, "图书未购买，暂不能添加读后感", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                bundle.putString("id", id);
                                bundle.putString(Constant.TYPE_REVIEW, "review_detail");
                                toGo(WriteReViewActivity.class, bundle);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            // ebook_in (e-book layout) and book_in_case (paper layout) both call addShelf, one for
            // each layout.
            case R.id.ebook_in:
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    addShelf();
                }
                break;
            case R.id.ebook_try_read:
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    // preData receives the same text it later sends to ReadActivity as the book
                    // type: "ebook" here and "page" for the paper try-read.
                    if (!TextUtils.isEmpty(id)) {
                        preData("ebook");
                    }
                }
                break;
            case R.id.back_book_detail:
                finish();
                break;
            case R.id.home:
                // EVENT_CODE_MAIN is posted before MainActivity is opened and this screen is closed.
                EventBusUtil.sendEvent(new Event<String>(Constant.EVENT_CODE_MAIN, "返回首页"));
                toGoThenKill(MainActivity.class);
                break;
            case R.id.shopping_cart://购物车
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    toGo(ShoppingCartActivity.class);
                }
                break;
            case R.id.book_try:
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    if (!TextUtils.isEmpty(id)) {
                        preData("page");
                    }
                }
                break;
            case R.id.book_in_case://加入书架
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    addShelf();
                }
                break;
            case R.id.book_in_sc://加入购物车
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    addShoppingCart();
                }
                break;
            case R.id.book_buy://立即购买
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    // An empty id is reported as a parameter error rather than sent to bookBuy.
                    if (!TextUtils.isEmpty(id)) {
                        Log.e(TAG, "立即订购 id = " + id);
                        bookBuy(id);
                    } else {
                        Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.p_comment://纸书评论
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    if (nowBookBuy == 0) {
                        Toast.makeText(this, "图书未购买，暂不能评论", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    bundle.putString("id", id);
                    bundle.putString(Constant.COMMENT_TYPE, "comment_page");
                    toGo(WriteCommentActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * This is the only source of the book data. A status of 1 shows the content and passes the
     * data to setUI. Any other status, or an error, hides the content, shows the fail tip and
     * finishes the screen. RxJava calls onComplete after onNext but never after onError, so relate
     * runs only when this request completes.
     */
    private void bookDetail() {
        ApiRetrofit.getApiService().bookDetail(SPUtils.getInstance().getString(Constant.TOKEN), id)
                .compose(setThread()).subscribe(new Observer<BookDetailBean>() {


            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(BookDetailBean bean) {
                dismissLoading();
                String format = GsonUtil.format(bean);
                Log.e(TAG, "图书详情 =  " + format);
                if (bean.getStatus() == 1) {
                    contentLayout.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.GONE);
                    BookDetailBean.DataBean data = bean.getData();
                    // A status-1 response with null data leaves the content visible but unfilled.
                    if (data != null) {
                        setUI(data);
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    fail.setVisibility(View.VISIBLE);
                    Toast.makeText(BookDetailActivity2.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                Log.e(TAG, "图书详情 onError: " + e.getMessage());
                Toast.makeText(BookDetailActivity2.this, "详情图书获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                contentLayout.setVisibility(View.GONE);
                fail.setVisibility(View.VISIBLE);
                finish();
            }

            @Override
            public void onComplete() {
                // Also runs after the non-1 branch has already called finish, so the related-books
                // request is still sent in that case.
                dismissLoading();
                relate();
            }
        });
    }

    /**
     * Loads the comment page held in the page field. isRefresh tells setCommentAdapterData whether
     * to replace the rows or add to them, and tells the error path whether to step page back. Each
     * successful response replaces pageSize and totalPage, which the load-more checks read.
     */
    private void bookComment(boolean isRefresh) {
        ApiRetrofit.getApiService().comment(Integer.parseInt(id), page)
                .compose(setThread()).subscribe(new Observer<BookCommentBean>() {


            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(BookCommentBean bean) {
                if (bean.getStatus() == 1) {
                    BookCommentBean.DataBean data = bean.getData();
                    pageSize = data.getPageSize();
                    totalPage = data.getTotalPage();
                    List<BookCommentBean.DataBean.ListBean> list = data.getList();
                    // An empty but non-null list still hides the no-comment tip; only a non-1
                    // status or an error shows it.
                    if (list != null) {
                        tipNo.setVisibility(View.GONE);
                        setCommentAdapterData(isRefresh, list, pageSize);
                    }
                } else {
                    tipNo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "图书评论 onError: " + e.getMessage());
                tipNo.setVisibility(View.VISIBLE);
                // After a failure, load-more is marked failed and turned back on, and the page is
                // stepped back, so the user can trigger the same page again.
                cAdapter.loadMoreFail();
                cAdapter.setEnableLoadMore(true);
                if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called by initDatas and by every onResume. The layout manager, adapter and listeners are set
     * again each time on the same RecyclerView.
     */
    private void initRecyclerView() {
        // Builds a new adapter each time this runs, which includes every onResume. It keeps the
        // rows already shown (allData at first) until the next comment response replaces them.
        cAdapter = new BookDetailCommentAdapter(cAdapter == null ? allData : cAdapter.getData());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        commRecyclerView.setLayoutManager(manager);
        // The divider is added only when none is present, because this method runs again on each
        // resume and would otherwise stack dividers.
        if (commRecyclerView.getItemDecorationCount() == 0) {
            commRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        }
        commRecyclerView.setHasFixedSize(true);
        commRecyclerView.setNestedScrollingEnabled(false);
        commRecyclerView.setAdapter(cAdapter);
        cAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the check. Once it passes totalPage, no request is
                // made and the list is marked ended.
                page += 1;
                // Example: with totalPage 3 and page 3 already loaded, the next request raises
                // page to 4; 4 > 3, so loadMoreEnd is called and nothing is sent.
                if (page > totalPage) {
                    cAdapter.loadMoreEnd();
                } else {
                    bookComment(false);
                }
            }
        }, commRecyclerView);

        cAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the comment's first picture in PicBigActivity, which reads it under "img".
                BookCommentBean.DataBean.ListBean item = (BookCommentBean.DataBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                List<String> images = item.getImages();
                ArrayList<String> imgList = new ArrayList<>();
                // A tap on a comment with a null or empty images list does nothing, and only the
                // first of several pictures is passed on.
                if (images != null && images.size() > 0) {
                    imgList.addAll(images);

                    bundle.putString("img", imgList.get(0));
                    toGo(PicBigActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Fills every view from the detail data and picks the layout. nowBookBuy is set here, so the
     * purchase checks in onClick see the real value only after the first detail response.
     */
    private void setUI(BookDetailBean.DataBean data) {
        cover = data.getCover();
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(bookPic, cover).build();
        GlideImageLoader.getInstance().showImage(ops);
        nowBookBuy = data.getNow_book_buy();
        bookName.setText(data.getName());
        // Builds the credit line from editor, author and translator, skipping any that is null or
        // empty. Parts after the first are joined with a single backslash. Examples: editor A and
        // author B give "  编:A\著:B"; author B alone gives "著:B"; translator C alone gives "译: C".
        String s = "";
        if (data.getEditor() != null && !data.getEditor().equals("")) {
            s += "  编:" + data.getEditor();
        }
        if (data.getAuthor() != null && !data.getAuthor().equals("")) {
            if (s.trim().equals("")) {
                s += "著:" + data.getAuthor();
            } else {
                s += "\\著:" + data.getAuthor();
            }
        }
        if (data.getTranslator() != null && !data.getTranslator().equals("")) {
            if (s.trim().equals("")) {
                s += "译: " + data.getTranslator();
            } else {
                s += "\\译: " + data.getTranslator();
            }
        }
        bookAuthor.setText(s);
        //is_virtual 是否虚拟商品 1 是
        String is_virtual = data.getIs_virtual();
        // String.valueOf turns a null is_virtual into "null", which goes to default. Then neither
        // layout is set and no catalog, comment or tab setup happens, but the shared fields after
        // the switch are still filled. "0" selects the paper layout and "1" the e-book layout.
        switch (String.valueOf(is_virtual)) {
            case "0":
                // A cart_book of 1 greys out and disables the add-to-cart button, the same state
                // addShoppingCart sets after a successful add.
                if (data.getCart_book() == 1) {//本书加入过购物车 1 是
                    bookInSc.setTextColor(getResources().getColor(R.color.main_des));
                    bookInSc.setClickable(false);
                } else {
                    bookInSc.setTextColor(getResources().getColor(R.color.main_text_color));
                    bookInSc.setClickable(true);
                }
                bookType.setText("纸书");
                // Needs a tags list with at least one entry; only the first tag is shown.
                bookSource.setText(data.getTags().get(0));
                shoppingCart.setVisibility(View.VISIBLE);
                home.setVisibility(View.GONE);
                paperActions.setVisibility(View.VISIBLE);
                ebookActions.setVisibility(View.GONE);
                catLog.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.VISIBLE);
                pCContainer.setVisibility(View.VISIBLE);
                eCContainer.setVisibility(View.GONE);
                aboutContainer.setVisibility(View.VISIBLE);
                pCContainer.setVisibility(View.VISIBLE);
                eCContainer.setVisibility(View.GONE);
                pBookContent();

                // Each detail load, including the one from onResume, restarts the comments at page
                // 1 as a refresh that replaces the existing rows.
                page = 1;
                bookComment(true);
                break;
            case "1":
                bookType.setText("电子书");
                // For e-books the source label and bFontNum, set below, both show getWords.
                bookSource.setText(data.getWords());
                shoppingCart.setVisibility(View.GONE);
                home.setVisibility(View.VISIBLE);
                paperActions.setVisibility(View.GONE);
                ebookActions.setVisibility(View.VISIBLE);
                catLog.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.GONE);
                pCContainer.setVisibility(View.GONE);
                eCContainer.setVisibility(View.VISIBLE);
                aboutContainer.setVisibility(View.GONE);
                pCContainer.setVisibility(View.GONE);
                eCContainer.setVisibility(View.VISIBLE);
                // The e-book catalog preview and the comment and review tabs are built anew each
                // time setUI runs for an e-book.
                bookContent();
                initEBookTab();
                break;
            default:
                break;
        }
        book_shelf = data.getBook_shelf();
        price = data.getPrice();
        // The price is shown as returned, after "¥ "; an empty price shows only the symbol and a
        // space.
        bookPrice.setText("¥ " + price);
        detail.setText(data.getDescribe());
        detailAll.setText(data.getDescribe());
        bNumber.setText(data.getIsbn());
        bTime.setText(data.getPublish_date());
        bSize.setText(data.getSpec());
        bFontNum.setText(data.getWords() );
        bType.setText(data.getBinding());//装订
        bPage.setText(data.getPages());
    }

    // 电子书 目录
    private void bookContent() {
               // Shows at most the first 6 catalog entries. For example, 10 entries become a
               // subList view of indexes 0 to 5, backed by the response list. Tapping showCatlog
               // sends the whole response to BookCatalogActivity as a Parcelable under "catlog",
               // inside the "bundle" extra. An empty list, a non-1 status or an error leaves
               // cRecyclerView and showCatlog unchanged.
               ApiRetrofit.getApiService().bookContent(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(id))
                .compose(setThread())
                .subscribe(new Observer<BookContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BookContentBean bean) {
                        if (bean.getStatus() == 1) {
                            List<BookContentBean.DataBean> data = bean.getData();
                            if (data != null && data.size() != 0) {
                                cRecyclerView.setLayoutManager(new LinearLayoutManager(BookDetailActivity2.this));
                                CatalogAdapter adapter = new CatalogAdapter(BookDetailActivity2.this);
                                cRecyclerView.setAdapter(adapter);
                                List<BookContentBean.DataBean> dataBeans = data.size() > 6 ? data.subList(0, 6) : data;
                                adapter.setDatas(dataBeans);
                                showCatlog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(BookDetailActivity2.this, BookCatalogActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("catlog", bean);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "请求图书目录 onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 纸书 目录
    private void pBookContent() {
        // Paper version of bookContent, opening PageBookCatalogActivity with the same "catlog" and
        // "bundle" keys. The request runs on Schedulers.io and its callbacks on the Android main
        // thread, which the view updates need. Unlike bookContent, a non-null empty list still
        // sets an empty adapter and the catalog button.
        ApiRetrofit.getApiService().pageChapter(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<PageChapterBean>() {
                    @Override
                    public void onNext(PageChapterBean bean) {
                        if (bean.getStatus() == 1) {
                            List<PageChapterBean.DataBean> data = bean.getData();
                            if (data != null) {
                                cRecyclerView.setLayoutManager(new LinearLayoutManager(BookDetailActivity2.this));
                                PCatalogAdapter adapter = new PCatalogAdapter(BookDetailActivity2.this);
                                cRecyclerView.setAdapter(adapter);
                                List<PageChapterBean.DataBean> dataBeans = new ArrayList<>();

                                // More than 6 chapters gives a subList view of the first 6; 6 or
                                // fewer are copied into the new ArrayList.
                                if (data.size() > 6) {
                                    dataBeans = data.subList(0, 6);
                                } else {
                                    dataBeans.addAll(data);
                                }
                                adapter.setDatas(dataBeans);
                                showCatlog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(BookDetailActivity2.this, PageBookCatalogActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("catlog", bean);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "纸书目录 onError: " + e.getMessage());
                    }

                });
    }

    /**
     * The order of the fragments must match the order of the tab titles: index 0 is
     * EBookCommentFragment with "评论", index 1 is EBookReViewFragment with "读后感". The comment_i
     * branch of onClick uses the same indexes to choose what to write.
     */
    private void initEBookTab() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(EBookCommentFragment.newInstance(id));
        fragments.add(EBookReViewFragment.newInstance(id));

        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);

        ArrayList<String> tabs = new ArrayList<>();

        tabs.add("评论");
        tabs.add("读后感");

        adapter.setTabs(tabs);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the iComment label in step with the selected tab, so the label names the action
        // that onClick takes for that position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        iComment.setText("我要评论");
                        break;
                    case 1:
                        iComment.setText("写读后感");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the raw body for a "status" field instead of a typed bean. Only status 1 shows
     * success, sets book_shelf to 1 and posts ADD_SHELF_SUCCESS on the event bus. Any body that
     * parses then greys out and disables both shelf buttons, whatever its status. An IOException
     * or JSONException is only printed, and the buttons stay as they were.
     */
    private void addShelf() {
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        } else {
            ApiRetrofit.getApiService().addShelf(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(id))
                    .compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {


                @Override
                public void onSuccess(ResponseBody bean) {
                    try {
                        String json = bean.string();
                        JSONObject object = new JSONObject(json);
                        int status = object.getInt("status");
                        if (status == 1) {
                            Toast.makeText(BookDetailActivity2.this, "加入书架成功", Toast.LENGTH_SHORT).show();
                            book_shelf = 1;
                            EventBusUtil.sendEvent(new Event<String>(Constant.ADD_SHELF_SUCCESS, "加入书架成功"));
                        }
                        bookInCase.setTextColor(getResources().getColor(R.color.main_des));
                        bookInCase.setClickable(false);

                        bookIn.setTextColor(getResources().getColor(R.color.main_des));
                        bookIn.setClickable(false);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    Log.e(TAG, "加入书架onError: " + e.getMessage());
                    Toast.makeText(BookDetailActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs from bookDetail's onComplete. It fills the related-books row when the list is non-empty
     * and otherwise shows the noAbout tip. A non-1 status changes neither view.
     */
    private void relate() {
        ApiRetrofit.getApiService().relate(Integer.parseInt(id))
                .compose(setThread()).subscribe(new Observer<AboutBookBean>() {


            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(AboutBookBean bean) {
                if (bean.getStatus() == 1) {
                    List<AboutBookBean.DataBean> data = bean.getData();
                    if (data != null && data.size() > 0) {
                        noAbout.setVisibility(View.GONE);
                        HorizontalLayoutManager manager = new HorizontalLayoutManager(1, 3);
                        aRecyclerView.setLayoutManager(manager);
                        BookAboutAdapter adapter = new BookAboutAdapter(BookDetailActivity2.this);
                        aRecyclerView.setAdapter(adapter);
                        adapter.setDatas(data);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemOnClick(int position) {
                                AboutBookBean.DataBean dataBean = adapter.getDatas().get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", dataBean.getId());
                                // Opens this same activity for the related book, passing its id
                                // under "id", the key getBundle reads.
                                toGoThenKill(BookDetailActivity2.class, bundle);
                            }
                        });
                    } else {
                        noAbout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, " 相关图书 onError: " + e.getMessage());
                Toast.makeText(BookDetailActivity2.this, "相关图书请求异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Example: with pageSize 10, a refresh that returns 4 rows replaces the list and ends
     * load-more, while an added page of 10 rows is appended and marked complete so another page
     * can be requested. In BaseQuickAdapter, the flag passed to loadMoreEnd hides the end footer,
     * so only a short first page hides it.
     */
    private void setCommentAdapterData(boolean isRefresh, List<BookCommentBean.DataBean.ListBean> data, int pageSize) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            cAdapter.setNewData(data);
        } else {
            if (size > 0) {
                cAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            cAdapter.loadMoreEnd(isRefresh);
        } else {
            cAdapter.loadMoreComplete();
        }
    }


    /**
     * Adds this book to the cart. On status 1 it refreshes the cart count and disables the button,
     * which matches what setUI does when cart_book is 1. Any other status shows a failure toast.
     * Network failures are ignored.
     */
    private void addShoppingCart() {
        ApiRetrofit.getApiService().addCart(SPUtils.getInstance().getString(Constant.TOKEN)
                , Integer.parseInt(id), 1).compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {


                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            JSONObject object = new JSONObject(json);
                            int status = object.getInt("status");
                            if (status == 1) {
                                Toast.makeText(BookDetailActivity2.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                getShoppingCartNum();
                                bookInSc.setTextColor(getResources().getColor(R.color.main_des));
                                bookInSc.setClickable(false);
                            } else {
                                Toast.makeText(BookDetailActivity2.this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * Shows the cart_count from the user-profile response in the tNum badge as text, unchanged. It
     * runs from initDatas, from onResume and after a successful addShoppingCart.
     */
    private void getShoppingCartNum() {
        ApiRetrofit.getApiService().getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new Observer<GetMineBean>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(GetMineBean bean) {
                        if (bean.getStatus() == 1) {
                            GetMineBean.DataBean data = bean.getData();
                            String cart_count = data.getCart_count();
                            tNum.setText(cart_count);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "个人中心  onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Requests a buy-now order for one book. Only a body whose raw status is 1 is mapped to
     * BookBuyBean with Gson. Its data goes to OrderSureActivity as a Parcelable, with
     * "book_order_buy_now" as the order type. Any other status shows the server's "msg" text.
     */
    private void bookBuy(String bookId) {
        ApiRetrofit.getApiService().bookBuy(SPUtils.getInstance().getString(Constant.TOKEN), "1", bookId)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {


                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                BookBuyBean bookBuyBean = GsonUtil.json2Bean(json, BookBuyBean.class);
                                BookBuyBean.DataBean data = bookBuyBean.getData();
                                // A status-1 body with no data opens nothing and shows nothing.
                                if (data != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable(Constant.BOOK_BUY_NOW_BEAN, data);
                                    bundle.putString(Constant.BOOK_ORDER_TYPE, "book_order_buy_now");
                                    toGo(OrderSureActivity.class, bundle);
                                }
                            } else {
                                Toast.makeText(BookDetailActivity2.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onFail: " + e.getMessage());
                    }
                });
    }

    // 分享
    private void shareDialog() {
        // Opened only from the share branch of onClick, after the token check.
        ShareDialog dialog = new ShareDialog();
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Fetches the catalog only to check that it is non-empty before opening ReadActivity. "page"
     * uses pageChapter and "ebook" uses bookContent, and the same type text goes to the reader
     * under Constant.BOOK_TYPE. Before the detail loads, cover and price are empty and book_shelf
     * is 0 in the bundle. A null, empty or non-1 response shows "暂无数据" instead.
     */
    private void preData(String type) {
        switch (type) {
            case "page":
                ApiRetrofit.getApiService().pageChapter(SPUtils.getInstance().getString(Constant.TOKEN)
                        , Integer.parseInt(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<PageChapterBean>() {
                            @Override
                            public void onNext(PageChapterBean bean) {

                                Log.e(TAG, " 试读前 =  " + GsonUtil.format(bean));
                                if (bean.getStatus() == 1) {
                                    List<PageChapterBean.DataBean> data = bean.getData();
                                    if (data != null && data.size() != 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(Constant.BOOK_ID, Integer.parseInt(id));
                                        bundle.putString(Constant.BOOK_TYPE, type);
                                        bundle.putString("cover", cover);
                                        bundle.putString(Constant.BOOK_EXIT_TAG, "book_shelf");
                                        bundle.putString("price", price);
                                        bundle.putString(Constant.SHELF_ADD, String.valueOf(book_shelf));
                                        toGo(ReadActivity.class, bundle);
                                    } else {
                                        Toast.makeText(BookDetailActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BookDetailActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "纸书目录 onError: " + e.getMessage());
                            }

                        });
                break;
            case "ebook":
                ApiRetrofit.getApiService().bookContent(SPUtils.getInstance().getString(Constant.TOKEN)
                        , Integer.parseInt(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingObserver<BookContentBean>(this) {
                            @Override
                            public void onSuccess(BookContentBean bean) {
                                Log.e(TAG, " 试读前 =  " + GsonUtil.format(bean));
                                if (bean.getStatus() == 1) {
                                    List<BookContentBean.DataBean> data = bean.getData();
                                    if (data != null && data.size() != 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(Constant.BOOK_ID, Integer.parseInt(id));
                                        bundle.putString(Constant.BOOK_TYPE, type);
                                        bundle.putString("cover", cover);
                                        bundle.putString(Constant.BOOK_EXIT_TAG, "book_shelf");
                                        bundle.putString("price", price);
                                        bundle.putString(Constant.SHELF_ADD, String.valueOf(book_shelf));
                                        toGo(ReadActivity.class, bundle);
                                    } else {
                                        Toast.makeText(BookDetailActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(BookDetailActivity2.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                Log.e(TAG, " 电子书 目录 onError: " + e.getMessage());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Passes every activity result on to UMShareAPI as well as to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * clear disposes the registered subscriptions but leaves the container usable. Only the
     * Observer callbacks that register in onSubscribe are in it: those of bookDetail, bookComment,
     * bookContent, relate and getShoppingCartNum.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
    }
}
