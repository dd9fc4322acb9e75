/*
 * Gives fragments a loading dialog shown as a child fragment; dismissLoading closes only the most
 * recently shown dialog and does nothing before the first showLoading.
 */
package com.pg.publishinggroup.main.fragments;

import android.support.v4.app.Fragment;

import com.pg.publishinggroup.views.LoadingFragment;

public abstract class NewBaseFragment extends Fragment {

    LoadingFragment loadingFragment;
    protected void showLoading() {
        loadingFragment = new LoadingFragment();
        loadingFragment.show(getChildFragmentManager(), "loading");
    }

    protected void dismissLoading() {
        if (loadingFragment != null)
            loadingFragment.dismiss();
    }
}
