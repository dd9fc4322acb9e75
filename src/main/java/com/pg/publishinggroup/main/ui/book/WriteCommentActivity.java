/*
 * Lets the user write a text comment with pictures for the item whose id comes in the intent, and
 * post it. The text watcher keeps content and the character counter current. Once the storage
 * permissions are granted, the picture grid is built, and its add cell opens the album. A picked
 * picture is turned into a file path, compressed and uploaded; each link the server returns is
 * kept in imgSuccList. Tapping the publish button runs release, which joins those links with
 * commas into sb, and then addComment, which sends the token, id, text and links and closes the
 * screen when the status is 1.
 */
package com.pg.publishinggroup.main.ui.book;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.ibaselib.permission.PermissionListener;
import com.example.ibaselib.permission.PermissionUtil;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.bitmaputils.BitmapUtil;
import com.example.ibaselib.utils.fileutils.FileUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.UpLoadPicAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteCommentActivity extends BaseActivity {
    private static String TAG = "== WriteComment = ";

    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.write)
    EditText write;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UpLoadPicAdapter adapter;
    /**
     * Made together with the activity; a new instance replaces it before each album request.
     */
    private FileUtil fileUtil = new FileUtil(this);
    /**
     * Local paths of the pictures that uploaded successfully; the grid shows these, kept in the
     * same order as imgSuccList.
     */
    private ArrayList<String> imgList;

    /**
     * content mirrors the editor text; id must be numeric because addComment parses it; succPath
     * holds the most recently picked path and is read when its upload reply arrives.
     */
    private String content = "",id = "",type = "",succPath ="";
    private List<String> imgSuccList = new ArrayList<>(); // 图片链接存放集合
    /**
     * Reused buffer for the joined links; release empties it before each join.
     */
    private StringBuffer sb = new StringBuffer();
    @Override
    protected void initDatas() {
        getBundle();
        // 发布按钮
        gettRight().setTextColor(getResources().getColor(R.color.tab_selected));
        gettRight().setTextSize(14);
        setRightText("写评论", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        write.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = s.toString().length();
                // The counter only shows the current length against 300; the watcher itself does
                // not cut the text.
                num.setText(size+ "/300");
                content = s.toString();
            }
        });
        // 初始化图片列表
        imgList = new ArrayList<>();

        // 判断读写权限
        PermissionUtil permissionUtil = new PermissionUtil(getSupportFragmentManager());
        // The picture grid is set up only in onGranted; the denied and rationale callbacks do
        // nothing.
        permissionUtil.requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        addCommentPic();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }

                    @Override
                    public void onShouldShowRationale(List<String> deniedPermission) {

                    }
                }
        );

    }

    private void addCommentPic(){
        // 设置九宫格
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter and its click listener exist only after addCommentPic has run.
        adapter = new UpLoadPicAdapter(this);
        recyclerView.setAdapter(adapter);

        // 点击添加图片
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                // 调用相册
                fileUtil = new FileUtil(WriteCommentActivity.this);
                // The request code is what onActivityResult matches on to handle the picked
                // picture.
                Intent intent = fileUtil.requestPhotoIntent();
                startActivityForResult(intent,Constant.REQUEST_ALBUM_CODE);
            }
        });
    }

    /**
     * 发布评论
     */
    private void release(){
        if (!TextUtils.isEmpty(content) && content.length() != 0){
            // 重新拼接图片链接，避免重复发布时累加
            sb.setLength(0);
            // Join example: links ["a","b","c"] give "a,b,c", a single link gives "a", and no
            // links leave the buffer empty, because the loop body never runs.
            if (imgSuccList.size() == 1){
                sb.append(imgSuccList.get(0));
            }else{
                for (int i = 0 ;i< imgSuccList.size();i++){
                    if (i == imgSuccList.size() - 1){
                        sb.append(imgSuccList.get(i));
                    }else{
                        sb.append(imgSuccList.get(i)).append(",");
                    }
                }
            }
            // sb must be filled before this call, because addComment sends sb.toString() as the
            // picture field.
            addComment();
        }else{
            Toast.makeText(mCurrentActivity,"请输入评论",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取传入参数
     * */
    private void getBundle(){
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra(Constant.COMMENT_TYPE);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_write_comment;
    }



    /**
     * 调用相册返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and is ignored without a
        // message.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // 调用相册结果
                case Constant.REQUEST_ALBUM_CODE:
                    if (data != null) {
                        // fileUtil is made with the activity, so it is set even when the activity
                        // was recreated while the picker was open.
                        succPath = fileUtil.getRealPathFromURI(data.getData());// 成功图片的路径
                        // Only a non-empty resolved path is uploaded; an empty one is dropped
                        // silently.
                        if (!TextUtils.isEmpty(succPath)){
                            upLoadPic(succPath); // 调用上传图片接口
                        }
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 返回回调方法
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     *  添加评论
     * */
    private void addComment(){
        // id goes through Integer.parseInt, so it must be a numeric string; the picture field may
        // be empty when nothing was uploaded.
        if (content.length() != 0){
            ApiRetrofit.getApiService()
                    .bookAddComment(SPUtils.getInstance().getString(Constant.TOKEN),Integer.parseInt(id),content,sb.toString())
                    .compose(this.<ResponseBody>setThread())
                    .subscribe(new LoadingObserver<ResponseBody>(this) {
                        @Override
                        public void onSuccess(ResponseBody bean) {
                            try {
                                String json = bean.string();
                                JSONObject j = new JSONObject(json);
                                Log.e(TAG,"发布评论 =" + GsonUtil.format(json));
                                // Status 1 shows success and closes the screen; any other status
                                // only shows a toast, and read or parse errors are only printed.
                                if (j.getInt("status") == 1){
                                    Toast.makeText(WriteCommentActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(WriteCommentActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            Toast.makeText(WriteCommentActivity.this,"参数错误",Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            Toast.makeText(this,"请输入评论",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPic(String imgUrl) {
        // The picture is compressed first, and the resulting file is sent as form field img_url
        // with the file name photo.jpg.
        File file = new File(BitmapUtil.compressImage(imgUrl));
        // 创建RequestBody，其中MediaType.parse("multipart/form-data") 表示数据形式为多段模式的表单数据上传
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 使用RequestBody对象创建一个MultipartBody.Part，然后通过MultipartBody.Part保存到服务器上的名字
        MultipartBody.Part body = MultipartBody.Part.createFormData("img_url", "photo.jpg", requestFile); // 上传路径

        ApiRetrofit.getApiService()
                .uploadImg(body)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view shown here is dismissed in onNext, onError and
                        // onComplete, whichever runs.
                        showLoading();
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        dismissLoading();
                        String json;
                        try {
                            json = bean.string();
                            Log.e(TAG,"上传图片 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1){
                                // The data field of the reply is the uploaded picture's link, kept
                                // for release to join.
                                String data = j.getString("data");
                                // 添加图片
                                imgList.add(succPath);
                                adapter.setDatas(imgList);
                                // The listener is set again after each upload; it hides the footer
                                // add cell once the grid holds nine pictures.
                                adapter.setHideAddListener(new UpLoadPicAdapter.HideAddListener() {
                                    @Override
                                    public void hide(UpLoadPicAdapter.FooterViewHolder holder) {
                                        // For example, with 8 pictures the add cell stays visible,
                                        // and adding a ninth hides it.
                                        if (imgList.size() == 9){
                                            holder.itemView.setVisibility(View.GONE);
                                        }else{
                                            holder.itemView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });


                                // 图片成功链接存放
                                imgSuccList.add(data);
                            }else{
                                Toast.makeText(WriteCommentActivity.this,"图片未上传成功，请更换其他图片",Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        Toast.makeText(WriteCommentActivity.this,"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }
}
