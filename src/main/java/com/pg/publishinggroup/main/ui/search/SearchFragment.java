/*
 * Lists search results for one book type and one keyword, both taken from the arguments set by
 * newInstance. initDatas reads the arguments, builds the list and runs the query; onResume
 * rebuilds the adapter and queries again. A query with status 1 and non-empty data replaces the
 * whole contents of allData. Any other status, empty data or a failure shows the no-result view
 * instead. Tapping a result opens BookDetailActivity2 with that item's id.
 */
package com.pg.publishinggroup.main.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SearchBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.SearchResultAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    private static String TAG = "== SearchFragment";
    private SearchResultAdapter adapter;
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result)
    LinearLayout noResult;

    private int type;
    private String searchKey = "";
    /**
     * The adapter is built over this list, so search refills it in place and then notifies the
     * adapter instead of handing over a new list.
     */
    private List<SearchBean.DataBean> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        Log.e(TAG, "搜索 type ="+type+", 关键字 = "+searchKey );
        // The arguments must be read before the list and the query are set up, because both use
        // type and searchKey.
        getBundle();
        initRecyclerView();
        search(searchKey);
    }

    /**
     * Stores type under Constant.SEARCH_TAB and the keyword under "key"; getBundle reads them back
     * under the same names.
     */
    public static SearchFragment newInstance(int type, String searchKey) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SEARCH_TAB, type);
        bundle.putString("key", searchKey);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Falls back to type 2 when the tab value is missing. getArguments is expected to be
        // non-null, as newInstance guarantees.
        type = bundle.getInt(Constant.SEARCH_TAB,2);
        searchKey = bundle.getString("key");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SearchResultAdapter(allData, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked item is cast to SearchBean.DataBean, and its id is sent to the
                // detail screen under the "id" extra.
                SearchBean.DataBean item = (SearchBean.DataBean) baseQuickAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                toGo(BookDetailActivity2.class,bundle);
            }
        });
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the adapter with a new one over the same allData and reruns the
        // query, so returning to this page refreshes the results.
        initRecyclerView();
        search(searchKey);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_sesrch;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    private void search(String key) {
        ApiRetrofit
                .getApiService()
                .search(type, key, String.valueOf(page))
                .compose(setThread())
                .subscribe(new LoadingObserver<SearchBean>(activity) {
                    @Override
                    public void onSuccess(SearchBean searchBean) {
                        String format = GsonUtil.format(searchBean);
                        Log.e(TAG, "搜索结果 = "+format );
                        if (searchBean.getStatus() == 1){
                            noResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            List<SearchBean.DataBean> data = searchBean.getData();
                            if (data != null && data.size() > 0){
                                // Clearing before addAll makes each response replace the earlier
                                // results instead of adding to them.
                                allData.clear();
                                allData.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Status 1 with null or empty data is treated like a failure and
                                // shows the no-result view.
                                noResult.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            noResult.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: "+e.getMessage() );
                        noResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }
}
