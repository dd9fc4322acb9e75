/*
 * Main page fragment: binds its views with ButterKnife, attaches a MainTypeAdapter to a vertical
 * list, and each time its view is created calls the news request with argument 1 on an IO thread.
 * The result comes back on the main thread and reaches the adapter only when status is 1 and the
 * list is non-empty; errors are only logged. The download icon opens DownloadActivity, and both
 * the search icon and the search bar open SearchActivity. The ButterKnife binding made in
 * onCreateView is released in onDestroyView.
 */
package com.pg.publishinggroup.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.main.adapter.MainTypeAdapter;
import com.pg.publishinggroup.main.ui.DownloadActivity;
import com.pg.publishinggroup.main.ui.search.SearchActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewMainFragment extends Fragment {
    private static String TAG = "== MainFragment=";
    @BindView(R.id.l_error)
    LinearLayout error;
    @BindView(R.id.main_download)
    ImageView mainDownload;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ss)
    LinearLayout ss;
    Unbinder unbinder;
    private Context mContext;
    private MainTypeAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext holds the host activity and is used for the layout manager, the adapter and
        // every intent.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initRecycler, which uses the recyclerView field that
        // ButterKnife fills.
        unbinder = ButterKnife.bind(this, view);
        initRecycler();
        // The request starts only after the adapter exists, because onNext writes into it.
        news();
        return view;
    }

    @OnClick({R.id.main_download, R.id.search, R.id.ss})
    public void onClick(View view) {
        // One Intent serves every id; the switch only sets the target class, and an id that
        // matches no case starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.main_download:
                intent.setClass(mContext, DownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.search:
            case R.id.ss:
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainTypeAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    private void news() {
        ApiRetrofit.getApiService().news(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<InteractBean>() {
                    @Override
                    public void onNext(InteractBean value) {
                        if (value.getStatus() == 1) {
                            InteractBean.DataBean data = value.getData();
                            List<InteractBean.DataBean.ListBean> list = data.getList();
                            // A null or empty list leaves the adapter showing whatever it had
                            // before.
                            if (list != null && list.size() != 0) {
                                adapter.setNews(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the error layout bound above is not shown on
                        // this path.
                        Log.e(TAG, "快讯 onError: " + e.getMessage());
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, clearing the bound fields so the fragment
        // keeps no views after its view is destroyed.
        unbinder.unbind();
    }
}
