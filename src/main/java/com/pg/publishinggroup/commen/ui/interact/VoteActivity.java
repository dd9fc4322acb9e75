/*
 * Shows one vote, with its title, deadline and options in a list, and lets the user vote on an
 * option. initDatas first runs initToolBar, which builds the list and reads the vote id, then
 * fetches the detail with the stored token; setUI hands the deadline, the options and recordStatus
 * to VoteAdapter. Tapping an option sends that option's id to the record endpoint. A reply status
 * of 1 sets recordStatus to 1 and fetches the detail again, so the adapter receives the new flag.
 */
package com.pg.publishinggroup.commen.ui.interact;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.VoteDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.VoteAdapter;
import com.pg.publishinggroup.commen.ui.ShareDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票页面
 */
public class VoteActivity extends BaseActivity {

    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VoteAdapter adapter;

    private static String TAG = "==  VoteActivity=";

    private int id; // 跳转得到投票id

    /**
     * Read from the "status" extra with a default of 0, and set to 1 after a successful vote;
     * setUI passes it to the adapter on every detail response.
     */
    private int recordStatus=0;

    @Override
    protected void initDatas() {
        // initToolBar must run before getVoteDetail, since it assigns id and creates the adapter
        // that setUI fills.
        initToolBar();
        //获取投票详情
        getVoteDetail();
        recordStatus=getIntent().getIntExtra("status",0);
        Log.e(TAG, "判断当前是否投过票 = " + recordStatus);
    }

    private void initToolBar() {
        setRightImage("投票", R.drawable.book_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog();
                dialog.show(getSupportFragmentManager(), "");
            }
        });
        initRecyclerView();
        id = getIntent().getIntExtra("id", -1);
        Log.e(TAG, " 拿到投票详情 ==" + id);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoteAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                List<VoteDetailBean.DataBean.VoteBean> datas = adapter.getDatas();
                // position indexes the adapter's current list; the option id arrives as a string
                // and is parsed, so a non-numeric id throws NumberFormatException here.
                VoteDetailBean.DataBean.VoteBean voteBean = datas.get(position);
                Log.e(TAG, "要投票position =" + position + " ，id  = " + voteBean.getId());
                // 投票
                record(Integer.parseInt(voteBean.getId()));
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_vote;
    }

    /**
     * 投票详情
     */
    private void getVoteDetail() {
        // Sends the vote id set in initToolBar, or -1 if the extra was missing, together with the
        // token saved in SPUtils.
        ApiRetrofit.getApiService().voteDetail(id, SPUtils.getInstance().getString(Constant.TOKEN)).compose(setThread()).subscribe(new SimpleObserver<VoteDetailBean>() {
            @Override
            public void onNext(VoteDetailBean bean) {
                Log.e(TAG, "投票详情 = " + GsonUtil.format(bean));
                // Only a status of 1 updates the screen; other statuses and errors are just
                // logged.
                if (bean.getStatus() == 1) {
                    VoteDetailBean.DataBean data = bean.getData();
                    setUI(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });
    }

    /**
     * 投票
     *
     * @param id 单个投票项的id
     */
    private void record(int id) {
        // The parameter shadows the field: it is the option id, not the vote id. The reply is read
        // as a raw body and parsed by hand, so an unreadable body or a missing "status" key is
        // caught and only printed.
        ApiRetrofit.getApiService().record(SPUtils.getInstance().getString(Constant.TOKEN), id).compose(setThread()).subscribe(new SimpleObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody bean) {

                try {
                    String json = bean.string();
                    Log.e(TAG, "投票接口: " + json);
                    if (new JSONObject(json).getInt("status") == 1) {
                        Toast.makeText(VoteActivity.this, "投票成功", Toast.LENGTH_SHORT).show();
                        recordStatus=1;
                        //投票成功，刷新当前页面
                        getVoteDetail();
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

    private void setUI(VoteDetailBean.DataBean data) {
        t.setText(data.getTitle());
        time.setText("投票截止时间：" + data.getEnd_time());
        List<VoteDetailBean.DataBean.VoteBean> list = data.getVote();
        // The flag is set before the null check, so it reaches the adapter even when the list is
        // null; the deadline and options are only replaced when a list is present.
        adapter.setRecordStatus(recordStatus);
        if (list != null) {
            adapter.setTime(data.getEnd_time());
            adapter.setDatas(list);
        }
    }
}
