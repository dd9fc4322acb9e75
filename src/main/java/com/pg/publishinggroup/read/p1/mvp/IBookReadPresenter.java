/*
 * Defines the reading-screen presenter on top of attachView and detachView: setup from an
 * Activity, loading chapter content into a ReadView, setting the lines that fit on one page,
 * chapter title lookup by position, and updating or saving chapter and page progress.
 */
package com.pg.publishinggroup.read.p1.mvp;

import android.app.Activity;

import com.pg.publishinggroup.read.p1.ReadView;

public interface IBookReadPresenter extends  IPresenter {

     void initData(Activity activity);

    /**
     * 加载 章节的内容
     */
     void initContent();

    /**
     * 提供给 title 获取章节
     */
     String getChapterTitle(int position);

    /**
     * 设置后 阅读屏幕可显示的行数
     */
      void setPageLineCount(int pageLineCount) ;

      void updateProgress(final int chapter, final int page);

    void loadContent(ReadView bookContentView, long currentTag, int mCurrentChapter, int mCurrentPage) ;


    /**
     *获取打开类型
     */
   int getOpen_from();

    //打开其他app
    void openBookFromOther(Activity activity);

    Boolean getAdd();

    void saveProgress();
}
