/*
 * Shows the wallet balance and a list of wallet entries fetched from the mineWallet API, and opens
 * MoneyActivity for recharge or withdrawal. initRecycler binds one adapter to the shared allData
 * list once. Each successful response refills that list in place and notifies the adapter.
 * Requests are sent from initDatas and again from onResume, so the screen reloads after returning
 * from MoneyActivity.
 */
package com.pg.publishinggroup.mine.ui.wallet;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineWalletBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.MineWalletAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */

public class MineWalletActivity extends BaseActivity {

    private static String TAG = "== MineWalletActivity";
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.withdraw)
    TextView withdraw;
    /**
     * Bound to R.id.t2, not to a view named money; it shows the balance as " ¥ " plus the server's
     * string.
     */
    @BindView(R.id.t2)
    TextView money;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MineWalletAdapter adapter;

    /**
     * Page number sent with every mineWallet request; it starts at 1.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter in initRecycler and refilled in place on
     * each successful response.
     */
    private List<MineWalletBean.DataBean.ListBean> allData = new ArrayList<>();

    @Override

    protected void initDatas() {

        setTitle("我的钱包");

        // The adapter must exist before a response reaches adapter.notifyDataSetChanged, so the
        // list is set up before the first request.
        initRecycler();
        mineWallet();
    }

    /**
     * 列表
     */
    private void initRecycler() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new MineWalletAdapter(allData);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getResId() {
        return R.layout.activity_mine_wallet;
    }

    /**
     * Both buttons open the same MoneyActivity. The type string is what MoneyActivity switches on,
     * so it must be exactly "充值" or "提现".
     */
    @OnClick({R.id.recharge, R.id.withdraw})
    public void onClick(View view) {
        String type = "";
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.recharge:
                type = "充值";
                break;
            case R.id.withdraw:
                type = "提现";
                break;
        }
        // 充值和提现共用同一个页面，按类型区分

        bundle.putString(Constant.MONEY_TYPE, type);
        toGo(MoneyActivity.class, bundle);
    }

    /**
     * Reloads balance and entries each time the screen comes back, for example after a
     * withdrawal's success dialog finishes MoneyActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mineWallet();
    }

    /**
     * Sends the stored token and page. The LoadingObserver is tied to this activity, and only
     * status 1 changes the screen.
     */
    private void mineWallet() {
        ApiRetrofit.getApiService()
                .mineWallet(SPUtils.getInstance().getString(Constant.TOKEN), page)
                .compose(setThread())
                .subscribe(new LoadingObserver<MineWalletBean>(this) {
                    @Override
                    public void onSuccess(MineWalletBean bean) {
                        if (bean.getStatus() == 1) {
                            MineWalletBean.DataBean data = bean.getData();
                            String balance = data.getBalance();

                            money.setText(" ¥ " + balance);

                            List<MineWalletBean.DataBean.ListBean> list = data.getList();
                            // A null or empty list keeps the rows already shown. For example, a
                            // reply with zero entries after one with three still shows those
                            // three.
                            if (list != null && list.size() != 0) {
                                allData.clear();
                                allData.addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    // Failures are ignored, and the last balance and list stay on screen.
                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }
}
