/*
 * A dialog that fetches the user's coupons when its view is created, lists them, and lets the user
 * tap one. The click listener records the tapped coupon in item, couponId and name. The sure
 * button posts item on the event bus and closes the dialog, and cancel only closes it. In onStart
 * the window is given a transparent background and sized to a fraction of the screen.
 */
package com.pg.publishinggroup.commen.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CouponsBean;
import com.pg.publishinggroup.commen.adapter.UsePointDialogAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择可用优惠券的对话框
 */
public class UsePointDialog extends DialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so it covers exactly the lifetime of the
     * view.
     */
    Unbinder unbinder;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;
    private static String TAG = "== UsePointDialog";

    /**
     * The coupon tapped last. It stays null until a row is tapped and is replaced on every later
     * tap.
     */
    CouponsBean.DataBean.CouponBean item;

    private UsePointDialogAdapter adapter ;


    private List<CouponsBean.DataBean.CouponBean> allData = new ArrayList<>();
    /**
     * Filled from the same tap as item and stays 0 until then.
     */
    private int couponId = 0;
    private String name = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_use_point, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // The adapter must exist before usePoint starts the request, because onNext hands the
        // result to it.
        initRecyclerView();

        usePoint();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    /*
     * 将对话框的大小按屏幕大小的百分比设置
     */
            /**
             * 注意这两句代码，不然显示出来的dialog可能不是你想要的效果
             * */
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window takes 70% of the screen width and 50% of its height. For example, a
            // 1080x1920 screen gives a 756x960 pixel dialog.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.5));
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UsePointDialogAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // The adapter is told which row was chosen before the row is read back from it.
                adapter.setPosition(position);
                item = adapter.getItem(position);
                // Integer.parseInt throws NumberFormatException if the coupon id is not a plain
                // integer string.
                couponId = Integer.parseInt(item.getId());
                name =  item .getName();
            }
        });
    }

    private void usePoint() {
        // The request runs on the io scheduler and is observed on the main thread, so onNext can
        // update the adapter directly.
        ApiRetrofit.getApiService().coupon(SPUtils.getInstance().getString(Constant.TOKEN),1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<CouponsBean>() {
                    @Override
                    public void onNext(CouponsBean bean) {
                        String format = GsonUtil.format(bean);
                        Log.e(TAG, " 可用的优惠券 =  " + format);
                        // Only status 1 fills the list; any other status leaves the rows as they
                        // were.
                        if (bean.getStatus() ==1  ){
                            List<CouponsBean.DataBean.CouponBean> list = bean.getData().getCoupon();
                            adapter.setData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged, so the dialog stays open with whatever rows it
                        // already had.
                        Log.e(TAG, "可用优惠券 onError: " + e.getMessage());
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel closes the dialog without posting an event.
                dismiss();
                break;
            case R.id.sure:
                Log.e(TAG, " 选中  优惠券 id");
                // The payload is item, not couponId or name. Receivers of event EVENT_COUPON get null if
                // nothing was tapped.
                EventBusUtil.sendEvent(new Event<>(Constant.EVENT_COUPON, item));
                dismiss();
                break;
        }
    }

}
