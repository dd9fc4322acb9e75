/*
 * Shows customer-service contact details fetched once from getlinxi during setup, with no token.
 * Each value is put behind a Chinese label in its own text view, and the views are bound by the
 * generated CallMeActivity_ViewBinding.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CallMeBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

/**
 * 联系客服
 */
public class CallMeActivity extends BaseActivity {
    @BindView(R.id.callme_phone)
    TextView callme_phone;
    @BindView(R.id.callme_email)
    TextView callme_email;
    @BindView(R.id.callme_qq)
    TextView callme_qq;

    @Override
    protected void initDatas() {
        setTitle("联系客服");
        load();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_callme;
    }

    private void load() {
        // Only a status of 1 fills the three views; otherwise they keep their layout text. Both
        // the success and error paths call dismissLoading.
        ApiRetrofit.getApiService().getlinxi()
                .compose(this.<CallMeBean>setThread())
                .subscribe(new SimpleObserver<CallMeBean>() {
                    @Override
                    public void onNext(CallMeBean bean) {
                        dismissLoading();
                        if (bean.getStatus() == 1) {
                            // Reads getData() three times and assumes it is present whenever the
                            // status is 1.
                            callme_phone.setText("客服电话:" + bean.getData().getPhone());
                            callme_email.setText("客服邮箱:" + bean.getData().getEmail());
                            callme_qq.setText("客服QQ:" + bean.getData().getQq());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }
                });
    }
}
