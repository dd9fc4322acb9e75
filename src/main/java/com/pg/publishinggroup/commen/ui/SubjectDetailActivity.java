/*
 * Shows one topic: its cover image, second image and title at the top, and its books in a list
 * below. The topic id arrives as a string extra named "id" and is parsed to an int for the
 * specialDetail request. A successful response fills the header through setUI and replaces the
 * book list. Tapping a book opens BookDetailActivity2 with that book's id under the same "id" key.
 */
package com.pg.publishinggroup.commen.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SubjectDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.main.adapter.SubjectDetailAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */

public class SubjectDetailActivity extends BaseActivity {

    private static String TAG = "== SubjectDetailActivity";
    @BindView(R.id.i_title)
    ImageView coverImage;
    @BindView(R.id.t)
    TextView titleText;
    @BindView(R.id.i2)
    ImageView secondImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SubjectDetailAdapter adapter;
    /**
     * The adapter is built on this list, so changes made to it and followed by
     * notifyDataSetChanged are what the list shows.
     */
    private List<SubjectDetailBean.DataBean.BookBean> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        setTitle("专题");
        //获取传递过来的 Id
        String id = getIntent().getStringExtra("id");

        initRecyclerView();

        // With no id or an empty one, no request is made and the screen keeps its empty header and
        // list. A non-numeric id makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(id)) {
            specialDetail(Integer.parseInt(id));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_subject_detail;
    }

    /**
     * 初始化 recycler
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectDetailAdapter(allData);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectDetailBean.DataBean.BookBean item = (SubjectDetailBean.DataBean.BookBean) adapter.getItem(position);
                //跳转到 书本详情
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                toGo(BookDetailActivity2.class, bundle);
            }
        });
    }

    /**
     * 专题详情
     */
    private void specialDetail(int id) {
        ApiRetrofit.getApiService()
                .specialDetail(id)
                .compose(setThread())
                .subscribe(new SimpleObserver<SubjectDetailBean>() {
                    @Override
                    public void onNext(SubjectDetailBean bean) {
                        Log.e(TAG, "专题详情 = onNext: " + GsonUtil.format(bean));
                        // Any other status, and any network error, leaves the screen as it was.
                        if (bean.getStatus() == 1) {
                            SubjectDetailBean.DataBean data = bean.getData();
                            List<SubjectDetailBean.DataBean.BookBean> list = data.getBook();
                            // The header is set even when the book list is null or empty. In that
                            // case the list keeps its previous contents.
                            setUI(data);
                            if (list != null && list.size() > 0) {
                                allData.clear();
                                allData.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "专题详情 onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Both images go through the shared GlideImageLoader instance, with options built from only
     * the target view and the URL from data. data must be non-null.
     */
    private void setUI(SubjectDetailBean.DataBean data) {
        //图片设置
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(coverImage, data.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);

        ImageLoaderOptions ops2 = new ImageLoaderOptions.Builder(secondImage, data.getImage2()).build();
        GlideImageLoader.getInstance().showImage(ops2);

        titleText.setText(data.getTitle());

    }
}
