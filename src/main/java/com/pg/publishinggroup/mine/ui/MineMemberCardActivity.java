/*
 * Shows the signed-in user's member cards in a vertical list and offers a join button. initDatas
 * sets the title, builds the list, then requests the cards with the stored token. The response
 * callback switches between the list panel and the empty panel. The adapter and allData are
 * created once and refilled on each successful response.
 */
package com.pg.publishinggroup.mine.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineCardBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.ui.membercard.MemberCardActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.MineCardAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MineMemberCardActivity extends BaseActivity {
    private static String TAG = "== MineMemberCardActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.join)
    TextView join;
    @BindView(R.id.member_list)
    ConstraintLayout memberList;
    @BindView(R.id.member_no)
    ConstraintLayout memberNo;

    /**
     * Passed to the adapter when it is built; onSuccess changes this list's contents in place
     * rather than assigning a new list to the field.
     */
    private List<MineCardBean.DataBean> allData = new ArrayList<>();
    private MineCardAdapter adapter;
    /**
     * Sent with the request. Nothing in this class changes it, so the request always asks for page
     * 1.
     */
    private int page = 1;

    @Override
    protected void initDatas() {
        setTitle("我的会员卡");
        // Must run before onRequest, because the success callback uses adapter.
        initRecyclerView();
        onRequest();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineCardAdapter(allData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_mine_member_card;
    }

    @OnClick({R.id.join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join:
                // Starts MemberCardActivity through BaseActivity's toGo without extras.
                toGo(MemberCardActivity.class);
                break;
        }
    }

    private void onRequest() {
        ApiRetrofit.getApiService().mineCard(SPUtils.getInstance().getString(Constant.TOKEN), page)
                .compose(this.setThread())
                .subscribe(new LoadingObserver<MineCardBean>(this) {
                    @Override
                    public void onSuccess(MineCardBean response) {
                        Log.e(TAG, " 我的会员卡 = " + GsonUtil.format(response));
                        // Status 1 with a non-null list shows the list panel, even when that list
                        // is empty. Any other status, or a null list, shows the empty panel
                        // instead.
                        if (response.getStatus() == 1) {
                            List<MineCardBean.DataBean> mList = response.getData();
                            if (mList != null) {
                                memberList.setVisibility(View.VISIBLE);
                                memberNo.setVisibility(View.GONE);
                                // Clearing before addAll makes a repeated response replace the
                                // cards instead of appending duplicates.
                                allData.clear();
                                allData.addAll(mList);
                                adapter.notifyDataSetChanged();
                            } else {
                                memberList.setVisibility(View.GONE);
                                memberNo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            memberList.setVisibility(View.GONE);
                            memberNo.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Only logs, so both panels keep whatever visibility they already had.
                        Log.e(TAG, "onFail: " + e.getMessage());
                    }
                });
    }

}
