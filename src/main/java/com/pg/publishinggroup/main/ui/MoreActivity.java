/*
 * Shows the activity_more layout with a fixed title. initDatas only sets that title, and the bound
 * recycler view gets no layout manager or adapter in this class.
 */
package com.pg.publishinggroup.main.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initDatas() {
        initToolBar();
    }

    private void initToolBar() {
        setTitle("精选");
    }
    @Override
    protected int getResId() {
        return R.layout.activity_more;
    }
    private void bookList() {

    }
}
