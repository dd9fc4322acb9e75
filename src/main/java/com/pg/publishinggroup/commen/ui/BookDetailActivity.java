/*
 * Shows details for a paper book or an e-book, chosen by the BOOK_TYPE extra, and requests the
 * data from the server with the saved token and the id extra. initDatas fixes the order. First the
 * list and both adapters are created. Then the extras pick whether pageLayout or ebookLayout shows
 * and which adapter the list uses. Only then is the request sent, since it reads id and its
 * response reads type. Only the back and cart controls have click actions.
 */
package com.pg.publishinggroup.commen.ui;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.BookDetailAdapter;
import com.pg.publishinggroup.main.adapter.EBookDetailAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

public class BookDetailActivity extends BaseActivity {

    private static String TAG = "== BookDetail =";
    @BindView(R.id.back_book_detail)
    LinearLayout backBookDetail;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.shopping_cart)
    RelativeLayout shoppingCart;

    @BindView(R.id.book_in_case)
    TextView bookInCase;
    @BindView(R.id.z)
    LinearLayout pageLayout;
    @BindView(R.id.book_in_sc)
    TextView bookInSc;
    @BindView(R.id.book_buy)
    TextView bookBuy;
    @BindView(R.id.book_try)
    TextView bookTry;


    @BindView(R.id.ebook_try_read)
    TextView bookTryRead;
    @BindView(R.id.ebook_in)
    TextView bookIn;
    @BindView(R.id.e)
    LinearLayout ebookLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.t_num)
    TextView tNum;

    /**
     * getBundle overwrites these defaults with the intent extras, which are null when absent.
     */
    private String type = "page";
    private String id = "";

    private BookDetailAdapter adapter;
    private EBookDetailAdapter eAdapter;


    @Override
    protected void initDatas() {
        initRecyclerView();
        getBundle();
        bookDetail();
    }


    /**
     * BOOK_TYPE must be present: a missing extra makes type null and the equals call throws. A
     * value other than "page" or "ebook" leaves both layouts as inflated and sets no adapter.
     */
    private void getBundle() {
        Intent intent = getIntent();
        type = intent.getStringExtra(Constant.BOOK_TYPE);
        id = intent.getStringExtra("id");
        // Relies on initRecyclerView having created both adapters; if called earlier, a null
        // adapter would be set.
        if (type.equals("page")) {
            pageLayout.setVisibility(View.VISIBLE);
            ebookLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else if (type.equals("ebook")) {
            pageLayout.setVisibility(View.GONE);
            ebookLayout.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(eAdapter);
        }
    }


    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BookDetailAdapter(this);
        eAdapter = new EBookDetailAdapter(this);
    }


    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int getResId() {
        return R.layout.activity_book_detail;
    }

    @OnClick({R.id.back_book_detail, R.id.shopping_cart, R.id.share,
            R.id.book_try, R.id.book_in_case, R.id.book_in_sc,
            R.id.book_buy, R.id.ebook_in, R.id.ebook_try_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_book_detail:
                finish();
                break;
            case R.id.shopping_cart:
                toGo(ShoppingCartActivity.class);
                break;
            // The other ids listed in the annotation reach here and do nothing.
            default:
                break;
        }
    }


    private void bookDetail() {
        // The request carries the token saved in SPUtils and the id from the intent; compose
        // applies the base activity's setThread transformer before the observer subscribes.
        ApiRetrofit.getApiService().bookDetail(
                SPUtils.getInstance().getString(Constant.TOKEN),
                id)
                .compose(setThread())
                .subscribe(new SimpleObserver<BookDetailBean>() {
                    @Override
                    public void onNext(BookDetailBean bean) {
                        // Only a status of 1 is handled; other statuses and a null data payload
                        // end without changing the screen.
                        if (bean.getStatus() == 1) {
                            BookDetailBean.DataBean data = bean.getData();
                            if (data == null) return;
                            if (type.equals("page")) {

                            } else if (type.equals("ebook")) {

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });

    }

}
