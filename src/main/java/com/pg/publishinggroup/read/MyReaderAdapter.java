/*
 * Same ReaderView adapter as MemberPageAdapter, but for BookContentBean chapters and with
 * placeholder text. obtainChapterContent returns "暂无内容" when the data or its content is missing or
 * empty. It returns "付费内容" and asks the activity to show its purchase prompt when the chapter
 * needs buying. Otherwise it returns the real text.
 */
package com.pg.publishinggroup.read;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.glong.reader.util.Request;
import com.glong.reader.widget.ReaderView;
import com.pg.publishinggroup.apiservices.model.BookContentBean;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.SPUtils;

public class MyReaderAdapter extends ReaderView.Adapter<BookContentBean.DataBean, ChapterBean> {

    private static String TAG = "== MyReaderAdapter";
    /**
     * Kept so the content callback can show the activity's purchase prompt.
     */
    private ReadActivity mActivity;

    public MyReaderAdapter(ReadActivity activity) {
        // 用于显示是否需要购买弹窗
        mActivity = activity;

    }

    @Override
    public String obtainCacheKey(BookContentBean.DataBean dataBean) {
        return dataBean.getId() + "userId";
    }

    @Override
    public String obtainChapterName(BookContentBean.DataBean
                                            dataBean) {
        return dataBean.getTitle();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String obtainChapterContent(ChapterBean chapterBean) {
        // The empty check comes first. A paid chapter whose content is empty shows "暂无内容" and no
        // purchase prompt.
        if (chapterBean.getData() == null || TextUtils.isEmpty(chapterBean.getData().getContent())) {
            return "暂无内容";
        }

        if ("1".equals(chapterBean.getData().getIs_need_buy())) {
            // This runs every time the reader asks for this chapter's content, so the prompt can
            // appear more than once.
            mActivity.showNeedBuy();
            return "付费内容";
        }
        return chapterBean.getData().getContent();
    }

    @Override
    public ChapterBean downLoad(BookContentBean.DataBean chapter) {
        return null;
    }

    @Override
    public Request requestParams(BookContentBean.DataBean chapter) {
        Log.e(TAG, " 请求参数 = " + chapter.getId());
        return new Request.Builder().baseUrl(Constant.BASE_URL + "/index.php/Book/chapter")
                .addUrlParams("token", SPUtils.getInstance().getString(Constant.TOKEN))
                .addUrlParams("id", chapter.getId())
                .post()
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showNeedBuy() {
    }
}
