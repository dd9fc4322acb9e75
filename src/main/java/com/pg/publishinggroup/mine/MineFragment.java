/*
 * Shows the user's "mine" page: avatar, nickname, message and cart counters, and a list of
 * options. Each call to setData fetches the profile with the stored token through getMine and
 * rebuilds the options adapter. setData runs from initDatas and again on every onResume.
 * setUIForMine fills the views and keeps credit, userId, ruleId and checkRuleStatus in fields. The
 * option handler and the integral click read those fields later, so until the first successful
 * response they hold "" and 0. Request subscriptions go into a CompositeDisposable that is cleared
 * in onDestroyView.
 */
package com.pg.publishinggroup.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.ui.ShoppingCartActivity;
import com.pg.publishinggroup.commen.ui.interact.InteractActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.register.IdentityAuditActivity;
import com.pg.publishinggroup.mine.adapter.MineOptionsAdapter;
import com.pg.publishinggroup.mine.ui.MineMemberCardActivity;
import com.pg.publishinggroup.mine.ui.MineReViewActivity;
import com.pg.publishinggroup.mine.ui.ShenHeDialog;
import com.pg.publishinggroup.mine.ui.bookshelf.MineBookActivity;
import com.pg.publishinggroup.mine.ui.comment.MineCommentActivity;
import com.pg.publishinggroup.mine.ui.integral.MineIntegralActivity;
import com.pg.publishinggroup.mine.ui.order.MineOrderActivity;
import com.pg.publishinggroup.mine.ui.setting.MineSettingActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.views.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @function Mine module fragment where all data in need is displayed
 */
public class MineFragment extends BaseFragment {
    private static String TAG = "== MineFragment";
    /**
     * Profile from the latest successful response; it stays null until one arrives.
     */
    GetMineBean.DataBean data;
    private Context mContext;
    private String credit = "";   //  积分
    private String userId = "";  // 用户id
    /**
     * Compared with "1" and "2" when option 4 or 5 is tapped.
     */
    private String ruleId = "";
    /**
     * Option 4 or 5 goes on only when this equals 2; any other value, including the default 0,
     * opens ShenHeDialog.
     */
    private int checkRuleStatus;  // 审核状态
    /**
     * Holds in-flight request subscriptions so they can be cancelled together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void initDatas() {
        initToolBar();
        setData();
        mineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGo(MineSettingActivity.class);
            }
        });
    }

    /**
     * attach to context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the host activity rather than the context parameter.
        mContext = getActivity();
    }

    /**
     * fetch datas from mine api and init the option list
     */
    private void setData() {
        getMine();
        initOptions();
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile and rebuilds the options on every return to the page.
        setData();
    }

    /**
     * init tool bar
     */
    private void initToolBar() {
        setImmerse(true);
    }

    /**
     * returns no view
     */
    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    /**
     * init my personal items
     */
    private void initOptions() {
        // Each call builds a new layout manager and adapter, replacing the ones set earlier.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        MineOptionsAdapter adapter = new MineOptionsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemOnClickListener(new MineOptionsAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow MineOptionsAdapter's row order; 4 and 5 run the same audit
                // check.
                switch (position) {
                    case 0:
                        toGo(MineOrderActivity.class);
                        break;
                    case 1:
                        toGo(MineBookActivity.class);
                        break;
                    case 2:
                        toGo(MineCommentActivity.class);
                        break;
                    case 3:
                        toGo(MineReViewActivity.class);
                        break;
                    case 4:
                        // Example: before any response the status is 0, so the dialog opens with
                        // status 0 and an empty user id.
                        if (checkRuleStatus != 2) {
                            Log.e(TAG, "审核状态 = " + checkRuleStatus);
                            showDialog(checkRuleStatus, userId);
                        } else {
                            // With status 2, a ruleId of "1" or "2" opens IdentityAuditActivity
                            // with the user id under "id"; any other ruleId only shows a toast.
                            if ("1".equals(ruleId) || "2".equals(ruleId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", userId);
                                toGo(IdentityAuditActivity.class, bundle);
                            } else {
                                Toast.makeText(mContext, "您已是编辑", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 5:
                        if (checkRuleStatus != 2) {
                            Log.e(TAG, "审核状态 = " + checkRuleStatus);
                            showDialog(checkRuleStatus, userId);
                        } else {
                            if ("1".equals(ruleId) || "2".equals(ruleId)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", userId);
                                toGo(IdentityAuditActivity.class, bundle);
                            } else {
                                Toast.makeText(mContext, "您已是编辑", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * click items on click
     */
    @OnClick({R.id.mine_message, R.id.mine_member_card, R.id.mine_integral, R.id.mine_shopping_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_message:
                toGo(InteractActivity.class);
                break;
            case R.id.mine_member_card:
                toGo(MineMemberCardActivity.class);
                break;
            case R.id.mine_integral:
                // The credit string goes out under "credit"; it is "" if no profile has loaded
                // yet.
                Bundle bundle = new Bundle();
                bundle.putString("credit", credit);
                toGo(MineIntegralActivity.class, bundle);
                break;
            case R.id.mine_shopping_cart:
                toGo(ShoppingCartActivity.class);
                break;
        }
    }

    /**
     * whether the tool bar is shown
     *
     * @return boolean
     */
    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * get layout id
     */
    @Override
    protected int getResId() {
        return R.layout.fragment_mine;
    }

    @BindView(R.id.mine_header)
    CircleImageView mineHeader;
    @BindView(R.id.mine_nick)
    TextView mineNick;
    @BindView(R.id.mine_member_card)
    LinearLayout mineMemberCard;
    @BindView(R.id.mine_integral)
    LinearLayout mineIntegral;
    @BindView(R.id.mine_shopping_cart)
    RelativeLayout mineShoppingCart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mine_setting)
    RelativeLayout mineSetting;
    @BindView(R.id.mine_message)
    RelativeLayout mineMessage;
    @BindView(R.id.msg_num)
    TextView msgNum;
    @BindView(R.id.sc_num)
    TextView scNum;

    /**
     * api http method
     */
    private void getMine() {
        // Requests the profile with the token saved in SPUtils under Constant.TOKEN.
        ApiRetrofit.getApiService().getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new Observer<GetMineBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(GetMineBean bean) {
                        dismissLoading();
                        // Only status 1 updates the page; any other status leaves the previous
                        // values in place.
                        if (bean.getStatus() == 1) {
                            data = bean.getData();
                            setUIForMine(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the page keeps its earlier values.
                        Log.e(TAG, "个人中心  onError: " + e.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * fetch and set UI for mine module
     */
    private void setUIForMine(GetMineBean.DataBean data) {
        String nickname = data.getNickname();
        String avatar = data.getAvatar();
        // An empty or null avatar leaves the header image as it was.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoaderOptions ops = new ImageLoaderOptions.Builder(mineHeader, avatar).build();
            GlideImageLoader.getInstance().showImage(ops);
        }
        mineNick.setText(nickname);
        credit = data.getCredit();  // 积分
        userId = data.getId(); // 用户id
        ruleId = data.getRule_id();
        checkRuleStatus = data.getCheck_rule_status(); // 审核状态
        int messageCount = data.getMess_count();
        String cartNum = data.getCart_count();
        // String.valueOf is needed because TextView.setText(int) would treat the count as a
        // resource id.
        msgNum.setText(String.valueOf(messageCount));
        scNum.setText(cartNum);
    }

    /**
     * 信息审核状态
     */
    private void showDialog(int checkRuleStatus, String userId) {
        ShenHeDialog shDialog = new ShenHeDialog();
        shDialog.show(getChildFragmentManager(), "");
        // The dialog reads the status under "checkRuleStatus" and the user id under "id".
        Bundle b = new Bundle();
        b.putInt("checkRuleStatus", checkRuleStatus);
        b.putString("id", userId);
        shDialog.setArguments(b);
    }

    /**
     * on fragment destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels pending requests so that late callbacks do not reach views that are gone,
        // and it leaves the container usable for the next view.
        disposable.clear();
    }

}
