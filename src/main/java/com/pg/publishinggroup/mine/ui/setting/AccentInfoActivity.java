/*
 * Shows the signed-in user's avatar, nickname and mobile number, fetched with getMine on setup and
 * on each onResume, and links to the nickname, password and pay-password screens. Tapping the
 * avatar starts a chain that runs in a fixed order: storage permissions, then the album picker
 * through changeHead, then onActivityResult turning the returned Uri into a path. That path goes
 * to upLoadPic, which compresses and uploads the image. The address from that upload goes to
 * upLoadHead, which saves it as the avatar and reloads the profile so initUI shows it. Each
 * request sends the token stored under Constant.TOKEN in SPUtils, except the image upload itself.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ibaselib.permission.PermissionListener;
import com.example.ibaselib.permission.PermissionUtil;
import com.example.ibaselib.utils.bitmaputils.BitmapUtil;
import com.example.ibaselib.utils.fileutils.FileUtil;
import com.example.ibaselib.views.CircleImageView;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.GetMineBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class AccentInfoActivity extends BaseActivity {

    /**
     * Log tag shared by the error logging of all three network calls below.
     */
    private static String TAG = "== Accent=";
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.reset_psd)
    RelativeLayout resetPsd;
    @BindView(R.id.use_psd)
    RelativeLayout usePsd;
    @BindView(R.id.t_nick)
    TextView tNick;
    @BindView(R.id.t_username)
    TextView tUsername;
    private FileUtil fileUtil = new FileUtil(this);

    /**
     * Dispatches on the clicked view id; only the head branch asks for anything before acting, the
     * others open a screen straight away.
     */
    @OnClick({R.id.head, R.id.nick, R.id.username, R.id.use_psd, R.id.reset_psd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                // Both storage permissions are asked for together, and only onGranted goes on to
                // the picker. A refusal, with or without a rationale, shows the same toast and
                // stops there, so the user has to tap the head again after granting.
                new PermissionUtil(getSupportFragmentManager())
                        .requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                changeHead();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                Toast.makeText(AccentInfoActivity.this, "请优先添加权限", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onShouldShowRationale(List<String> deniedPermission) {
                                Toast.makeText(AccentInfoActivity.this, "请优先添加权限", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.nick:
                toGo(NickActivity.class);
                break;
            case R.id.reset_psd:
                toGo(ResetPsdActivity.class);
                break;
            case R.id.use_psd:
                // Unlike the nickname and password entries, this screen gets an argument:
                // "pay_pwd_reset" under Constant.PAY_PWD_TYPE.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.PAY_PWD_TYPE, "pay_pwd_reset");
                toGo(PayPsdActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * First profile load; the views stay as the layout left them until the response arrives.
     */
    @Override
    protected void initDatas() {
        setTitle("账户信息");
        getMine();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_accent_info_aactivity;
    }

    /**
     * Called only with data from a status-1 profile response. Glide loads whatever getAvatar
     * returns into the round header view, and the username row shows the mobile number.
     */
    private void initUI(GetMineBean.DataBean data) {

        Glide.with(this).load(data.getAvatar()).into(header);
        String nick = data.getNickname();
        tNick.setText(nick);
        tUsername.setText(data.getMobile());

    }

    /**
     * 更换头像
     */
    private void changeHead() {
        // Kept in a field because onActivityResult uses a FileUtil to turn the returned Uri into a
        // path; the field is also set at creation, so a screen recreated meanwhile has one.
        fileUtil = new FileUtil(this);
        // The request code must match the check in onActivityResult; any other code would make the
        // picked image be ignored.
        startActivityForResult(fileUtil.requestPhotoIntent(), Constant.REQUEST_ALBUM_CODE);
    }

    /**
     * Reloading here makes changes made in the nickname or password screens show up when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMine();
    }

    /**
     * 个人中心
     */
    private void getMine() {
        // Only a status of 1 updates the views. Any other status, and any error, leaves the last
        // shown values in place; errors are only logged.
        ApiRetrofit.getApiService().getMine(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(this.<GetMineBean>setThread())
                .subscribe(new SimpleObserver<GetMineBean>() {

                    @Override
                    public void onNext(GetMineBean bean) {
                        if (bean.getStatus() == 1) {
                            GetMineBean.DataBean data = bean.getData();
                            initUI(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "个人中心  onError: " + e.getMessage());
                    }
                });
    }

    /**
     * 上传头像
     */
    private void upLoadHead(String url) {
        // Second upload step: `url` is the "data" string returned by uploadImg, sent with the
        // token. On status 1 the profile is fetched again so initUI shows the new avatar. Other
        // statuses end without a message.
        ApiRetrofit.getApiService().uploadAvatar(SPUtils.getInstance().getString(Constant.TOKEN), url)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            // The body is read once into a string here; IO and JSON failures are
                            // only printed, with no toast.
                            String json = bean.string();
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                String msg = j.getString("msg");
                                getMine();
                                Toast.makeText(AccentInfoActivity.this, "更换头像成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * 压缩并上传图片，成功后用返回的地址更换头像
     */
    private void upLoadPic(String url) {

        // compressImage takes the picked file's path and returns a path, and it is that file which
        // is uploaded, not the original.
        File file = new File(BitmapUtil.compressImage(url));

        /*
        先返回上传是否成功，再根据status判断获取图片数据
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field "img_url" with the fixed file name "photo.jpg",
        // whatever the source file is called.
        MultipartBody.Part body = MultipartBody.Part.createFormData("img_url", "photo.jpg", requestBody);
        /*
         *  上传图片
         */
        ApiRetrofit.getApiService().uploadImg(body)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        // Dismissed before parsing, so a body that fails to read or parse still
                        // closes the indicator.
                        dismissLoading();
                        try {
                            String json = bean.string();
                            Log.e(TAG, "上传图片 = " + json);

                            JSONObject j = new JSONObject(json);

                            // Only status 1 continues to upLoadHead, with the "data" field read as
                            // a string; any other status tells the user to pick another image.
                            if (j.getInt("status") == 1) {
                                String data = j.getString("data");
                                upLoadHead(data);
                            } else
                                Toast.makeText(AccentInfoActivity.this, "图片未上传成功，请更换其他图片",
                                        Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        dismissLoading();
                        Toast.makeText(AccentInfoActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request code falls through without any action.
        if (resultCode == RESULT_OK && requestCode == Constant.REQUEST_ALBUM_CODE) {

            if (data != null) {
                Uri uri = data.getData();
                // The picker returns a content Uri, which fileUtil turns into a file path for
                // compression. An empty or null path stops the chain without a message.
                String succPath = fileUtil.getRealPathFromURI(uri);
                //  图片上传
                if (!TextUtils.isEmpty(succPath)) {
                    upLoadPic(succPath);
                }
            } else {
                // Reached when RESULT_OK comes back with no Intent at all.
                Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
