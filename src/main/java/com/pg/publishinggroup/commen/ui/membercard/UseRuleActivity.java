/*
 * Shows the membership usage rules as plain text fetched from the article endpoint with argument
 * 1. initDatas first sets a toolbar home button and then starts the request. On success with
 * status 1, the article content is turned into plain lines and put into the rule view, which
 * UseRuleActivity_ViewBinding binds.
 */
package com.pg.publishinggroup.commen.ui.membercard;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ArticleBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

public class UseRuleActivity extends BaseActivity {

    private static String TAG = "== UseRuleActivity";
    @BindView(R.id.rule)
    TextView rule;

    @Override
    protected void initDatas() {
        setRightImage("使用规则",R.drawable.sc_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts EVENT_CODE_MAIN (1) on the event bus, then opens MainActivity and finishes
                // this screen.
                EventBusUtil.sendEvent(new Event<>(Constant.EVENT_CODE_MAIN));
                toGoThenKill(MainActivity.class);
            }
        });

        article();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_userule;
    }

    private void article() {

        ApiRetrofit.getApiService()
                .article(1)
                .compose(setThread())
                .subscribe(new LoadingObserver<ArticleBean>(this) {
                    @Override
                    public void onSuccess(ArticleBean bean) {
                        Log.e(TAG, "使用规则 = " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {

                            // Each literal <br /> becomes a newline and each &nbsp; is dropped, so
                            // "A<br />B&nbsp;C" shows as A, then BC on the next line. replaceAll
                            // takes a regex, but this pattern holds no special characters.
                            String content = bean.getData().getContent()
                                    .replaceAll("<br />", "\n")
                                    .replace("&nbsp;", "");

                            rule.setText(content);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });

    }
}
