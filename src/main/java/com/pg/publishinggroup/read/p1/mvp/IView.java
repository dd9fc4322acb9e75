/*
 * Defines the minimal view contract: supplying an Android Context to presenters.
 */
package com.pg.publishinggroup.read.p1.mvp;

import android.content.Context;

public interface IView {
    /**
     * 返回视图 上下文
     * @return
     */
    Context getContext();
}
