/*
 * Shows the signed-in user's profile page. On each resume it checks the stored token and either
 * sends the user to login in a fresh task, or fetches the profile and rebuilds the option list.
 * The fetch runs on the IO scheduler and delivers on the main thread; on success it keeps the bean
 * and fills the header, nickname and counts, and it sets the fields credit, userId, ruleId and
 * upRule. The click handlers read those fields: option rows 4 and 5 branch on upRule and ruleId to
 * open the identity audit, show a toast or show the ShenHeDialog, and the integral entry forwards
 * credit.
 */
package com.pg.publishinggroup.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.commen.ui.ShoppingCartActivity;
import com.pg.publishinggroup.commen.ui.interact.InteractActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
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
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.views.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewMineFragment extends Fragment {
    private static String TAG="== MineFragment";
    @BindView(R.id.mine_message)
    RelativeLayout mineMessage;
    @BindView(R.id.msg_num)
    TextView msgNum;
    @BindView(R.id.mine_header)
    CircleImageView mineHeader;
    @BindView(R.id.mine_nick)
    TextView mineNick;
    @BindView(R.id.mine_setting)
    RelativeLayout mineSetting;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mine_integral)
    LinearLayout mineIntegral;
    @BindView(R.id.mine_member_card)
    LinearLayout mineMemberCard;
    @BindView(R.id.sc_num)
    TextView scNum;
    @BindView(R.id.mine_shopping_cart)
    RelativeLayout mineShoppingCart;
    private Context mContext;
    /**
     * These four start empty until a profile arrives. Before that, a tap on row 4 or 5 switches on
     * "", matches no case and does nothing, and the integral screen gets "" as credit.
     */
    private String credit="";
    private String userId="";
    private String ruleId="";
    private String upRule="";
    /**
     * clear() in onDestroyView disposes the current subscriptions but leaves the container usable.
     * A view created again later can therefore add new subscriptions to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the host activity rather than the context argument. It is used for intents, toasts
        // and the adapter.
        mContext=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    Unbinder unbinder;
    /**
     * Stays null until the first response with status 1. Rows 4 and 5 read it in their upRule "1"
     * branches and row 5 reads it in its "0" branch.
     */
    GetMineBean.DataBean data;
    @Override
    public void onResume() {
        super.onResume();
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        // A missing or empty token counts as signed out.
        if(TextUtils.isEmpty(token)) {
            //直接跳转到用户登录页面去
            Intent intent = new Intent();
            // CLEAR_TASK together with NEW_TASK starts login as the only activity of a new task,
            // so the back button cannot return to this page.
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        }else{
            // Both run on every resume. The list is rebuilt at once, while the profile fields fill
            // in later when the asynchronous response arrives.
            getMine();
            initOptions();
        }
    }


    /**
     * 生成我的列表
     */
    private void initOptions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        MineOptionsAdapter mineOptionsAdapter = new MineOptionsAdapter(mContext);
        recyclerView.setAdapter(mineOptionsAdapter);

        /**
         * 点击事件
         */
        mineOptionsAdapter.setOnItemOnClickListener(new MineOptionsAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                switch(position){
                    case 0:
                        intent.setClass(mContext,MineOrderActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(mContext,MineBookActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(mContext,MineCommentActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(mContext,MineReViewActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        //编辑
                        switch (upRule){
                            case "0":
                                if ("1".equals(ruleId)||"2".equals(ruleId)){
                                    intent.setClass(mContext, IdentityAuditActivity.class);
                                    intent.putExtra("id",userId);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(mContext, "您已是编辑", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "1":
                                switch (data.getStatus()){
                                    case "1":
                                        break;
                                    case "2":
                                        break;
                                    case "3":
                                        break;
                                    case "4":
                                        break;
                                    default:
                                        break;
                                }
                                // Once an application exists, the dialog shows its audit state
                                // whatever getStatus returned.
                                showDialog(String.valueOf(data.getCheck_rule_status()),userId);
                                break;
                        }
                        break;
                    case 5:
                        //作者
                        switch (upRule){
                            case "0":
                                // Author row. Here ruleId "1" or "3" may apply, for example "2"
                                // gets the toast instead, and the audit screen also receives
                                // data's status.
                                if ("1".equals(ruleId)||"3".equals(ruleId)){
                                    intent.putExtra("id",userId);
                                    intent.putExtra("status",data.getStatus());
                                    intent.setClass(mContext, IdentityAuditActivity.class);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(mContext, "您已是作者", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "1":
                                switch (data.getStatus()){
                                    case "1":
                                        break;
                                    case "2":
                                        break;
                                    case "3":
                                        break;
                                    case "4":
                                        break;
                                    default:
                                        break;
                                }
                                showDialog(String.valueOf(data.getCheck_rule_status()),userId);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.mine_message, R.id.mine_setting,R.id.mine_member_card, R.id.mine_integral,R.id.mine_shopping_cart})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.mine_message:
                intent.setClass(mContext, InteractActivity.class);
                break;
            case R.id.mine_setting:
                intent.setClass(mContext, MineSettingActivity.class);
                break;
            case R.id.mine_member_card:
                intent.setClass(mContext,MineMemberCardActivity.class);
                break;
            case R.id.mine_integral:
                intent.putExtra("credit",credit);
                intent.setClass(mContext,MineIntegralActivity.class);
                break;
            case R.id.mine_shopping_cart:
                intent.setClass(mContext,ShoppingCartActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * 请求数据
     */
    private void getMine() {
        // The same stored token authenticates the request.
        ApiRetrofit.getApiService().getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<GetMineBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView cancel a response still
                        // in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(final GetMineBean bean) {
                        // Only status 1 counts as success. On any other status the toast shows and
                        // data keeps its previous value.
                        if (bean.getStatus()==1){
                            data = bean.getData();
                            setUIForMine(data);
                        }else {
                            Toast.makeText(mContext, "获取个人信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the views and fields keep whatever the last
                        // successful load set.
                        Log.e(TAG, "个人中心  onError: "+e.getMessage());
                    }
                });
    }

    /**
     * 根据数据对界面进行初始化
     */
    private void setUIForMine(GetMineBean.DataBean data) {
        String nickName=data.getNickname();
        String imgurl=data.getAvatar();

        // With no avatar URL the header image is left as it was.
        if(!TextUtils.isEmpty(imgurl)) {
            ImageLoaderOptions ops = new ImageLoaderOptions.Builder(mineHeader, imgurl)
                    .build();
            GlideImageLoader.getInstance().showImage(ops);
        }
        mineNick.setText(nickName);
        credit = data.getCredit();

        userId = data.getId();
        ruleId = data.getRule_id();
        // "0" before any application (check_rule_status 2), "1" once one has been made: the rows
        // then show its audit state.
        upRule = data.getCheck_rule_status() == 2 ? "0" : "1";
        int messageCount=data.getMess_count();
        String shopCount=data.getCart_count();
        msgNum.setText(String.valueOf(messageCount));
        // The cart count is shown as the server string, unlike the message count which is
        // converted from an int.
        scNum.setText(shopCount);
    }


    /**
     * The dialog receives the audit status and user id as arguments under the keys
     * "checkRuleStatus" and "id".
     */
    private void showDialog(String status,String userId){
        // The dialog is added to the child fragment manager with an empty tag. parseInt throws
        // NumberFormatException on non-numeric input; the callers pass String.valueOf of the
        // bean's audit status.
        ShenHeDialog shenHeDialog = new ShenHeDialog();
        shenHeDialog.show(getChildFragmentManager(),"");
        Bundle bundle = new Bundle();
        bundle.putInt("checkRuleStatus",Integer.parseInt(status));
        bundle.putString("id",userId);
        shenHeDialog.setArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A profile still on its way must not reach the views unbound below.
        disposables.clear();
        // Runs after clear(), so no response can still write into the fields that unbind sets to
        // null.
        unbinder.unbind();
    }

}
