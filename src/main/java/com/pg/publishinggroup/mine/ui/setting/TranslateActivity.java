/*
 * Fetches article 2 from the server and shows its HTML content in a single text view, loading
 * remote images through HtmlHttpImageGetter. The request starts from initDatas, and the text is
 * set only when the response status is 1.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ArticleBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.views.htmltext.HtmlHttpImageGetter;

/**
 * 关于译文
 */

public class TranslateActivity extends BaseActivity {
    @BindView(R.id.t)
    TextView t;

    private static String TAG ="== 关于译文 =";

    @Override
    protected void initDatas() {
        setTitle("关于译文");
        article();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_translate;
    }


    private void article() {
        // LoadingObserver receives this activity, and only onSuccess acts on the result; a failure
        // leaves the text view empty because onFail does nothing.
        ApiRetrofit.getApiService().article(2)
                .compose(setThread())
                .subscribe(new LoadingObserver<ArticleBean>(this) {
                    @Override
                    public void onSuccess(ArticleBean bean) {
                        Log.e(TAG,"使用规则 = " + GsonUtil.format(bean));
                        if(bean.getStatus() == 1){
                            String content = bean.getData().getContent();
                            // With a null tag handler, Html.fromHtml ignores unknown tags; images
                            // are fetched by the getter bound to t.
                            t.setText(Html.fromHtml(content, new HtmlHttpImageGetter(t), null));

                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }

                });
    }


}
