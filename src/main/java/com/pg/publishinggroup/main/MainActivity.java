/*
 * Tab selection flows from the TabLayout listener into showTab. showTab hides the visible fragment
 * and, in a single transaction, either adds the target fragment on first use or shows it again.
 * Fragments are cached in an array indexed by tab position, and current records which index is
 * showing. The EventBus handler selects tab 0, which re-enters the same listener path.
 */
package com.pg.publishinggroup.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.NavigationCallBack;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.fragments.NewMemberFragment;
import com.pg.publishinggroup.mine.MineFragment;
import com.pg.publishinggroup.utils.SPUtils;

/**
 * The main screen: a bottom bar with the Home, Shelf and Mine tabs. A tab's fragment is made the
 * first time the tab is chosen, so the Shelf and Mine login checks run only when asked for: the
 * Shelf's in NewMemberFragment, the Mine tab's here, as NewMineFragment does it.
 * EventBus code EVENT_CODE_MAIN brings the Home tab back.
 */
public class MainActivity extends BaseActivity implements NavigationCallBack {
    /**
     * The array order sets the positions used by createTab, by showTab's check for 2, and by the
     * fragment tags.
     */
    private static final String[] TABS = {"首页", "书架", "我的"};

    @BindView(R.id.main_tabs)
    TabLayout mainTabs;

    /**
     * Each slot stays null until its tab is first shown. After that the fragment is reused rather
     * than recreated.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * This starts at -1 so that the first showTab(0) is not skipped by the same-position check.
     */
    private int current = -1;

    @Override
    protected int getResId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initDatas() {
        setNavigationBar();
    }

    @Override
    public void setNavigationBar() {
        // Tabs are added before the listener exists. Adding the first tab auto-selects it without
        // a callback, which is why showTab(0) is called explicitly.
        for (String tab : TABS) {
            mainTabs.addTab(mainTabs.newTab().setText(tab));
        }
        mainTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new MainFragment();
            case 1:
                return new NewMemberFragment();
            default:
                return new MineFragment();
        }
    }

    private void showTab(int position) {
        // Re-showing the visible tab is a no-op, which avoids an empty transaction.
        if (position == current) {
            return;
        }
        // Without a saved token, the Mine tab opens LoginActivity in a new, cleared task. current
        // and the fragments stay unchanged.
        if (position == 2 && TextUtils.isEmpty(SPUtils.getInstance().getString(Constant.TOKEN))) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The previous fragment is hidden, not removed, so its state survives switching tabs.
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[position] == null) {
            fragments[position] = createTab(position);
            // The fragment is tagged with its tab title, for example "书架" for position 1.
            transaction.add(R.id.main_container, fragments[position], TABS[position]);
        } else {
            transaction.show(fragments[position]);
        }
        // commitAllowingStateLoss lets this commit run even after state has been saved. The cost
        // is that the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // This is updated only after a successful switch. The login redirect returns before
        // reaching it.
        current = position;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        // super runs first so the base activity's own handling still happens.
        super.onEventBusCome(event);
        if (event.getCode() == Constant.EVENT_CODE_MAIN) {
            // select() fires onTabSelected, which calls showTab(0). If Home is already selected,
            // nothing fires and nothing needs to.
            TabLayout.Tab home = mainTabs.getTabAt(0);
            if (home != null) {
                home.select();
            }
        }
    }
}
