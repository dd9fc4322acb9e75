/*
 * Screen that, when initDatas runs, requests one chapter from the API with the saved token and
 * shows its HTML content in a TextView. Images in that HTML are fetched through
 * HtmlHttpImageGetter. Carriage-return line breaks are turned into HTML breaks before parsing, so
 * they survive as line breaks.
 */
package com.pg.publishinggroup.test;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.read.p1.ReadView;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.views.htmltext.HtmlHttpImageGetter;

public class ReadTestActivity extends BaseActivity {

    private static String TAG = "==  TestRead =";

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initDatas() {

        getChapter();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_read_test;
    }

    /**
     * Assigned by ReadTestActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.t)
    TextView t;

    @BindView(R.id.readView)
    ReadView readView;

    private void getChapter() {
        ApiRetrofit.getApiService()
                .bookChapter(SPUtils.getInstance().getString(Constant.TOKEN), 63)
                .compose(setThread())
                .subscribe(new SimpleObserver<ChapterBean>() {
                    @Override
                    public void onNext(ChapterBean bean) {
                        // Only status 1 updates the text; any other status is dropped without
                        // feedback.
                        if (bean.getStatus() == 1) {
                            ChapterBean.DataBean data = bean.getData();

                            // replaceAll takes a regex that matches only CRLF pairs, so 'a\r\nb'
                            // becomes 'a<br/>b', while a lone '\n' stays as whitespace that
                            // Html.fromHtml collapses.
                            String newContent = data.getContent().replaceAll("\\r\\n", "<br/>");

                            // The getter is bound to this TextView, and the null tag handler means
                            // tags Html does not know are ignored.
                            t.setText(Html.fromHtml(newContent, new HtmlHttpImageGetter(t), null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and the TextView keeps whatever text it had.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }
}
