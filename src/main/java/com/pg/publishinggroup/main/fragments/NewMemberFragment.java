/*
 * Member shelf fragment that shows the user's books in a three-column grid, loaded from the server
 * with the stored token. If no token is stored, it opens LoginActivity in a fresh task instead of
 * loading. A tap on a book stores its index in the adapter and opens ReadActivity with the book's
 * id, data and type. The context menu's delete item removes the book at the adapter's reported
 * position and reloads the shelf when the server reports success. The shelf also reloads when the
 * bus delivers the add-to-shelf code. Bus and ButterKnife registration happen in onCreateView and
 * are released in onDestroyView.
 */
package com.pg.publishinggroup.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MemberReadBean;
import com.pg.publishinggroup.commen.ui.membercard.MemberCardActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.member.adapter.MemberAdapter;
import com.pg.publishinggroup.read.ReadActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMemberFragment extends NewBaseFragment {
    private static String TAG = "== MemberFragment=";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.t_right)
    TextView tRight;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in onAttach to the host activity; used for the grid layout manager, the adapter, toasts
     * and intents.
     */
    private Context mContext;
    private MemberAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_member, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment so onEventBusCome receives bus events, until onDestroyView.
        EventBusUtil.register(this);
        registerForContextMenu(recyclerView);
        initRecyclerView();
        getMemberRead();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            int code = event.getCode();
            // reload the shelf when this event code arrives
            if (code == Constant.ADD_SHELF_SUCCESS) {
                // getMemberRead reads the token again, so this reload can also lead to the login
                // screen if the token has been cleared.
                getMemberRead();
            }
        }
    }

    private void initRecyclerView() {
        // Three books per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new MemberAdapter(mContext);
        recyclerView.setAdapter(adapter);
        registerForContextMenu(recyclerView);
        adapter.setOnItemClickListener(new MemberAdapter.OnItemClickListener() {
            @Override
            public void onItemOnClick(int pos) {
                // Stores the tapped index in the adapter before opening the book;
                // onContextItemSelected later asks the adapter for its position to choose which
                // book to delete.
                adapter.setPosition(pos);
                List<MemberReadBean.DataBean> datas = adapter.getDatas();
                MemberReadBean.DataBean dataBean = datas.get(pos);
                String id = dataBean.getId();
                Intent intent = new Intent(mContext, ReadActivity.class);
                Bundle bundle = new Bundle();
                // The id arrives as a string and is parsed here; a non-numeric id throws
                // NumberFormatException before the reader starts.
                bundle.putInt(Constant.BOOK_ID, Integer.parseInt(id));
                bundle.putParcelable(Constant.MEMBER_READ_BEAN, dataBean);
                bundle.putString("cover", dataBean.getCover());
                // The literal "1" is compared against the flag, so a null flag falls through to
                // "page" instead of throwing.
                if ("1".equals(datas.get(pos).getIs_virtual())){
                    bundle.putString(Constant.BOOK_TYPE , "ebook");
                }else {
                    bundle.putString(Constant.BOOK_TYPE , "page");
                }
                // Fixed extras for the reader: an exit tag and a shelf-add value of "0".
                bundle.putString(Constant.BOOK_EXIT_TAG , "book_shopping_cart");
                bundle.putString(Constant.SHELF_ADD, "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onAddClick() {
                // onAddClick only posts EVENT_CODE_MAIN on the bus; whatever subscribes to that
                // code decides what happens next.
                EventBusUtil.sendEvent(new Event<>(Constant.EVENT_CODE_MAIN, "返回首页"));
            }
        });
    }

    @OnClick(R.id.t_right)
    public void onClick() {
        Intent intent = new Intent(mContext, MemberCardActivity.class);
        startActivity(intent);
    }

    private void getMemberRead() {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        // With a missing or empty token, NEW_TASK plus CLEAR_TASK start the login screen as the
        // only activity of a new task, and no shelf request is made.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            ApiRetrofit.getApiService().memberRead(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MemberReadBean>() {


                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe fires before the request runs, so the dialog stays up
                            // for the whole call; each call creates a new dialog.
                            showLoading();
                        }

                        @Override
                        public void onNext(MemberReadBean value) {
                            // dismissLoading is also called in onError and onComplete, so the
                            // dialog closes whatever the outcome.
                            dismissLoading();
                            if (value.getStatus() == 1) {
                                List<MemberReadBean.DataBean> data = value.getData();
                                // Null data keeps whatever the grid showed before; an empty
                                // shelf leaves only the footer.
                                if (data != null) {
                                    adapter.setDatas(data);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: " + e.getMessage());
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }
                    });
        }
    }

    private void delShelf(int id) {
        // Sends the stored token and the numeric book id; the raw body is parsed as JSON by hand
        // because it is not mapped to a model class.
        ApiRetrofit.getApiService().delShelf(SPUtils.getInstance().getString(Constant.TOKEN), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String json = value.string();
                            Log.e(TAG, "delete =  " + json);
                            JSONObject j = new JSONObject(json);
                            // Status 1 means the deletion succeeded, and the whole shelf is
                            // reloaded from the server instead of removing the row locally; any
                            // other status shows the server's msg as a toast.
                            if (j.getInt("status") == 1) {
                                getMemberRead();
                            } else {
                                Toast.makeText(mContext, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "delete = " + "onError: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Every context menu raised in this fragment uses the same delete menu.
        getActivity().getMenuInflater().inflate(R.menu.delsinglemenu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The book to delete is chosen by the adapter's stored position, not by menuInfo, so it is
        // the index last stored through setPosition.
        int position = adapter.getPosition();
        if (item.getItemId() == R.id.delete) {
            List<MemberReadBean.DataBean> datas = adapter.getDatas();
            MemberReadBean.DataBean dataBean = datas.get(position);
            delShelf(Integer.parseInt(dataBean.getId()));
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so the bus holds this
        // fragment only while its view exists.
        EventBusUtil.unregister(this);
        unbinder.unbind();
    }
}
