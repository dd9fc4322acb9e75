/*
 * Shows the user's e-books in a three-column grid and opens the reader for a tapped book.
 * getMineBook loads the shelf once with the stored token and passes a non-empty result to the
 * adapter. A tap looks the item up by its position and builds the bundle that ReadActivity is
 * started with.
 */
package com.pg.publishinggroup.mine.ui.bookshelf;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineBookBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.mine.adapter.BookShelfAdapter;
import com.pg.publishinggroup.read.ReadActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.List;

public class MineBookActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private static String TAG = "== MineBookActivity";

    private BookShelfAdapter adapter;

    @Override
    protected void initDatas() {
        setTitle("我的电子书");
        initRecyclerView();
        // Runs after initRecyclerView because the response callback writes into adapter.
        getMineBook();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BookShelfAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int i) {
                MineBookBean.DataBean dataBean = adapter.getItem(i);
                String id = dataBean.getBook_id();
                Bundle bundle = new Bundle();
                // book_id arrives as a string and must hold a decimal integer, because
                // Integer.parseInt throws NumberFormatException otherwise.
                bundle.putInt(Constant.BOOK_ID, Integer.parseInt(id));
                // The type, exit tag and shelf flag are fixed values for every book opened from
                // this screen.
                bundle.putString(Constant.BOOK_TYPE, "ebook");
                bundle.putString(Constant.BOOK_EXIT_TAG, "book_shopping_cart");
                bundle.putString(Constant.SHELF_ADD, "1");
                toGo(ReadActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_mine_book;
    }

    private void getMineBook() {
        ApiRetrofit.getApiService().mineBook(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(this.setThread())
                .subscribe(new LoadingObserver<MineBookBean>(this) {
                    @Override
                    public void onSuccess(MineBookBean response) {
                        if (response.getStatus() == 1) {
                            List<MineBookBean.DataBean> mList = response.getData();
                            // A null or empty list, a status other than 1, or a failed request
                            // leaves the grid as it was.
                            if (mList != null && mList.size() != 0) {
                                adapter.setDatas(mList);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }
}
