/*
 * Shows the user's orders as four swipeable tabs and keeps an order count on the second tab.
 * initDatas requests the count and then builds the tabs. initTab attaches one custom view to each
 * tab, keeps the count label from the second tab in num, and keeps the label selection state in
 * step with the selected tab. getOrderNum writes into num, so initTab must have run before its
 * response is handled. A REFRESH_ORDER event fetches the count again with the same type.
 */
package com.pg.publishinggroup.mine.ui.order;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.CustomTabAdapter;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.order.nouse.CommentFragment;
import com.pg.publishinggroup.mine.ui.order.nouse.OrderPayFragment;
import com.pg.publishinggroup.mine.ui.order.nouse.TakeOverFragment;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class MineOrderActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private static String TAG = "==  MineOrderActivity";
    /**
     * Pages behind the custom tab adapter; the list index is the tab position, so the count label
     * belongs to index 1.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Count label inside the second tab's custom view; it stays null until initTab has run.
     */
    private TextView num;

    @Override
    protected int getResId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initDatas() {

        setTitle("我的订单");
        // The same type 2 is sent again on refresh, so both requests fill the same label.
        getOrderNum(2);
        initTab();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void initTab() {

        fragments.add(OrderFragment.newInstance(1));
        fragments.add(new OrderPayFragment());
        fragments.add(new TakeOverFragment());
        fragments.add(new CommentFragment());

        CustomTabAdapter adapter = new CustomTabAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The bound 4 matches the four fragments added above; getTabAt returns null for a position
        // the adapter did not produce, and the next line would then throw.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getCustomView(i));
            // The listener is added after setupWithViewPager has already selected tab 0, so
            // onTabSelected never fires for it and its label is marked selected by hand here.
            if (i == 0) {
                View view = tab.getCustomView().findViewById(R.id.t);
                view.setSelected(true);
            }
            // Only this tab gets a visible count label; the other tabs' R.id.n views keep whatever
            // visibility the custom view gives them.
            if (i == 1) {
                num = tab.getCustomView().findViewById(R.id.n);
                num.setVisibility(View.VISIBLE);
            }
        }
        // Marks the R.id.t label of the newly selected tab and clears the previous one, so exactly
        // one label is in the selected state at a time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                tab.getCustomView().findViewById(R.id.t).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.t).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onEventBusCome(Event event) {
        // Other event codes are ignored on this screen.
        switch (event.getCode()) {
            case Constant.REFRESH_ORDER:
                getOrderNum(2);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    private void initTabNormal() {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("待付款");
        tabs.add("待收货");
        tabs.add("待评论");

        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));
        fragments.add(OrderFragment.newInstance(3));
        fragments.add(OrderFragment.newInstance(4));

        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);

        adapter.setTabs(tabs);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    /**
     * Sends the stored token and type, then parses the raw body itself. For
     * {"status":1,"data":"3"} the label shows 3. Any other status leaves the label as it was. Read
     * and parse errors are only printed, and a failed request is ignored.
     */
    private void getOrderNum(int type) {

        ApiRetrofit.getApiService().orderNum(SPUtils.getInstance().getString(Constant.TOKEN), type)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "数量: " + json);
                            JSONObject j = new JSONObject(json);
                            // getInt throws JSONException when "status" is missing or not a
                            // number; the catch below handles it.
                            if (j.getInt("status") == 1) {
                                String orderNum = j.getString("data");
                                num.setText(orderNum);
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
}
