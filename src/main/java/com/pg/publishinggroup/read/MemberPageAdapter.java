/*
 * Adapter that lets ReaderView show chapters described by PageChapterBean. It supplies a cache
 * key, the chapter name and the text from a ChapterBean. requestParams builds a POST to the
 * chapter endpoint with the stored token and the chapter id. downLoad returns null.
 */
package com.pg.publishinggroup.read;

import com.glong.reader.util.Request;
import com.glong.reader.widget.ReaderView;
import com.pg.publishinggroup.apiservices.model.ChapterBean;
import com.pg.publishinggroup.apiservices.model.PageChapterBean;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.SPUtils;

public class MemberPageAdapter extends ReaderView.Adapter<PageChapterBean.DataBean, ChapterBean> {

    @Override
    public String obtainCacheKey(PageChapterBean.DataBean dataBean) {
        // The key is the chapter id followed by the fixed text "userId". Chapter 42 gives
        // "42userId" for every user.
        return dataBean.getId() + "userId";
    }

    @Override
    public String obtainChapterName(PageChapterBean.DataBean
                                            dataBean) {
        return dataBean.getTitle();
    }

    @Override
    public String obtainChapterContent(ChapterBean chapterBean) {
        return chapterBean.getData().getContent();
    }

    @Override
    public ChapterBean downLoad(PageChapterBean.DataBean chapter) {
        return null;
    }

    @Override
    public Request requestParams(PageChapterBean.DataBean chapter) {

        // The token is read from SPUtils on each request, so a later login is used on the next
        // chapter load.
        return new Request.Builder().baseUrl(Constant.BASE_URL + "/index.php/Book/chapter")
                .addUrlParams("token", SPUtils.getInstance().getString(Constant.TOKEN))
                .addUrlParams("id", chapter.getId())
                .post()
                .build();
    }
}
