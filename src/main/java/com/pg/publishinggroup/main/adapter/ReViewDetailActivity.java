/*
 * Shows one reviewer's profile and certificate photos, loaded by id from the server, and lets the
 * user go on to write a review for that entry. initDatas reads the id and price from the launching
 * intent, sets up the photo list, then requests the details. A successful response fills the text
 * views and refills the list shared with ReViewPhotoAdapter. The commit button passes the id, the
 * price and the loaded username on to WriteReViewActivity.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ReViewInfoBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.ui.book.WriteReViewActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

public class ReViewDetailActivity extends BaseActivity {
    private static String TAG = "== ReViewDetailActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.p_info)
    TextView pInfo;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.write)
    TextView write;
    @BindView(R.id.p_type)
    TextView pType;
    @BindView(R.id.commit)
    Button commit;


    private String rId = "";
    private String rPrice = "";

    ReViewPhotoAdapter adapter;
    private ReViewInfoBean.DataBean data;
    private List<String> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        setTitle("详细信息");
        // The order matters. getBundle must run before reViewInfo, which parses rId, and
        // initRecyclerView must run before it as well, because setUI calls
        // adapter.notifyDataSetChanged when the response arrives.
        getBundle();
        initRecyclerView();
        reViewInfo();

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReViewPhotoAdapter(allData);
        recyclerView.setAdapter(adapter);
    }

    private void getBundle() {
        Intent intent = getIntent();
        // rId must hold a decimal integer, because reViewInfo passes it through Integer.parseInt,
        // which throws NumberFormatException for null or any other text.
        rId = intent.getStringExtra(Constant.REVIEW_LIST_ID);
        rPrice = intent.getStringExtra(Constant.REVIEW_PRICE);
        Log.e(TAG, "id = " + rId);
    }

    /**
     * username stays empty until a successful response sets it in setUI, so a commit tap before
     * then sends an empty name.
     */
    String username = "";

    @OnClick(R.id.commit)
    public void onClick() {
        //写书评预约，需要携带id
        Bundle bundle = new Bundle();
        bundle.putString(Constant.TYPE_REVIEW, "review_list");
        bundle.putString(Constant.REVIEW_LIST_ID, rId);
        bundle.putString(Constant.REVIEW_PRICE, rPrice);
        bundle.putString(Constant.REVIEW_LIST_NAME, username);
        // toGoThenKill receives WriteReViewActivity and the bundle holding the type marker, id,
        // price and name.
        toGoThenKill(WriteReViewActivity.class, bundle);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_re_view_detail;
    }

    private void reViewInfo() {
        ApiRetrofit.getApiService().reviewInfo(Integer.parseInt(rId)).compose(setThread()).subscribe(new LoadingObserver<ReViewInfoBean>(this) {
            @Override
            public void onSuccess(ReViewInfoBean bean) {
                // Only status 1 fills the screen. Any other status leaves the views and the photo
                // list unchanged.
                if (bean.getStatus() == 1) {
                    data = bean.getData();
                    setUI(data);

                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    private void setUI(ReViewInfoBean.DataBean data) {
        username = data.getUsername();
        name.setText(username);
        age.setText(data.getAge());
        // 0:女,1:男
        String sexS = data.getSex();
        String sexStr = "";
        // Any code other than "0" or "1" leaves sexStr empty, so the label shows blank.
        switch (sexS) {
            case "0":
                sexStr = "女";
                break;
            case "1":
                sexStr = "男";
                break;
        }
        sex.setText(sexStr);
        write.setText(data.getWrite_direct());
        pInfo.setText(data.getPublish_info());
        pType.setText(data.getPublish_direct());
        education.setText(data.getEducation());
        List<String> cert = data.getCert();
        // allData is the list handed to the adapter in initRecyclerView. It is refilled in place
        // and the adapter is notified, rather than the adapter being given a new list.
        allData.clear();
        allData.addAll(cert);
        adapter.notifyDataSetChanged();


    }
}
