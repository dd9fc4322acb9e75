/*
 * Pairs an RxJava Observer with a loading dialog. onSubscribe shows a LoadingFragment when the
 * Context is a FragmentActivity that is not finishing and has not saved its state. The first value
 * or terminal event dismisses the dialog before handing over to onSuccess or onFail. Subclasses
 * implement only those two callbacks.
 */
package com.pg.publishinggroup.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.pg.publishinggroup.views.LoadingFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that shows the loading dialog while the request runs (when its Context is an
 * activity) and hands the outcome to onSuccess or onFail.
 */
public abstract class LoadingObserver<T> implements Observer<T> {
    private final Context context;
    /**
     * Null when no dialog was shown, or once it has been dismissed; dismiss checks this, so
     * repeated calls do nothing.
     */
    private LoadingFragment loading;

    public LoadingObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Showing a DialogFragment after the state is saved throws, so in that case the dialog
            // is skipped and the request runs without one.
            if (!activity.isFinishing() && !activity.getSupportFragmentManager().isStateSaved()) {
                loading = new LoadingFragment();
                loading.show(activity.getSupportFragmentManager(), "loading");
            }
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog closes before onSuccess runs; if several values arrive, only the first one
        // dismisses anything.
        dismiss();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        onFail(e);
    }

    @Override
    public void onComplete() {
        // On a stream that completes with no value, this is the only call that closes the dialog.
        dismiss();
    }

    private void dismiss() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
