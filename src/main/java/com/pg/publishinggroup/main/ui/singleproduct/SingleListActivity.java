/*
 * Shows a list of audio items from the API, filters it by search text, and plays or downloads the
 * chosen item through a bound PlayService. A row tap checks the stored token, then either opens
 * SingleChargeFragment or requests the item's detail. A detail whose status is "2" stores its file
 * URL in file and starts playback. The state button, the download button and the event-bus handler
 * share the playService, isPlay, file and downLoadBean fields, so the download button acts on
 * whichever item's detail was loaded last.
 */
package com.pg.publishinggroup.main.ui.singleproduct;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.permission.PermissionListener;
import com.example.ibaselib.permission.PermissionUtil;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SingleDownLoadBean;
import com.pg.publishinggroup.apiservices.model.SingleListBean;
import com.pg.publishinggroup.apiservices.model.SingleListDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.download.DownloadListener;
import com.pg.publishinggroup.download.DownloadUtil;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.AdapterSingleProduct;
import com.pg.publishinggroup.main.service.PlayService;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.List;

/**
 * 有声读物列表
 */
public class SingleListActivity extends BaseActivity {

    private static String TAG = "== SingleListActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AdapterSingleProduct adapter;
    /**
     * Page number sent with both the list and the search requests; nothing here changes it, so
     * only page 0 is ever requested.
     */
    private int page = 0;
    private PlayService playService;

    /**
     * Set true only in onServiceConnected and cleared only by unBind; bindService skips binding
     * while it is true, and unBind does nothing while it is false.
     */
    private boolean isBindService = false;
    @BindView(R.id.product_bottom)
    LinearLayout productBottom;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.t_title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;

    /**
     * True while the bottom bar shows the pause icon; a row tap sets it, the state button toggles
     * it and the finish event clears it.
     */
    private boolean isPlay = false;
    /**
     * Audio URL of the current item, filled by a detail response with status "2" or by a download
     * response; the state button replays it, and it stays empty until one of those arrives.
     */
    private String file = "";
    @BindView(R.id.search_edit)
    EditText search_edit;
    /**
     * Data from the last detail response with status 1; the download button reads its id, so it is
     * null until such a response has arrived.
     */
    private SingleListDetailBean.DataBean downLoadBean;

    @Override
    protected void initDatas() {
        setTitle("有声读物");
        // The player service is bound only after this permission is granted, and playService stays
        // null until onServiceConnected runs; until then taps play nothing.
        new PermissionUtil(getSupportFragmentManager()).requestPermissions(new String[]{Manifest.permission.WAKE_LOCK}, new PermissionListener() {
            @Override
            public void onGranted() {
                //绑定服务
                bindService();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Log.e(TAG, "onDenied: 获取 wake_lock 权限失败");
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermission) {

            }
        });
        initRecyclerView();
        getSingleList();
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends its own search with the whole current text, and each
                // successful response replaces the list.
                searchSingleList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter replaces the old one, so the highlighted position is lost, and the list is
        // requested again on every resume.
        initRecyclerView();
        getSingleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops before unbinding; playService is null if the service never connected or
        // has disconnected.
        if (playService != null) {
            playService.stop();
        }
        unBind();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_single_product;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        // PlayService posts PLAY_FINISH when a track completes, so the icon and flag return to the
        // stopped state.
        if(event.getCode() == Constant.PLAY_FINISH){
            Log.e(TAG, "播放完成的监听");
            playService.stop();
            state.setImageDrawable(getResources().getDrawable(R.drawable.product_plays));
            isPlay = false;
        }
    }

    /**
     * Builds a fresh adapter and wires the row-tap flow: show the pause icon, stop the current
     * track, highlight the row, show its title, then route by login, purchase and price.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AdapterSingleProduct(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(final int position) {

                isPlay = true;
                state.setImageDrawable(getResources().getDrawable(R.drawable.play_pause));
                if (playService != null) {
                    playService.stop();
                }
                adapter.setPosition(position);
                List<SingleListBean.DataBean> datas = adapter.getDatas();
                SingleListBean.DataBean dataBean = datas.get(position);
                title.setText(dataBean.getTitle());
                String id = dataBean.getId();
                Log.e(TAG, "adapter 当前点击 id = " + id);
                boolean userBuy = dataBean.isUser_buy();
                // An empty stored token counts as logged out, which sends the user to login
                // instead of loading the item.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString(Constant.TOKEN))) {
                    // Bought items go straight to the detail request. Unbought items whose price
                    // is not exactly the string "0.00" open the charge dialog, and the rest load
                    // the detail. For example, price "9.90" opens the dialog with "9.90" and the
                    // parsed id, while "0.00" is handled like a bought item.
                    if (userBuy) {
                        singleDetail(Integer.parseInt(id));
                    } else {
                        //单品让充值
                        String price = dataBean.getPrice();
                        if (!"0.00".equals(price)) {
                            // The player bar is hidden while the charge dialog is up.
                            productBottom.setVisibility(View.GONE);
                            SingleChargeFragment dialog = new SingleChargeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("price", price);
                            // Integer.parseInt throws NumberFormatException if the id string is
                            // not a decimal integer.
                            bundle.putInt("id", Integer.parseInt(dataBean.getId()));
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), "");
                        }else{
                            singleDetail(Integer.parseInt(id));
                        }
                    }
                } else {
                    toGoLoginCanBack();
                }
            }
        });
    }

    @OnClick({R.id.close,R.id.download, R.id.search_edit,R.id.state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
                // Uses the id from downLoadBean, which is the item from the last successful detail
                // request.
                Log.e(TAG, "onClick: 下载id = " +downLoadBean.getId() );
                downLoad(Integer.parseInt(downLoadBean.getId()));
                break;
            case R.id.close:
                // Only hides the bar; the service keeps playing.
                productBottom.setVisibility(View.GONE);
                break;
            case R.id.state:
                // isPlay mirrors the state icon: pausing keeps the track position, and playing
                // passes the last stored file. Without the service the tap does nothing.
                if (playService == null) {
                    break;
                }
                if (isPlay) {
                    playService.pause();
                    state.setImageDrawable(getResources().getDrawable(R.drawable.product_plays));
                    isPlay = false;
                } else {
                    playService.play(file);

                    state.setImageDrawable(getResources().getDrawable(R.drawable.play_pause));
                    isPlay = true;
                }
                break;
        }
    }

    private void searchSingleList(String key) {
        // Same request as getSingleList plus the search key. A status other than 1, or null data,
        // leaves the current rows in place, and a failure is only logged.
        ApiRetrofit.getApiService().serchsingleList(page, SPUtils.getInstance().getString(Constant.TOKEN), key).compose(setThread()).subscribe(new LoadingObserver<SingleListBean>(this) {
            @Override
            public void onSuccess(SingleListBean bean) {
                if (bean.getStatus() == 1) {
                    List<SingleListBean.DataBean> data = bean.getData();
                    if (data != null) {
                        adapter.setDatas(data);
                    }
                }
            }


            @Override
            public void onFail(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });
    }

    private void getSingleList() {
        // Replaces the adapter rows with page 0 when the status is 1 and the data list is not
        // null; failures are only logged.
        ApiRetrofit.getApiService().singleList(page, SPUtils.getInstance().getString(Constant.TOKEN)).compose(setThread()).subscribe(new LoadingObserver<SingleListBean>(this) {
            @Override
            public void onSuccess(SingleListBean bean) {
                if (bean.getStatus() == 1) {
                    List<SingleListBean.DataBean> data = bean.getData();
                    if (data != null) {
                        adapter.setDatas(data);
                    }
                }
            }


            @Override
            public void onFail(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });
    }

    private void singleDetail(int id) {
        ApiRetrofit.getApiService().singleDetail(SPUtils.getInstance().getString(Constant.TOKEN), id).compose(setThread()).subscribe(new SimpleObserver<SingleListDetailBean>() {
            @Override
            public void onNext(SingleListDetailBean bean) {
                Log.e(TAG, "单品信息详情 onNext: " + GsonUtil.format(bean));
                if (bean.getStatus() == 1) {
                    // downLoadBean is replaced before the item status is checked, so an item under
                    // review or removed still becomes the download target.
                    downLoadBean = bean.getData();
                    String status = downLoadBean.getStatus();
                    // The item's own status string picks the outcome: "1" and "3" hide the bar and
                    // show a toast, and "2" shows the bar and plays. Any other value changes
                    // nothing, and a null status makes the String switch throw
                    // NullPointerException.
                    switch (status) {
                        case "1": //待审核
                            productBottom.setVisibility(View.GONE);
                            Toast.makeText(SingleListActivity.this,"待审核",Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            productBottom.setVisibility(View.VISIBLE);
                            // file is stored even when the service is not connected yet, so the
                            // state button can play it once playService is set.
                            file = downLoadBean.getFile();
                            if (playService != null) {
                                playService.play(file);
                            }
                            break;
                        case "3": //下架
                            productBottom.setVisibility(View.GONE);
                            Toast.makeText(SingleListActivity.this,"已下架",Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "单品信息详情 onError: " + e.getMessage());
            }
        });
    }

    /**
     * Asks the server for the item's download URL, stores it in file, then fetches it with
     * DownloadUtil and records where it was saved.
     */
    private void downLoad(final int id) {

        ApiRetrofit.getApiService().singleDown(SPUtils.getInstance().getString(Constant.TOKEN), id).compose(setThread()).subscribe(new SimpleObserver<SingleDownLoadBean>() {
            @Override
            public void onNext(SingleDownLoadBean bean) {
                if(bean.getStatus() == 1){
                    SingleDownLoadBean.DataBean data = bean.getData();
                    // Overwrites file, so the next play from the state button uses this URL.
                    file = data.getFile();
                    DownloadUtil downloadUtil = new DownloadUtil();
                    downloadUtil.downloadFile(file, new DownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int currentLength) {
                            Log.e(TAG, "下载进度 = " + currentLength);
                        }

                        @Override
                        public void onFinish(String localPath) {
                            Log.e(TAG, "下载完成 = " + localPath);
                            Toast.makeText(SingleListActivity.this,"下载完成" + localPath,Toast.LENGTH_SHORT).show();
                            //下载完成后记录本地路径，以备播放
                            Log.e(TAG, "bookId = " + id);
                            // The key is BOOK_ID, then "_", then the item id; for example, id 12
                            // gives the BOOK_ID value followed by "_12", and a later download of
                            // the same id replaces the stored path.
                            SPUtils.getInstance().put(Constant.BOOK_ID + "_" + id,localPath);

                        }

                        @Override
                        public void onFailure(String erroInfo) {
                            // A failed download is only logged; the stored path for this id is
                            // left as it was.
                            Log.e(TAG, "下载 失败onFailure: ");
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "单品下载 onError:" + e.getMessage());
            }
        });
    }

    private void bindService() {
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later,
        // asynchronously, in serviceConnection.
        if (!isBindService) {
            Intent intent = new Intent(this, PlayService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unBind() {
        // Only unbinds when a connection was recorded, since unbindService throws
        // IllegalArgumentException for a connection that is not registered.
        if (isBindService) {
            unbindService(serviceConnection);
            isBindService = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects PlayService to hand back a MediaplayerBinder; a different binder
            // type would throw ClassCastException here.
            PlayService.MediaplayerBinder binder = ((PlayService.MediaplayerBinder) service);
            playService = (PlayService) binder.getService();
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service connection is lost unexpectedly; isBindService stays true, so
            // onDestroy still unbinds.
            playService = null;
        }
    };
}
