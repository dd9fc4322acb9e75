/*
 * Shows a two-pane book category browser, with first-level categories on the left and the children
 * of the selected one on the right. Start-up sets the title and wires both lists. It then fetches
 * the first-level list for parent id 0. A successful non-empty result fills the left pane and at
 * once loads the children of its first entry. Tapping a left row stores its position and loads
 * that row's children into the right pane, which replaces or clears the pane. Tapping a right row
 * opens SortDetailActivity when its has-child flag is 0, or ThreeSortActivity to list its children
 * when the flag is 1.
 */
package com.pg.publishinggroup.main.ui.sort;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.example.ibaselib.adapter.RecycleViewDivider;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookTypeBean;
import com.pg.publishinggroup.apiservices.model.ChildBookTypeBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.SortLeftAdapter;
import com.pg.publishinggroup.main.adapter.SortRightAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 图书分类页面
 */
public class SortActivity extends BaseActivity {
    private static String TAG = "==SortActivity";
    @BindView(R.id.l)
    RecyclerView leftRecyclerView;
    SortLeftAdapter leftAdapter;
    @BindView(R.id.r)
    RecyclerView rightRecyclerView;
    SortRightAdapter rightAdapter;
    /**
     * Parent id sent with the first-level request. Nothing in this class changes it, so the
     * request always asks for parent 0.
     */
    int pid = 0;//图书目录父级id

    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void initDatas() {
        setTitle("分类");

        // The adapters must exist before bookType runs, because its success handler writes into
        // leftAdapter and the child request it starts writes into rightAdapter.
        initRecyclerView();

        bookType();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_sort;
    }

    private void initRecyclerView() {
        //一级目录
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new SortLeftAdapter(this);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // The selected position is stored in the adapter before the request is sent. The
                // row's id string must parse as an int, or parseInt throws NumberFormatException.
                leftAdapter.setPosition(position);
                List<BookTypeBean.DataBean> datas = leftAdapter.getDatas();
                BookTypeBean.DataBean dataBean = datas.get(position);
                String id = dataBean.getId();
                childBookType(Integer.parseInt(id));
            }
        });
        //二级、三级目录
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rightAdapter = new SortRightAdapter(this);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                //获取数据
                List<ChildBookTypeBean.DataBean> datas = rightAdapter.getDatas();
                ChildBookTypeBean.DataBean dataBean = datas.get(position);
                Bundle bundle = new Bundle();
                // Both branches pass the same title and cat_id keys, and only the target screen
                // differs. A flag value other than 0 or 1 matches no case, so the tap does
                // nothing.
                int hasChild = dataBean.getHas_chlid();

                switch (hasChild) {
                    case 0://如果没有下级，点击跳转到书籍列表
                        bundle.putString("title", dataBean.getName());
                        bundle.putString("cat_id", dataBean.getId());
                        toGo(SortDetailActivity.class, bundle);
                        break;
                    case 1:
                        //如果有三级数据，点击跳转到有三级页面
                        Log.e(TAG, "传递到三级 title =  " + dataBean.getName() + ",id = " + dataBean.getId());
                        bundle.putString("title", dataBean.getName());
                        bundle.putString("cat_id", dataBean.getId());

                        toGo(ThreeSortActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * 一级目录。
     **/
    private void bookType() {
        ApiRetrofit.getApiService().bookType(pid)
                .compose(setThread())
                .subscribe(new LoadingObserver<BookTypeBean>(this) {
                    @Override
                    public void onSuccess(BookTypeBean bean) {
                        // Any status other than 1, or an empty or missing first-level list, leaves
                        // both lists unchanged, and no second-level request is made.
                        if (bean.getStatus() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                            //正确
                            List<BookTypeBean.DataBean> data = bean.getData();
                            leftAdapter.setDatas(data);
                            // The first entry's children are loaded straight away, so the right
                            // pane fills without a tap. For example, if the first id is "12",
                            // childBookType(12) runs.
                            int id = Integer.parseInt(data.get(0).getId());
                            childBookType(id);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * 二级图书目录，也是三级图书目录。
     *
     * @param id 一级目录的id
     */
    private void childBookType(int id) {
        Log.e(TAG, "二级图书目录 id = " + id);
        ApiRetrofit.getApiService().childBookType(id)
                .compose(setThread())
                .subscribe(new SimpleObserver<ChildBookTypeBean>() {
                    @Override
                    public void onNext(ChildBookTypeBean bean) {
                        String JSON = GsonUtil.format(bean);
                        Log.e(TAG, "二级分类 = " + JSON);
                        // Status 1 with rows replaces the right list, and status 1 with no rows
                        // clears it, so a category without children shows an empty pane. Any other
                        // status leaves the previous rows in place.
                        if (bean.getStatus() == 1) {
                            //正确
                            List<ChildBookTypeBean.DataBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                rightAdapter.setDatas(data);
                            } else {
                                rightAdapter.clear();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parse failures are only logged, and the right pane keeps
                        // whatever it showed before.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
    }
}
