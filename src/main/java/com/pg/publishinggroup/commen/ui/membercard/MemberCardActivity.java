/*
 * Shows the purchasable member cards in a vertical list and starts payment for the card whose buy
 * button is tapped. initDatas sets up the toolbar rule link, then the list and adapter, and then
 * requests the cards with the stored login token. The success callback refills allData in place
 * and notifies the adapter. A buy tap packs the card's id, its price and the card-purchase source
 * code into a Bundle for ChoicePayActivity, and the rule link opens UseRuleActivity.
 */
package com.pg.publishinggroup.commen.ui.membercard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CardBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MemberCardActivity extends BaseActivity {


    private static String TAG = "==  MemberCardActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The list handed to the adapter; it is cleared and refilled in place rather than reassigned.
     */
    private List<CardBean.DataBean> allData = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();
    private MemberAdapter adapter;

    @Override
    protected void initDatas() {
        // The adapter must exist before card() is called, because card()'s success callback calls
        // adapter.notifyDataSetChanged().
        initToolBar();
        initRecyclerView();
        card();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter(allData, this);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.buy) {
                    // position indexes the adapter's current items, so the card read here is the
                    // one shown in the tapped row.
                    CardBean.DataBean dataBean = (CardBean.DataBean) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.CARD_ID, dataBean.getId());
                    bundle.putString(Constant.CARD_PRICE, dataBean.getAmount());
                    // SOURCE_BUY_CARD (3) marks this payment as a member-card purchase, and
                    // CARD_ID and CARD_PRICE carry the card's id and amount as strings.
                    bundle.putInt(Constant.SOURCE_PAY, Constant.SOURCE_BUY_CARD);
                    toGo(ChoicePayActivity.class, bundle);
                }
            }
        });

    }

    private void initToolBar() {
        TextView right = gettRight();
        Drawable drawable = getResources().getDrawable(R.drawable.member_use);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon would not show.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        right.setCompoundDrawables(drawable, null, null, null);
        setRightText("会员卡", "  使用规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //使用规则
                toGo(UseRuleActivity.class);

            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_member_card;
    }

    private void card() {

        ApiRetrofit.getApiService()
                .card(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<CardBean>(this) {
                               @Override
                               public void onSuccess(CardBean bean) {
                                   // Only status 1 with a non-empty list replaces the data. Any
                                   // other status, a null list or an empty list leaves the current
                                   // rows as they are.
                                   if (bean.getStatus() == 1) {
                                       List<CardBean.DataBean> dataBeanList = bean.getData();
                                       if (dataBeanList != null && dataBeanList.size() > 0) {
                                           allData.clear();
                                           allData.addAll(dataBeanList);
                                           adapter.notifyDataSetChanged();
                                       }
                                   }
                               }

                               @Override
                               public void onFail(Throwable e) {
                                   // Failures are only logged, and the list keeps whatever it
                                   // showed before.
                                   Log.e(TAG, "onError: " + e.getMessage());
                               }
                           }

                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
    }


}
