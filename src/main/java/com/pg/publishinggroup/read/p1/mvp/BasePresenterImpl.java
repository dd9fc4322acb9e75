package com.pg.publishinggroup.read.p1.mvp;

import android.support.annotation.NonNull;

/**
 * Base of the presenters: keeps the attached view in mView until detachView.
 */
public abstract class BasePresenterImpl<T extends IView> implements IPresenter {

    protected T mView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(@NonNull IView view) {
        mView = (T) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
