/*
 * Settings screen with a vertical list built by SettingAdapter and a logout button. Each row click
 * arrives as a position that the switch here maps to an action. Most positions open another
 * activity through toGo. Position 2 clears the image loader's memory cache, position 3 shows a
 * share dialog, and positions 8 and 9 open a web view with a title and page address in a bundle.
 * Logout clears the stored login state and starts the login screen in a fresh task.
 * onActivityResult passes every result on to the share SDK.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.ui.ShareDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.mine.adapter.SettingAdapter;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.web.WebViewActivity;
import com.umeng.socialize.UMShareAPI;

/**
 * 设置  页面
 */

public class MineSettingActivity extends BaseActivity {
    @BindView(R.id.exit)
    Button exit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getResId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initDatas() {
        setTitle("设置");
        initRecy();
    }

    private void initRecy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SettingAdapter adapter = new SettingAdapter(this);
        recyclerView.setAdapter(adapter);
        // The divider decoration is added once here; calling initRecy again would stack a second
        // divider on every row.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // Positions are raw row indices and must follow the row order SettingAdapter
                // builds; a position with no case leaves the switch with no action.
                switch (position) {

                    case 0:
                        toGo(AccentInfoActivity.class);
                        break;

                    case 1:
                        toGo(AddressActivity.class);
                        break;

                    case 2:
                        // The toast follows the cache call unconditionally, since nothing returned
                        // by cleanMemory is checked.
                        GlideImageLoader.getInstance().cleanMemory(MineSettingActivity.this);
                        Toast.makeText(mCurrentActivity, "清楚缓存成功", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        shareDialog();
                        break;

                    case 4:
                        toGo(TranslateActivity.class);
                        break;


                    case 6:
                        toGo(ElectronicInvoiceUnitInformationActivity.class);
                        break;

                    case 7:
                        toGo(CallMeActivity.class);
                        break;
                    case 8:

                        // Entries 8 and 9 pass the same two keys, "title" and "web_url", and the
                        // same page address; only the title differs.
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("title", "隐私政策");
                        bundle8.putString("web_url", "http://203.0.113.1/xy.html");
                        toGo(WebViewActivity.class, bundle8);
                        break;

                    case 9:

                        Bundle bundle9 = new Bundle();
                        bundle9.putString("title", "用户注册及使用协议");
                        bundle9.putString("web_url", "http://203.0.113.1/xy.html");
                        toGo(WebViewActivity.class, bundle9);
                        break;
                }

            }
        });

    }

    @OnClick(R.id.exit)
    public void onClick() {
        // Both values are written before leaving, so requests in these screens that read
        // Constant.TOKEN, such as the nickname and address calls, send an empty token from then
        // on.
        SPUtils.getInstance().put(Constant.LOGIN, false);
        SPUtils.getInstance().put(Constant.TOKEN, "");
        Intent intent = new Intent();
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task, this one
        // included, so the login screen becomes the only entry in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, LoginActivity.class);
        // The string value under LOGIN_BOOLEAN_BACK is what the login screen receives; this screen
        // sets nothing else for it.
        intent.putExtra(Constant.LOGIN_BOOLEAN_BACK, "login_can_not_back");
        startActivity(intent);

    }

    /**
     * 弹出  分享的  dialog
     */
    private void shareDialog() {
        // The dialog is shown through the support fragment manager with an empty tag, so it cannot
        // later be found by tag.
        ShareDialog dialog = new ShareDialog();
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; the share SDK then gets the same request code, result code and data
        // unchanged.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
