/*
 * Gives every screen the same frame. onCreate sets activity_base, inflates the subclass layout
 * from getResId() into base_container, and binds views with ButterKnife only after both layouts
 * are in place. It then sets the toolbar's visibility, wires the back button and registers on the
 * EventBus when isRegisterEventBus() says so. initDatas() runs last. onDestroy undoes the
 * registration and the binding in reverse order. Helper methods cover toolbar titles and
 * right-hand actions, navigation, one loading dialog at a time and Rx threading.
 */
package com.pg.publishinggroup.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.views.LoadingFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: puts the layout of getResId() under the shared toolbar, binds the
 * views, registers on the EventBus when asked, then calls initDatas().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These toolbar views come from activity_base and stay null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.i_right)
    LinearLayout iRight;
    @BindView(R.id.i_right_image)
    ImageView iRightImage;
    @BindView(R.id.t_right)
    TextView tRight;

    /**
     * Set to this in onCreate, so it is null before onCreate runs.
     */
    protected Activity mCurrentActivity;
    private Unbinder unbinder;
    /**
     * At most one dialog is tracked. showLoading dismisses the old one before it replaces this
     * reference.
     */
    private LoadingFragment loadingFragment;

    /**
     * Must name a layout; it is inflated into base_container under the toolbar.
     */
    protected abstract int getResId();

    /**
     * Runs once, at the end of onCreate, after views are bound and EventBus registration is done.
     * Subclasses can use bound views and get events here.
     */
    protected abstract void initDatas();

    /**
     * Read once in onCreate; overriding it to false hides the toolbar with GONE, which frees its
     * space.
     */
    protected boolean isShowToolBar() {
        return true;
    }

    /**
     * Read both in onCreate and in onDestroy. It must give the same answer both times, or the
     * screen could register without unregistering, or unregister something never registered.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentActivity = this;
        // The shared frame goes in first, so base_container exists for the next inflate.
        setContentView(R.layout.activity_base);
        FrameLayout container = findViewById(R.id.base_container);
        // attachToRoot is true, so the subclass layout is added straight into the container.
        LayoutInflater.from(this).inflate(getResId(), container, true);
        // Binding comes after both inflations, so ids from the frame and from the subclass layout
        // all resolve.
        unbinder = ButterKnife.bind(this);
        toolbar.setVisibility(isShowToolBar() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so a subclass override of it also runs for the
                // toolbar back button.
                onBackPressed();
            }
        });
        if (isRegisterEventBus()) {
            // Registration comes before initDatas, so events posted from there can already reach
            // this screen.
            EventBusUtil.register(this);
        }
        initDatas();
    }

    @Override
    protected void onDestroy() {
        if (isRegisterEventBus()) {
            // Unregistering comes first, so no event lands on views that are about to be unbound.
            EventBusUtil.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * A String overload beside Activity's setTitle(CharSequence). A String argument picks this one
     * and writes the toolbar's TextView, while a CharSequence argument still reaches the framework
     * title.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Also sets the title. The right slot is made visible here, and none of these methods hides it
     * again.
     */
    public void setRightImage(String text, int drawableRes, View.OnClickListener listener) {
        setTitle(text);
        iRightImage.setImageResource(drawableRes);
        iRight.setVisibility(View.VISIBLE);
        iRight.setOnClickListener(listener);
    }

    /**
     * Like setRightImage, but uses the right-hand TextView. It also leaves the view visible
     * afterwards.
     */
    public void setRightText(String text, String rightText, View.OnClickListener listener) {
        setTitle(text);
        tRight.setText(rightText);
        tRight.setVisibility(View.VISIBLE);
        tRight.setOnClickListener(listener);
    }

    public TextView gettRight() {
        return tRight;
    }

    public View getBack() {
        return back;
    }

    /**
     * Lets the content run under a translucent status bar (or stops it).
     */
    public void setImmerse(boolean immerse) {
        // Only the window flag changes. Unlike BaseFragment, no spacer is added, so the layout
        // itself must leave room under the status bar.
        if (immerse) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Requests run on the io threads and deliver their results on the main thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        // Used with compose(), for example api.call().compose(this.<Bean>setThread()). The request
        // runs on an io thread, and onNext and onError run on the main thread, where views may be
        // touched.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void toGo(Class<?> cls) {
        toGo(cls, null);
    }

    /**
     * A null bundle just sends the intent without extras.
     */
    public void toGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toGoThenKill(Class<?> cls) {
        toGoThenKill(cls, null);
    }

    public void toGoThenKill(Class<?> cls, Bundle bundle) {
        // startActivity goes first, then finish() takes this screen off the back stack, so back
        // will not return to it.
        toGo(cls, bundle);
        finish();
    }

    /**
     * Opens the login screen, from which the user may come back here.
     */
    public void toGoLoginCanBack() {
        Bundle bundle = new Bundle();
        // Passes the LOGIN_CAN_BACK value under the LOGIN_BOOLEAN_BACK key for LoginActivity to
        // read.
        bundle.putString(Constant.LOGIN_BOOLEAN_BACK, Constant.LOGIN_CAN_BACK);
        toGo(LoginActivity.class, bundle);
    }

    public void showLoading() {
        // Dismissing first keeps repeated calls from stacking dialogs or losing track of one still
        // shown.
        dismissLoading();
        loadingFragment = new LoadingFragment();
        // Shown through the activity's support fragment manager under the tag "loading".
        loadingFragment.show(getSupportFragmentManager(), "loading");
    }

    /**
     * Safe to call when nothing shows, and more than once.
     */
    public void dismissLoading() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }
}
