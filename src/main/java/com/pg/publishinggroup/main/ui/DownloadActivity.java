/*
 * Lists the user's downloaded items fetched from the server and plays a tapped item's audio
 * through a bound PlayService. initDatas asks for WAKE_LOCK and binds the service only when it is
 * granted, while the list is built and loaded right away. Tapping a row stops the current track
 * and fetches that item's detail, and status "2" shows the bottom bar, stores the file path and
 * starts playback. The bottom state button toggles pause and play using isPlay. A PLAY_FINISH
 * event resets both. A long-press menu deletes a record on the server and reloads the list.
 */
package com.pg.publishinggroup.main.ui;

import android.Manifest.permission;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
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
import com.pg.publishinggroup.apiservices.model.SingleDownListBean;
import com.pg.publishinggroup.apiservices.model.SingleListDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.AdapterDownload;
import com.pg.publishinggroup.main.service.PlayService;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.product_bottom)
    LinearLayout bottom;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.close)
    ImageView close;
    private AdapterDownload adapter;
    /**
     * Nothing in this class changes page, so every list request asks for page 1.
     */
    private int page = 1;
    /**
     * Mirrors the state button: true while the pause icon is shown.
     */
    private boolean isPlay = false;
    /**
     * Path of the last detail with status "2". It stays empty until one arrives, and the state
     * button passes it to play() as is.
     */
    private String file = "";
    private static String TAG = "==DownloadActivity ";
    @Override
    protected void initDatas() {
        setTitle("已下载");
        // The permission result only decides whether the service gets bound; the list below loads
        // either way.
        new PermissionUtil(getSupportFragmentManager())
                .requestPermissions(
                        new String[]{permission.WAKE_LOCK},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                // The service is bound only after this permission is granted.
                                // Until onServiceConnected runs, playService is null, and taps
                                // play nothing.
                                bindService();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }

                            @Override
                            public void onShouldShowRationale(List<String> deniedPermission) {

                            }
                        });
        // Runs without waiting for the permission callback.
        initRecyclerView();
        downLoadSingleList();
    }

    private void initRecyclerView(){
        adapter = new AdapterDownload(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Enables the long-press menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(recyclerView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                //播放
                isPlay = true;
                // The icon switches to pause before the detail request returns, so it can show
                // pause even if no track ends up playing.
                state.setImageDrawable(getResources().getDrawable(R.drawable.play_pause));
                if (playService != null) {
                    // stop() clears the service's paused state. Without it, the play() in
                    // singleDetail would resume the previous paused track instead of loading the
                    // new file.
                    playService.stop();
                }
                SingleDownListBean.DataBean data = adapter.getItem(position);
                tTitle.setText(data.getTitle());
                adapter.setPosition(position);
                SingleDownListBean.DataBean item = adapter.getItem(position);
                // Detail is looked up by sid, not id. sid must be a decimal integer string, or
                // parseInt throws.
                singleDetail(Integer.parseInt(item.getSid()));
                Log.e(TAG,"下载列表 本地 id="+ Constant.BOOK_ID+",接口请求到的id = "+item.getId());
            }
        });
    }
    @Override
    protected int getResId() {
        return R.layout.activity_download;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Any registered view gets the same delete menu, which the adapter's long-press position
        // then targets.
        getMenuInflater().inflate(R.menu.delsinglemenu, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding does not trigger onServiceDisconnected, so playService still points at the
        // service and the stop() below can still reach it.
        unBind();
        if (playService != null) {
            playService.stop();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the row the menu was opened on by a long press.
        int position = adapter.getLongPosition();
        switch (item.getItemId()) {
            case R.id.delete:
                SingleDownListBean.DataBean bean = adapter.getItem(position);
                // Deletion uses the record id, not the sid used for playback.
                deleteSingle(Integer.parseInt(bean.getId()));
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @OnClick({R.id.close, R.id.state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Only hides the bar; the service keeps playing.
                bottom.setVisibility(View.GONE);
                break;
            case R.id.state:
                // isPlay tracks the button icon: pause icon while playing, play icon otherwise.
                // Without the service the tap does nothing.
                if (playService == null) {
                    break;
                }
                // Example: while a track plays, isPlay is true, so a tap pauses and sets isPlay
                // false. The next tap calls play(file), which resumes at the paused position
                // because the service is paused.
                if (isPlay) {
                    playService.pause();
                    state.setImageDrawable(getResources().getDrawable(R.drawable.product_plays));
                    isPlay = false;

                } else {
                    // If the track had finished or been stopped, the service is not paused, so
                    // this reloads file from the start.
                    playService.play(file);
                    state.setImageDrawable(getResources().getDrawable(R.drawable.play_pause));
                    isPlay = true;

                }
                break;
            default:
                break;
        }
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        if (event.getCode()==Constant.PLAY_FINISH){
            Log.e(TAG, "播放完成的监听");
            // After completion, stop() leaves the service not paused, so the next state tap
            // reloads file from the beginning.
            playService.stop();
            state.setImageDrawable(getResources().getDrawable(R.drawable.product_plays));
            isPlay = false;

        }
    }

    /**
     * Fetches the download records with the stored token. With status 1 and non-null data it
     * replaces the adapter contents. Otherwise, or on failure, the current list stays as it is.
     */
    private void downLoadSingleList() {
        ApiRetrofit.getApiService().singleDownRecord(SPUtils.getInstance()
                .getString(Constant.TOKEN), page).compose(setThread())
                .subscribe(new LoadingObserver<SingleDownListBean>(this) {
                    @Override
                    public void onSuccess(SingleDownListBean bean) {
                        Log.e(TAG, "请求到的  ="+GsonUtil.format(bean));
                        // A status other than 1 is ignored, without any message.
                        if (bean.getStatus() == 1) {
                            List<SingleDownListBean.DataBean> data = bean.getData();
                            if (data != null) {
                                adapter.setDatas(data);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
    /**
     * Deletes one record on the server and reloads the list only when the JSON reply has status 1.
     * Otherwise the server's msg text is shown in a toast.
     */
    private void deleteSingle(int id) {
        ApiRetrofit.getApiService().delSingleDownRecord(SPUtils.getInstance()
                .getString(Constant.TOKEN), id).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(DownloadActivity.this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    // string() consumes the body, so it is read once and parsed from the String.
                    String json = bean.string();
                    JSONObject j = new JSONObject(json);
                    // getInt throws JSONException when status is missing, which lands in the catch
                    // below and shows nothing.
                    if(j.getInt("status")==1) {
                        Toast.makeText(DownloadActivity.this, "success", Toast.LENGTH_SHORT).show();
                        downLoadSingleList();
                    }else{
                        Toast.makeText(DownloadActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(Throwable e) {
            }
        });
    }
    /**
     * Looks up one item and acts on its detail status string: "1" hides the bar, "2" shows it and
     * plays the file, "3" hides it and toasts. Any other value leaves the bar unchanged.
     */
    private void singleDetail(int id) {
        ApiRetrofit.getApiService().singleDetail(SPUtils.getInstance().getString(Constant.TOKEN), id).compose(setThread()).subscribe(new SimpleObserver<SingleListDetailBean>() {
            @Override
            public void onNext(SingleListDetailBean bean) {
                if (bean.getStatus() == 1) {
                    SingleListDetailBean.DataBean data = bean.getData();
                    // The switch compares strings, so a numeric-looking value such as "02" matches
                    // no case.
                    switch (data.getStatus()) {
                        case "1":
                            bottom.setVisibility(View.GONE);
                            break;
                        case "2":
                            bottom.setVisibility(View.VISIBLE);
                            // Stored even when the service is not bound, so a later state tap can
                            // play it once playService is set.
                            file = data.getFile();
                            if (playService != null) {
                                playService.play(file);
                            }
                            break;
                        case "3":
                            bottom.setVisibility(View.GONE);
                            Toast.makeText(DownloadActivity.this, "已下架", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "单品信息详情 onError: "+e.getMessage() );
            }
        });
    }
    /**
     * Receives the local binder from PlayService. isBindService becomes true only when the
     * connection completes, not when bindService() is called.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works because PlayService returns its own Binder subclass, which holds
            // for a service in the same process.
            PlayService.MediaplayerBinder binder = (PlayService.MediaplayerBinder) service;
            playService = (PlayService) binder.getService();
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this only when the connection is lost, as when the service's
            // process dies. isBindService stays true, so unBind still unbinds.
            playService = null;
        }
    };
    /**
     * Guards bindService() and unbindService() so each runs at most once per connection.
     */
    private boolean isBindService = false;
    private PlayService playService;

    /**
     * BIND_AUTO_CREATE starts PlayService if needed, which runs its onCreate and sets up the
     * player before onServiceConnected.
     */
    private void bindService() {
        if (!isBindService) {
            Intent intent = new Intent(this, PlayService.class);
            // If the connection has not completed yet, isBindService is still false, so a second
            // call here would bind again.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private void unBind() {
        if (isBindService) {
            // Cleared here so a repeated unBind() does not call unbindService again.
            unbindService(serviceConnection);
            isBindService = false;
        }
    }
}
