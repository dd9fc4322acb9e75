/*
 * Shows the saved search history, lets the user reuse or clear entries, and starts a keyword
 * search. When the screen starts, initDatas builds the history list and loads the stored
 * HistoryBean rows from HistoryDBManager through an RxJava Observable into the adapter. Tapping an
 * entry copies its text into the input box. The search button sends the trimmed text to
 * SearchResultActivity, then records it in the database unless the loaded list already holds it.
 * Database writes run on plain new threads and do not refresh the adapter.
 */
package com.pg.publishinggroup.main.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.db.HistoryBean;
import com.pg.publishinggroup.db.HistoryDBManager;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.SearchHistoryAdapter;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private static String TAG = "==  SearchActivity";
    /**
     * Holds the history rows shown on screen; addHistory checks for duplicates against this loaded
     * list rather than against the database.
     */
    SearchHistoryAdapter hAdapter = null;
    @BindView(R.id.remove)
    ImageView remove;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.history_recyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.search_back)
    LinearLayout back;

    private int page = 1;

    @Override
    protected void initDatas() {
        initRecyclerView();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    private void getBundle() {
        Intent intent = getIntent();
        String searchKey = intent.getStringExtra(Constant.SEARCH_KEY);
        edit.setText(searchKey);
    }

    private void initRecyclerView() {
        // reverseLayout is true, so the first item of the list is drawn at the bottom and each
        // later one is stacked above it.
        hRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        hAdapter = new SearchHistoryAdapter(this);
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int postion) {
                List<HistoryBean> datas = hAdapter.getDatas();
                // A row whose bean is null is skipped; a tap only fills the input box and does not
                // start a search by itself.
                if (datas.get(postion) != null){
                    String content = datas.get(postion).getContent();
                    edit.setText(content);
                }
            }
        });
        // Emits the full history list once; the setThread transformer from BaseActivity decides
        // which threads run the query and deliver onNext to the adapter.
        Observable.create(new ObservableOnSubscribe<List<HistoryBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HistoryBean>> emitter) throws Exception {
                List<HistoryBean> histories = HistoryDBManager.getInstance(SearchActivity.this).queryAll();
                emitter.onNext(histories);
            }
        })
                .compose(setThread())
                .subscribe(new SimpleObserver<List<HistoryBean>>() {
                    @Override
                    public void onNext(List<HistoryBean> list) {
                       hAdapter.setDatas(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e.getMessage() );
                    }
                });
    }

    @OnClick({R.id.remove, R.id.search, R.id.search_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove:   //  移除历史记录
                // The database is cleared on a new thread while the adapter is cleared right away,
                // so the list empties without waiting for the delete to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HistoryDBManager.getInstance(SearchActivity.this).deleteAll();
                    }
                }).start();

                hAdapter.clear();
                break;
            case R.id.search:   //  搜索
                // Trimming means input made only of spaces counts as empty and shows the prompt
                // toast ("please enter a keyword") instead of searching.
                String searchKey = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)){
                    Bundle bundle = new Bundle();
                    // SearchResultActivity reads the keyword back under this same "search" extra
                    // name.
                    bundle.putString("search", searchKey);
                    toGoThenKill(SearchResultActivity.class, bundle);
                    // The history check runs after the navigation call and compares against the
                    // adapter's current list.
                    addHistory(searchKey);
                } else {
                    Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search_back:  // 返回
                finish();
                break;
        }
    }

    /**
     * Inserts searchKey only if no loaded entry has exactly the same content. The match uses
     * String equality, so it is case-sensitive: with history ["java", "kotlin"], searching "java"
     * inserts nothing, while "Java" adds a new row.
     */
    private void addHistory(final String searchKey) {
        List<HistoryBean> datas = hAdapter.getDatas();
        if (datas.size() > 0){   //  监测是否有相同的搜索记录
            final List<String> nameList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                HistoryBean hBean = datas.get(i);
                nameList.add(hBean.getContent());
            }
            if (!nameList.contains(searchKey)){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setContent(searchKey);
                        HistoryDBManager.getInstance(SearchActivity.this).insert(historyBean);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();

            }

        } else {
            // With no loaded history there is nothing to compare against, so the keyword is
            // inserted directly.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HistoryBean historyBean = new HistoryBean();
                    historyBean.setContent(searchKey);
                    HistoryDBManager.getInstance(SearchActivity.this).insert(historyBean);
                }
            }).start();
        }
    }
}
