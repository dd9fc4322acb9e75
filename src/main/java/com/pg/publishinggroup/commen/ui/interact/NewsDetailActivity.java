/*
 * Shows one news flash item: initDatas reads the id extra, requests that item's detail, and on a
 * status of 1 with non-null data copies the title, creation time and content into the three bound
 * text views.
 */
package com.pg.publishinggroup.commen.ui.interact;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

public class NewsDetailActivity extends BaseActivity {

    private static String TAG = "== NewsDetailActivity";

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    private int id;

    @Override
    protected void initDatas() {
        setTitle("快讯");
        // getBundle must run before detail, because detail sends whatever the id field holds at
        // that moment.
        getBundle();
        detail();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_interact_detail;
    }

    private void getBundle() {
        // A missing extra yields -1, and the request is still sent with that value.
        id=getIntent().getIntExtra("id",-1);
    }

    private void detail() {
        ApiRetrofit.getApiService().newDetail(id).compose(setThread()).subscribe(new LoadingObserver<InteractDetailBean>(this) {
            @Override
            public void onSuccess(InteractDetailBean bean) {
                Log.e(TAG, "快讯 =" + GsonUtil.format(bean));
                // Any status other than 1, a null data object, or a failure (onFail is empty)
                // leaves the views as they were inflated from the layout.
                if (bean.getStatus()==1){
                    InteractDetailBean.DataBean data=bean.getData();
                    if (data!=null)
                    setUI(data);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    private void setUI(InteractDetailBean.DataBean data) {
        titles.setText(data.getTitle());
        time.setText(data.getCreate_time());
        content.setText(data.getContent());
    }
}
