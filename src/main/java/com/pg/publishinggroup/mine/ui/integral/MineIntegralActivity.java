/*
 * The points screen shows the credit total above three IntegralFragment tabs in a ViewPager. The
 * total first comes from the "credit" intent extra. The activity opts in to EventBus, and on
 * COUPON_SUCCESS it fetches the profile through getMine and writes that credit into the sum text.
 * The detail button opens IntegralDetailActivity.
 */
package com.pg.publishinggroup.mine.ui.integral;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.ArrayList;

public class MineIntegralActivity extends BaseActivity {
    private static String TAG = "== " + MineIntegralActivity.class.getSimpleName();
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.detail)
    Button detail;
    /**
     * Holds the "credit" intent extra; after an exchange only the sum text is refreshed.
     */
    private String credit = "";

    @Override
    protected int getResId() {
        return R.layout.activity_mine_integral;
    }

    @Override
    protected void initDatas() {
        setTitle("我的积分");
        initTab();
        getBundle();
    }

    private void initTab() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The argument for each fragment lines up by index with the titles below: 1 is exchange, 2
        // is usable, 3 is expired.
        fragments.add(IntegralFragment.newInstance(1));
        fragments.add(IntegralFragment.newInstance(2));
        fragments.add(IntegralFragment.newInstance(3));
        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("积分兑换");
        strings.add("可使用");
        strings.add("已失效");
        // The titles must stay in the same order as the fragments list, because both are matched
        // by position.
        adapter.setTabs(strings);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab's position; unselecting or reselecting a tab
                // does nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getBundle() {
        Intent intent = getIntent();
        // If the extra is missing, getStringExtra returns null, and TextView shows null text as
        // empty.
        credit = intent.getStringExtra("credit");
        sum.setText(credit);
    }

    @OnClick({R.id.detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                toGo(IntegralDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so that this activity opts in to event delivery; onEventBusCome below acts
        // on COUPON_SUCCESS.
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        int code = event.getCode();
        // sent by IntegralFragment after a successful exchange
        if (code == Constant.COUPON_SUCCESS) {
            // Any other event code is left to the base class only.
            getCoupon();
        }
    }


    /**
     * Requests the profile with the stored token and uses only its credit value; the credit field
     * itself is not updated.
     */
    private void getCoupon() {
        ApiRetrofit.getApiService().getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<GetMineBean>(this) {
                    @Override
                    public void onSuccess(GetMineBean bean) {
                        // If the status is not 1, or the request fails, the sum text keeps its old
                        // value; a failure is only logged.
                        if (bean.getStatus() == 1) {
                            GetMineBean.DataBean data = bean.getData();
                            String c = data.getCredit();
                            sum.setText(c);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onFail:  = " + e.getMessage());
                    }
                });
    }

}
