/*
 * Collects an applicant's identity details and certificate pictures and submits them for review
 * under the user id passed in the "id" intent extra. Tapping a grid item asks for storage
 * permissions and opens a picker. onActivityResult turns the picked Uri into a file path, and
 * upLoadPic compresses and uploads that file. Each upload with status 1 appends the local path to
 * imgList, which the grid shows, and the server's returned string to imgSuccList. On commit,
 * checkInfo checks the fields in a fixed order and stops at the first failure with a toast. commit
 * then posts the fields with imgSuccList joined by commas, and status 1 opens MainActivity and
 * closes this screen.
 */
package com.pg.publishinggroup.login.register;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.permission.PermissionListener;
import com.example.ibaselib.permission.PermissionUtil;
import com.example.ibaselib.utils.bitmaputils.BitmapUtil;
import com.example.ibaselib.utils.fileutils.FileUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.login.CheckInfoUtils;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.adapter.UpLoadPicAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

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
import com.pg.publishinggroup.constant.Constant;

public class IdentityAuditActivity extends BaseActivity {
    private static String TAG = "== " + IdentityAuditActivity.class.getSimpleName();

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.sex)
    EditText sex;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.write)
    EditText write;
    @BindView(R.id.p_info)
    EditText pInfo;
    @BindView(R.id.p_type)
    EditText pType;
    @BindView(R.id.education)
    EditText education;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced with a fresh instance each time permissions are granted; onActivityResult resolves
     * the picked Uri through whichever instance is current.
     */
    private FileUtil fileUtil = new FileUtil(this);
    /**
     * Path of the most recent pick. The upload success callback reads this field when the response
     * arrives rather than using its own argument.
     */
    private String succPath = "";
    /**
     * Local paths shown in the grid; grows only after an upload returns status 1.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Server-returned strings, added in the same success branch as imgList so both lists keep the
     * same order.
     */
    private List<String> imgSuccList = new ArrayList<>();
    private UpLoadPicAdapter adapter;
    /**
     * Reused buffer for picStr, which clears it before every build.
     */
    private StringBuffer sb = new StringBuffer();
    private String userId = "";
    private String status = "";

    @Override
    protected void initDatas() {
        setTitle("身份审核");
        getBundle();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Shows pictures in a grid three columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UpLoadPicAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemOnClick(int position) {
                // Storage permissions must be granted before the picker opens; on denial only a
                // log line is written and no picker appears.
                new PermissionUtil(getSupportFragmentManager()).
                        requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                // onActivityResult uses fileUtil to resolve the picked Uri.
                                fileUtil = new FileUtil(IdentityAuditActivity.this);
                                startActivityForResult(fileUtil.requestPhotoIntent(), Constant.REQUEST_ALBUM_CODE);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                Log.e(TAG, "拒绝");
                            }

                            @Override
                            public void onShouldShowRationale(List<String> deniedPermission) {

                            }
                        });
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_identity_audit;
    }

    private String upRule = "";
    private void getBundle() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null would then be sent
        // as user_id. RegisterActivity supplies this value under the "id" key.
        userId = intent.getStringExtra("id");
        status = intent.getStringExtra("status");
    }

    @OnClick(R.id.commit)
    public void onClick() {
        checkInfo();
    }

    private void checkInfo() {
        // 提交审核信息
        if (!TextUtils.isEmpty(name.getText().toString().trim())) {
            if (!TextUtils.isEmpty(age.getText().toString().trim())) {
                if (!TextUtils.isEmpty(sex.getText().toString().trim())) {
                    // The emptiness test uses the untrimmed text, but the length test uses the
                    // trimmed text, so 18 spaces pass the first test and fail the second with
                    // length 0.
                    if (!TextUtils.isEmpty(idCard.getText().toString())
                            && idCard.getText().toString().trim().length() == 18) {
                        if (CheckInfoUtils.isMobileNumber(phone.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(write.getText().toString().trim())) {
                                if (!TextUtils.isEmpty(pInfo.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(pType.getText().toString().trim())) {
                                        if (!TextUtils.isEmpty(education.getText().toString().trim())) {
                                            // picStr is called three times here; each call
                                            // rebuilds the same string from imgSuccList, so the
                                            // result is the same each time.
                                            Log.e(TAG, " 即将要上传的图片  = " + picStr());
                                            if (!TextUtils.isEmpty(picStr())) {
                                                Log.e(TAG, "要上传了");
                                                commit(picStr());
                                            } else {
                                                Toast.makeText(this, "请上传证书图片", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mCurrentActivity, "请填写学历", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mCurrentActivity, "请输入出版方向", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mCurrentActivity, "请输入出版信息", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mCurrentActivity, "请输入写作方向", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mCurrentActivity, "身份证长度不符合", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mCurrentActivity, "请输入性别", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mCurrentActivity, "请输入年龄", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mCurrentActivity, "请输入姓名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Values are sent untrimmed even though validation trimmed them. cert is the comma-joined list
     * of server picture strings.
     */
    private void commit(String cert) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("username", name.getText().toString());
        map.put("age", age.getText().toString());
        String sexSt = sex.getText().toString();
        // Only the exact text "女" maps to "0"; any other input, including "男" or " 女" with a
        // space, maps to "1".
        if ("女".equals(sexSt)) {
            map.put("sex", "0");
        } else {
            map.put("sex", "1");
        }
        map.put("card", idCard.getText().toString());
        map.put("telephone", phone.getText().toString());
        map.put("write_direct", write.getText().toString());
        map.put("publish_info", pInfo.getText().toString());
        map.put("publish_direct", pType.getText().toString());
        map.put("education", education.getText().toString());
        map.put("cert", cert);
        // LoadingObserver routes the response to onSuccess and transport errors to onFail.
        ApiRetrofit.getApiService().postIdentity(map).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    String json = bean.string();
                    Log.e(TAG, "身份信息审核  = " + json);
                    JSONObject j = new JSONObject(json);
                    int status = j.getInt("status");
                    // A status of 1 means the review submission succeeded; any other value leaves
                    // the user on this screen to retry.
                    if (status == 1) {
                        Toast.makeText(IdentityAuditActivity.this, "身份审核成功", Toast.LENGTH_SHORT).show();
                        toGoThenKill(MainActivity.class);
                    } else {
                        Toast.makeText(IdentityAuditActivity.this, "身份审核失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(IdentityAuditActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins imgSuccList with commas and no trailing comma. For example, ["a","b","c"] gives
     * "a,b,c", a single element gives just that element, and an empty list gives "", which
     * checkInfo treats as no pictures.
     */
    private String picStr() {
        // rebuild from scratch on every call
        sb.setLength(0);
        if (imgSuccList.size() == 1) {
            sb.append(imgSuccList.get(0));
        } else {
            for (int i = 0; i < imgSuccList.size(); i++) {
                if (i == (imgSuccList.size() - 1)) {
                    sb.append(imgSuccList.get(i));
                } else {
                    sb.append(imgSuccList.get(i)).append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with code REQUEST_ALBUM_CODE is handled, so a cancelled picker is ignored. An
        // empty resolved path is dropped without a message.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUEST_ALBUM_CODE) {
                if (data != null) {
                    Uri uri = data.getData();
                    //获得图片参数:
                    String path = fileUtil.getRealPathFromURI(uri);
                    succPath = path;
                    if (!TextUtils.isEmpty(path)) {
                        //上传至服务器
                        upLoadPic(path);
                    }
                } else {
                    Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void upLoadPic(String path) {
        // Uploads the compressed copy returned by BitmapUtil rather than the original file. The
        // picked path is still the one added to imgList.
        String imgUrl = BitmapUtil.compressImage(path);
        File file = new File(imgUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server reads the file from the form field "img_url"; the filename sent is always
        // "photo.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("img_url", "photo.jpg", requestBody);
        ApiRetrofit.getApiService().uploadImg(body).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    String json = bean.string();
                    JSONObject j = new JSONObject(json);
                    int status = j.getInt("status");
                    if (status == 1) {
                        // The server's "data" value is what picStr later joins into the cert
                        // field.
                        String data = j.getString("data");
                        imgList.add(succPath);
                        adapter.setDatas(imgList);
                        // The listener is reinstalled after every successful upload. It reads
                        // imgList when the adapter calls hide, so it always sees the current
                        // count.
                        adapter.setHideAddListener(new UpLoadPicAdapter.HideAddListener() {
                            @Override
                            public void hide(UpLoadPicAdapter.FooterViewHolder holder) {
                                // Hides the add footer once imgList reaches exactly nine pictures,
                                // and shows it for any other count.
                                if (imgList.size() == 9) {
                                    holder.itemView.setVisibility(View.GONE);
                                } else {
                                    holder.itemView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        imgSuccList.add(data);
                    } else {
                        Toast.makeText(IdentityAuditActivity.this, "图片未上传成功，请更换其他图片", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(IdentityAuditActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
