/*
 * Fetches one item by the int id passed in the intent and shows its title, time and content in
 * three text views. initDatas sets the screen title, reads the id and then starts the request, in
 * that order. Only a response with status 1 and non-null data fills the views; other statuses and
 * errors leave them empty.
 */
package com.pg.publishinggroup.commen.ui.interact;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

/**
 * 站内信 or 快讯详情
 */
public class MessageDetailActivity extends BaseActivity {

    private static String TAG = "== MessageDetailActivity";

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.content)
    TextView content;


    /**
     * The item id from the intent, read in getBundle.
     */
    private int id;

    @Override
    protected void initDatas() {
        setTitle("站内信");
        getBundle();
        detail();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_interact_detail;
    }

    private void getBundle() {
        // Defaults to -1 when the extra is absent, and -1 is then sent to the server as is.
        id = getIntent().getIntExtra("id", -1);
    }

    private void detail() {
        // getBundle must run before this call, otherwise id is still 0.
        ApiRetrofit.getApiService().interactDetail(id, SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<InteractDetailBean>(this) {
                    @Override
                    public void onSuccess(InteractDetailBean bean) {
                        Log.e(TAG, "站内信 or 快讯 =" + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            InteractDetailBean.DataBean data = bean.getData();
                            if (data != null) {
                                setUI(data);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    private void setUI(InteractDetailBean.DataBean bean) {
        titles.setText(bean.getTitle());
        time.setText(bean.getCreate_time());
        content.setText(bean.getContent());
    }
}
