/*
 * Full-screen dialog that fetches the reviewer types from the server and lets the user pick one to
 * start a review. onCreateView binds the views, reads the book id from the arguments, sets up the
 * list and then sends the request, whose result fills ChoiceReviewAdapter on the main thread.
 * Tapping a row opens ReViewActivity with that row's id and finishes the host activity, while the
 * close icon only dismisses the dialog. onDestroyView releases the bindings made in onCreateView.
 */
package com.pg.publishinggroup.main.ui.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChoiceReViewBean;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.ChoiceReviewAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChoiceReViewDialog extends DialogFragment {
    private static String TAG = "== ChoiceReViewDialog";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    ImageView close;
    private ChoiceReviewAdapter adapter;
    private String bookId = "";
    Unbinder unbinder;

    CallBackValue callBackValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choice_review, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initRecyclerView must run before reviewType, since the response handler writes into
        // adapter, which would otherwise still be null.
        getBundle();
        initRecyclerView();
        reviewType();
        return view;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Reads the book id stored under Constant.REVIEW_BOOK_ID; arguments must be set before the
        // dialog is shown, because a null arguments Bundle throws here.
        bookId = bundle.getString(Constant.REVIEW_BOOK_ID);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Requesting no title has to come before super.onActivityCreated, which puts the content
        // view on the dialog; Android rejects window features requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background with MATCH_PARENT width and height lets the layout
        // itself fill the whole screen instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChoiceReviewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // Marks the tapped row in the adapter, then passes the row's id to the review
                // screen under Constant.REVIEW_ID.
                adapter.setmPosition(position);
                ChoiceReViewBean.DataBean item = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ReViewActivity.class);
                intent.putExtra(Constant.REVIEW_ID, item.getId());
                startActivity(intent);
                // Finishing the host activity takes this dialog with it, so after a pick, going
                // back does not return to the screen underneath.
                ChoiceReViewDialog.this.getActivity().finish();

            }
        });
    }

    @OnClick(R.id.close)
    public void onClick(View view){
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }

    private void reviewType() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess can touch the adapter directly.
        ApiRetrofit.getApiService().reviewerType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ChoiceReViewBean>(getActivity()) {
                    @Override
                    public void onFail(Throwable e) {

                    }

                    @Override
                    public void onSuccess(ChoiceReViewBean bean) {
                        // Only status 1 with a non-null data list replaces the adapter's rows; any
                        // other status leaves the list as it was.
                        if (bean.getStatus() == 1) {
                            List<ChoiceReViewBean.DataBean> data = bean.getData();
                            if (data != null) {
                                adapter.setDatas(data);
                            }

                        }
                    }
                });
    }

    public interface CallBackValue{
        public void SendMessageValue(String id, String name, String url);
    }

}
