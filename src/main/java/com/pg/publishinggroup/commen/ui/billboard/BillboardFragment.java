/*
 * Shows one ranking list, chosen by the type stored in the fragment arguments, and loads it once
 * when initDatas runs. A successful response refills the list that the adapter was built on and
 * notifies the adapter. Tapping a row opens BookDetailActivity2 with that row's id. An error and a
 * non-1 status both leave the list unchanged.
 */
package com.pg.publishinggroup.commen.ui.billboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BillBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.BillBoardAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class BillboardFragment extends BaseFragment {

    private static String TAG = "== BillboardFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BillBoardAdapter adapter;
    private List<BillBean.DataBean> allData = new ArrayList<>();

    /**
     * Use this factory so that initDatas finds the type in the arguments.
     */
    public static BillboardFragment newInstance(int type) {
        BillboardFragment instance = new BillboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.BILLBOARD_TAB, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initDatas() {
        initRecyclerView();
        Bundle bundle = getArguments();
        // Falls back to 1 when the key is absent. getArguments returns null if the fragment was
        // created without newInstance, and the call would then throw.
        int type = bundle.getInt(Constant.BILLBOARD_TAB, 1);
        billBoard(type);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    private void initRecyclerView() {
        // The adapter holds allData itself, so billBoard changes that list in place and then
        // notifies the adapter.
        adapter = new BillBoardAdapter(allData);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean.DataBean item = (BillBean.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the row id as a String under the key "id".
                bundle.putString("id", item.getId());
                toGo(BookDetailActivity2.class, bundle);
            }
        });
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // No view is built here; the layout comes from getResId.
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_billboard;
    }

    private void billBoard(int type) {
        ApiRetrofit.getApiService().rank(type)
                .compose(setThread())
                .subscribe(new LoadingObserver<BillBean>(activity) {
                    @Override
                    public void onSuccess(BillBean bean) {
                        if (bean.getStatus() == 1) {
                            List<BillBean.DataBean> data = bean.getData();
                            // The list is cleared before adding, so fetching again replaces the
                            // rows instead of appending to them.
                            allData.clear();
                            allData.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });

    }

}
