/*
 * Implements the reading presenter, using the view held by BasePresenterImpl as mView.
 * SeparateParagraphtoLines is the part that measures text: it wraps one paragraph to the view's
 * content width with the view's paint and returns the resulting lines as an Observable.
 */
package com.pg.publishinggroup.read.p1.mvp;

import android.app.Activity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.pg.publishinggroup.read.p1.ReadView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ReadBookPresenterImpl extends BasePresenterImpl<IBookReadView> implements IBookReadPresenter {

    /**
     * Log tag used by every Log.e call in this class.
     */
    private static String TAG = "== Read Presenter";  //记录点

    @Override
    public void initData(Activity activity) {

    }

    @Override
    public void openBookFromOther(Activity activity) {

    }

    @Override
    public Boolean getAdd() {
        return null;
    }

    public void initContent() {
        Log.e(TAG, "获取到章节");

    }

    @Override
    public void loadContent(ReadView bookContentView, long tag, int mCurrentChapter, int mCurrentPage) {

        Log.e(TAG, " 加载图书内容");

    }

    public void updateProgress(int mCurrentChapter, int mCurrentPage) {

        Log.e(TAG, "刷新章节内容  和 page");

    }


    /**
     * 提供给 title 获取章节
     */
    public String getChapterTitle(int position) {

        return null;
    }

    public void setPageLineCount(int pageLineCount) {

    }

    public int getOpen_from() {
        return 0;
    }


    public void saveProgress() {
        Log.e(TAG, "保存进度");

    }




    /**
     * Nothing runs until subscription, and then it runs on the subscribing thread unless
     * subscribeOn moves it. mView must be attached and its paint must be a TextPaint; if not, the
     * cast or the call throws inside subscribe, and Observable.create passes that exception to
     * onError.
     */
    public Observable<List<String>> SeparateParagraphtoLines(final String paragraphstr) {

        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {



                        TextPaint mPaint = (TextPaint) mView.getPaint();// 视图返回的画笔
                        mPaint.setSubpixelText(true);//设置是否使用亚像素

                        // Only the line-break positions are read from this layout, so the spacing
                        // arguments have no effect on the result; the break width is the view's
                        // content width.
                        StaticLayout tempLayout = new StaticLayout(paragraphstr, mPaint, mView.getContentWidth(), Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false);
                        List<String> linesdata = new ArrayList<>();
                        for (int i = 0; i < tempLayout.getLineCount(); i++) {

                            // getLineStart and getLineEnd are character offsets into paragraphstr
                            // with an exclusive end, so each substring is exactly one wrapped
                            // line, including any trailing space the layout kept on it. For
                            // example, "ab cd" broken after "ab " gives "ab " and "cd"; an empty
                            // paragraph still gives one empty line.
                            linesdata.add(paragraphstr.substring(tempLayout.getLineStart(i), tempLayout.getLineEnd(i)));// 获取每行的数据

                        }
                // Exactly one list is emitted, followed by completion.
                e.onNext(linesdata);
                e.onComplete();

            }
        });
    }

    @Override
    public void detachView() {

    }
}
