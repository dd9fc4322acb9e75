/*
 * Lists the user's saved addresses in an AddressAdapter, filled from the address API. Users can
 * add a new one (up to five), set one as default, edit it, or delete it from the long-press
 * context menu. After a status-1 reply, the default and delete actions call address() again, so
 * the list always comes from the server. When the screen is started with a non-empty
 * Constant.ADDRESS_TYPE extra, tapping a row returns that address to the caller and closes the
 * screen. onResume rebuilds the adapter and reloads, so changes made in the add or edit screens
 * appear on return.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.ui.OrderSureActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.mine.adapter.AddressAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {

    private static String TAG = " == AddressActivity";
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced with a new instance on every initRecyclerView call; the listeners and menu handler
     * read the field at the time they run, so they always use the current adapter.
     */
    private AddressAdapter adapter;

    // 地址类型
    private String addressType = "";

    @OnClick({R.id.add})
    public void onClick() {
        // The limit is checked against the last loaded list: with 4 rows the new-address screen
        // opens, with 5 only the toast shows.
        if (adapter.getItemCount() < 5){
            toGo(NewAddressActivity.class);
        }else {
            Toast.makeText(this, "最多添加五条地址", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initDatas() {
        setTitle("地址管理");

        // getBundle must run before initRecyclerView, because the latter reads addressType to
        // decide whether rows return a selection.
        getBundle();
        initRecyclerView();
        address();
    }

    private void getBundle() {
        addressType = getIntent().getStringExtra(Constant.ADDRESS_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds a fresh adapter with all listeners attached, then refetches, so the list shows
        // any address added or edited in another screen.
        initRecyclerView();
        address();
    }

    private void initRecyclerView() {
        adapter = new AddressAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_main_adapter_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // Lets a long press on the list open the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
        // 设置默认
        adapter.setMorenListener(new AddressAdapter.MorenListener() {
            @Override
            public void onMoren(int position) {
                // The adapter reports the row position; its address_id is sent as a string to the
                // set-default call.
                AddressBean.DataBean dataBean = adapter.getDatas().get(position);
                String address_id = dataBean.getAddress_id();
                setAddress(address_id);
            }
        });
        // 编辑地址
        adapter.setEditListener(new AddressAdapter.EditListener() {
            @Override
            public void onEdit(int position) {
                /*
                点击编辑，并把值传入编辑界面，当界面重新回来时，刷新数据
                 */
                AddressBean.DataBean dataBean = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("addressBean", dataBean);
                bundle.putString(Constant.ADDRESS_TYPE_1, "address_edit");
                toGo(EditAddressActivity.class, bundle);
            }
        });
        // 传入地址类型时，点击条目选中地址并返回
        if (!TextUtils.isEmpty(addressType)) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemOnClick(int position) {
                    // 点击完成选择
                    AddressBean.DataBean dataBean = adapter.getItem(position);
                    // Only the extras reach the caller: ADDRESS_ID and the full Parcelable bean.
                    // The explicit target component plays no part in delivering a result.
                    Intent intent = new Intent(AddressActivity.this, OrderSureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ADDRESS_ID, dataBean.getAddress_id());
                    bundle.putParcelable(Constant.ADDRESS_BEAN, dataBean);
                    intent.putExtras(bundle);
                    // The result code is Constant.ADDRESS_RESULT, not RESULT_OK, so the caller
                    // must compare against that constant.
                    setResult(Constant.ADDRESS_RESULT, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_aaddress;
    }

    /**
     * 地址管理
     */
    private void address() {
        // A status of 1 with a non-null list replaces the adapter's rows. Any other reply, and any
        // failure, leaves the list as it was, since onFail does nothing.
        ApiRetrofit.getApiService().address(SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(this.<AddressBean>setThread())
                .subscribe(new LoadingObserver<AddressBean>(this) {
                    @Override
                    public void onSuccess(AddressBean bean) {
                        if (bean.getStatus() == 1) {
                            List<AddressBean.DataBean> data = bean.getData();
                            if (data != null)
                                adapter.setDatas(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * 删除地址
     */
    private void delAddress(int addressId) {


        // Takes the id as an int. On status 1 the list is fetched again; otherwise the user sees a
        // failure toast. Read and parse errors are only printed.
        ApiRetrofit.getApiService().delAddress(SPUtils.getInstance().getString(Constant.TOKEN), addressId).compose(this.<ResponseBody>setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("status") == 1) {
                                address();
                            } else
                                Toast.makeText(AddressActivity.this, "删除地址失败", Toast.LENGTH_SHORT).show();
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
     * 设置默认地址
     */
    private void setAddress(String address_id) {
        // Takes the id as a string. On status 1 it shows a toast and reloads the list, so the
        // default marker moves; other statuses end silently.
        ApiRetrofit.getApiService().setAddress(SPUtils.getInstance().getString(Constant.TOKEN),address_id)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {


                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                        String json = bean.string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getInt("status") == 1) {
                            Toast.makeText(AddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // 刷新
                            address();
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

    // 上下文菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Every view registered for a context menu gets the same single delete menu; only the list
        // is registered.
        inflater.inflate(R.menu.delsinglemenu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.delete:
                // The row comes from the position the adapter holds. Its string id is parsed to an
                // int because delAddress takes an int.
                int position = adapter.getPosition();
                AddressBean.DataBean dataBean = adapter.getItem(position);
                delAddress(Integer.parseInt(dataBean.getAddress_id()));
                break;

            default:
                // Items not handled here go to the default handling; the delete case returns true
                // to mark the selection as consumed.
                return super.onContextItemSelected(item);
        }
        return true;
    }
}
