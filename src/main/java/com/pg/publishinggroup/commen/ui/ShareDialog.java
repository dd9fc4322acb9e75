/*
 * Shows a full-screen share sheet and, as soon as its view is built, asks the server for the share
 * content using the saved login token. The parsed ShareBean is kept in a field. Each platform
 * button hands that content to UMengUtils.shareWeb with its own SHARE_MEDIA value and then closes
 * the dialog; the cancel button only closes it. The request is asynchronous, so a tap that comes
 * before the response has been parsed finds shareBean still null and shares nothing.
 */
package com.pg.publishinggroup.commen.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ShareBean;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.utils.UMengUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 分享  弹窗
 */

public class ShareDialog extends DialogFragment {
    private static String TAG = "== ShareDialog";
    @BindView(R.id.share_wx)
    LinearLayout shareWx;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_wb)
    LinearLayout shareWb;
    @BindView(R.id.share_qqkj)
    LinearLayout shareQqkj;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Set only by sendShare's onNext, on the main thread. It stays null until the response
     * arrives, and also when reading the body fails.
     */
    private ShareBean shareBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ButterKnife.bind(this, view);
        // The request starts here, once per created view, so the content is fetched again whenever
        // the view is rebuilt.
        sendShare();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must run before super.onActivityCreated, because DialogFragment sets the inflated view
        // as the dialog's content there, and a window feature cannot be requested after content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Only the layout's own background shows. Together with MATCH_PARENT, the dialog covers
        // the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only the IDs listed here are wired to this method. Each share case calls share before
     * dismiss, so getActivity is read while the dialog is still shown.
     */
    @OnClick({R.id.share_wx, R.id.share_wx_c, R.id.share_qq, R.id.share_qqkj, R.id.share_wb, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wx:
                share(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.share_wx_c:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.share_wb:
                share(SHARE_MEDIA.SINA);
                dismiss();
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.share_qqkj:
                share(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.view:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shares only when both shareBean and its data are non-null. The description is always empty
     * and imageRes is always 0.
     */
    private void share(SHARE_MEDIA share_media) {

        if (shareBean != null) {
            ShareBean.DataBean data = shareBean.getData();
            if (data != null) {
                UMengUtils.shareWeb(getActivity(), data.getUrl(), data.getTitle(), "", data.getImg(), 0, share_media);
            }
        }

    }

    /**
     * 请求分享内容
     */
    private void sendShare() {
        // Reads the token stored under Constant.TOKEN. The call runs on the IO scheduler and its
        // result is delivered on the main thread, the same thread that handles button clicks.
        ApiRetrofit.getApiService()
                .sendShare(SPUtils.getInstance().getString(Constant.TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            // A response body can be read only once. An IOException here is
                            // printed and leaves shareBean as it was.
                            String json = bean.string();
                            shareBean = GsonUtil.json2Bean(json, ShareBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, so the dialog stays open and the share
                        // buttons do nothing.
                        Log.e(TAG, "分享 onError: " + e.getMessage());
                    }
                });
    }
}
