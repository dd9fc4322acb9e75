/*
 * Defines how a presenter is bound to a non-null view and later released from it.
 */
package com.pg.publishinggroup.read.p1.mvp;

import android.support.annotation.NonNull;

public interface IPresenter {

    /**
     * 绑定视图
     * @param view
     */
    void attachView(@NonNull IView view);

    /**
     * 解除绑定视图
     */
    void detachView();
}
