/*
 * Gives every fragment the same frame. onAttach keeps the host Activity. onCreateView inflates
 * fragment_base and fills base_container with the view from initView, or the getResId() layout
 * when that is null. It binds with ButterKnife, hides the toolbar unless asked and calls
 * initDatas(). onDestroyView drops the binding, so bound views are usable only between those two
 * calls. The helper methods add a status-bar strip, navigation, a loading dialog kept in the child
 * fragment manager and Rx threading.
 */
package com.pg.publishinggroup.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.views.LoadingFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's fragments: the layout of getResId() (unless initView gives a view) under a
 * status-bar strip and the shared toolbar, bound with ButterKnife, then initDatas().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * A strip in fragment_base that setImmerse sizes to the status-bar height.
     */
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Cast from the context in onAttach; a host that is not an Activity fails there with
     * ClassCastException. setImmerse, setStatusBar and toGo depend on it.
     */
    protected Activity activity;
    private Unbinder unbinder;
    private LoadingFragment loadingFragment;

    /**
     * Read only when initView returns null.
     */
    protected abstract int getResId();

    /**
     * Return null to use the getResId() layout. A non-null view is added as it is, and getResId()
     * is never called.
     */
    protected abstract View initView(Bundle savedInstanceState);

    /**
     * Called at the end of every onCreateView, so it runs again each time the view is recreated,
     * for example after a return from the back stack.
     */
    protected abstract void initDatas();

    /**
     * Defaults to false, unlike BaseActivity, which shows its toolbar by default.
     */
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        FrameLayout content = root.findViewById(R.id.base_container);
        View view = initView(savedInstanceState);
        if (view == null) {
            inflater.inflate(getResId(), content, true);
        } else {
            content.addView(view);
        }
        // Binds against root after the content is added, so ids from fragment_base and from the
        // content both resolve.
        unbinder = ButterKnife.bind(this, root);
        toolbar.setVisibility(isShowToolBar() ? View.VISIBLE : View.GONE);
        initDatas();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView does not unbind twice.
            unbinder = null;
        }
    }

    /**
     * Shows a status-bar-high strip above the content, under a translucent status bar.
     */
    protected void setImmerse(boolean immerse) {
        if (immerse) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Looks up the platform's own dimension. getIdentifier returns 0 when it is missing,
            // and the strip then gets height 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The height is set on the strip's existing layout params. For example, a 24dp status
            // bar on a 3x-density screen gives 72 pixels.
            fakeStatusBar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            fakeStatusBar.setVisibility(View.VISIBLE);
        } else {
            fakeStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the status-bar strip; darkText asks for dark status-bar icons on it.
     */
    protected void setStatusBar(int colorRes, boolean darkText) {
        // colorRes is a resource id, not a colour value; ContextCompat resolves it for the host
        // activity.
        fakeStatusBar.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M). On older versions darkText has
        // no effect.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces every system UI flag with this single one.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The same io-to-main transformer as BaseActivity.setThread, used through compose().
     */
    protected <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void toGo(Class<?> cls) {
        toGo(cls, null);
    }

    protected void toGo(Class<?> cls, Bundle bundle) {
        // Built from the host activity, so it is only valid while the fragment is attached.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void toGoLoginCanBack() {
        Bundle bundle = new Bundle();
        // Sends the same can-go-back extra as BaseActivity.toGoLoginCanBack.
        bundle.putString(Constant.LOGIN_BOOLEAN_BACK, Constant.LOGIN_CAN_BACK);
        toGo(LoginActivity.class, bundle);
    }

    protected void showLoading() {
        // Dismisses any earlier dialog first, so at most one is tracked.
        dismissLoading();
        loadingFragment = new LoadingFragment();
        // Uses the child fragment manager, so the dialog belongs to this fragment rather than to
        // the activity.
        loadingFragment.show(getChildFragmentManager(), "loading");
    }

    protected void dismissLoading() {
        if (loadingFragment != null) {
            // A no-op when nothing is shown, and clearing the field makes repeat calls harmless.
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }
}
