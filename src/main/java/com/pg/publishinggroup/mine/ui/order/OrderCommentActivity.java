/*
 * Lets the user write reviews for the items of one order. The order id comes from the launching
 * intent, and the reviewable items load into a list. Each row holds text, which the adapter
 * reports through SaveEdit into map, and pictures, which are picked from the gallery, compressed
 * and uploaded one at a time. Tapping a row submits its text, book id, comma-joined picture values
 * and the order id. A successful submit reloads the list, which also clears every row's pictures.
 * mPosition and succPath carry the picked row and file from the picker through to the upload
 * response.
 */
package com.pg.publishinggroup.mine.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.example.ibaselib.permission.PermissionListener;
import com.example.ibaselib.permission.PermissionUtil;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.bitmaputils.BitmapUtil;
import com.example.ibaselib.utils.fileutils.FileUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderCommentBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.mine.adapter.OrderCommentAdapter_O;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommentActivity extends BaseActivity implements OrderCommentAdapter_O.SaveEditListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderCommentAdapter_O adapter;
    private static String TAG = "== OrderCommentActivity";
    private List<OrderCommentBean.DataBean> allData = new ArrayList<>();
    private String succPath = "";
    /**
     * Local file paths of each row's pictures, keyed by list position and handed to the adapter
     * for display.
     */
    private HashMap<Integer, ArrayList<String>> imgList;
    private FileUtil fileUtil = new FileUtil(this);
    /**
     * Row whose picture button was tapped last; the upload response files its picture under
     * whatever row this names when it arrives.
     */
    private int mPosition;
    /**
     * Server values of the uploaded pictures of each list position, joined with commas when that
     * position is submitted.
     */
    private HashMap<Integer, List<String>> imgSuccList = new HashMap<>();
    /**
     * Reused for every submit and emptied at its start, so values from an earlier row never leak
     * in.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Text typed in each row, keyed by position; a row that was never edited has no entry, and a
     * lookup returns null.
     */
    private HashMap<Integer, String> map = new HashMap<>();
    private String orderId; //订单id
    /**
     * False until the storage permission callback reports a grant; a denial sets it back to false.
     */
    private boolean isGranted = false;

    @Override
    protected int getResId() {
        return R.layout.activity_order_comment_aactivity;
    }

    @Override
    protected void initDatas() {
        setTitle("写评论");

        // The permission result arrives later through the listener, so the code below runs without
        // waiting for it.
        new PermissionUtil(getSupportFragmentManager())
                .requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        isGranted = true;
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        Log.e(TAG, "拒绝");
                        isGranted = false;
                    }

                    @Override
                    public void onShouldShowRationale(List<String> deniedPermission) {

                    }
                });

        // getBundle must run before orderComment so the request carries the intent's order id; a
        // missing extra leaves orderId null.
        getBundle();
        initRecyclerView();
        orderComment(orderId);
        imgList = new HashMap<>();

    }

    private void getBundle() {
        orderId = getIntent().getStringExtra(Constant.ORDER_ID);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A colour resource is used as the divider drawable.
        divider.setDrawable(ContextCompat.getDrawable(this, R.color.divider));
        recyclerView.addItemDecoration(divider);

        adapter = new OrderCommentAdapter_O(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // Integer.parseInt throws NumberFormatException if the item's book id is not a
                // decimal integer.
                OrderCommentBean.DataBean item = adapter.getItem(position);
                String content = map.get(position);
                orderAddComment(content, Integer.parseInt(item.getBook_id()), position);
            }
        });

        // isGranted is read on each tap, so a grant that arrives after the screen opens still lets
        // pictures be picked; until then a tap only shows a toast.
        adapter.setOnPicListener(new OrderCommentAdapter_O.OnPicListener() {
            @Override
            public void pic(int position) {
                if (!isGranted) {
                    Toast.makeText(OrderCommentActivity.this,"请先获取权限",Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.e(TAG, "选中图片时 position =  " + position);
                mPosition = position;

                // fileUtil is also created at construction, so onActivityResult has one for code
                // REQUEST_ALBUM_CODE even when the screen was recreated while the picker was open.
                fileUtil = new FileUtil(OrderCommentActivity.this);
                startActivityForResult(fileUtil.requestPhotoIntent(), Constant.REQUEST_ALBUM_CODE);
            }
        });
    }

    /**
     * Loads the order's reviewable items with the stored token. A status other than 1 leaves the
     * list as it is, and a failed request shows an order-error toast.
     */
    private void orderComment(String orderId) {
        ApiRetrofit.getApiService().orderComment(orderId, SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<OrderCommentBean>(this) {
                    @Override
                    public void onSuccess(OrderCommentBean bean) {
                        Log.e(TAG, " 获取 订单带评论列表 = onNext: " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            List<OrderCommentBean.DataBean> data = bean.getData();
                            // The rows drop their pictures here, and so do the positions' lists.
                            imgList.clear();
                            imgSuccList.clear();
                            adapter.setDatas(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "获取评论列表 onError: " + e.getMessage());
                        Toast.makeText(OrderCommentActivity.this, "订单错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the picture field from the row's uploaded values, then submits only when the text is
     * non-empty. Empty or null text shows a prompt toast and sends nothing, and the row's uploaded
     * pictures stay in place for the next try.
     */
    private void orderAddComment(String content, int bid, int position) {

        // join uploaded image urls with commas
        sb.setLength(0);
        // A row with no uploads yields an empty list, so an empty string is sent as the picture
        // field.
        List<String> imgSuccList = this.imgSuccList.containsKey(position) ? this.imgSuccList.get(position) : new ArrayList<String>();
        // The single-item branch gives the same result as the loop. For ["a","b","c"] the loop
        // appends "a," and "b," and then a bare "c", giving "a,b,c".
        if (imgSuccList.size() == 1) {
            sb.append(imgSuccList.get(0));
        } else {
            for (int i = 0; i < imgSuccList.size(); i++) {
                if (i == imgSuccList.size() - 1) {
                    sb.append(imgSuccList.get(i));
                } else {
                    sb.append(imgSuccList.get(i)).append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(content)) {

            ApiRetrofit.getApiService().orderAddComment(SPUtils.getInstance().getString(Constant.TOKEN), bid, content, sb.toString(), orderId)
                    .compose(setThread())
                    .subscribe(new SimpleObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody bean) {
                            try {
                                String json = bean.string();

                                Log.e(TAG, "添加评论 onNext: " + json);
                                JSONObject j = new JSONObject(json);
                                // On success the list is reloaded through orderComment, which
                                // empties both picture maps, so submitted pictures do not carry
                                // over to the new rows.
                                if (j.getInt("status") == 1) {
                                    Toast.makeText(OrderCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                    orderComment(orderId);
                                } else {
                                    Toast.makeText(OrderCommentActivity.this, "", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "添加评论 onError: " + e.getMessage());
                        }
                    });
        } else {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_ALBUM_CODE) {
            if (data != null) {
                // When the URI resolves to an empty path, no upload starts and no message is
                // shown.
                succPath = fileUtil.getRealPathFromURI(data.getData());
                if (!TextUtils.isEmpty(succPath)) {
                    upLoadPic(succPath);
                }
            } else {
                Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void upLoadPic(String path) {
        // The compressed copy is uploaded, not the picked file. It is sent as form part "img_url"
        // with the fixed file name photo.jpg.
        File file = new File(BitmapUtil.compressImage(path));
        RequestBody requestBody =  RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("img_url", "photo.jpg", requestBody);
        ApiRetrofit.getApiService().uploadImg(body)
                .compose(setThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both onNext and onComplete dismiss the loading view, and onError
                        // dismisses it when no value arrives.
                        showLoading();
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        dismissLoading();
                        try {
                            String json = bean.string();
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                String data = j.getString("data");
                                // succPath is read when the response arrives, so it is the most
                                // recently picked path. imgList keeps each position's local paths
                                // for display, and imgSuccList its server values for submission.
                                if (!imgList.containsKey(mPosition)) {
                                    // Both maps gain an entry for a row together, so checking
                                    // imgList alone keeps them in step.
                                    imgList.put(mPosition, new ArrayList<String>());
                                    imgSuccList.put(mPosition, new ArrayList<String>());
                                }
                                imgList.get(mPosition).add(succPath);
                                // The adapter receives the row's whole path list, not just the new
                                // path.
                                adapter.setPicList(imgList.get(mPosition), mPosition);
                                // The server value is stored only on status 1, the same case in
                                // which the local path is added, so a row's display and submit
                                // lists have equal length.
                                imgSuccList.get(mPosition).add(data);
                            } else {
                                Toast.makeText(OrderCommentActivity.this, "图片未上传成功，请更换其他图片", Toast.LENGTH_SHORT).show();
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
                        dismissLoading();
                        Toast.makeText(OrderCommentActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void SaveEdit(int position, String string) {
        map.put(position, string);
    }
}
