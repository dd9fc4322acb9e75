/*
 * Shows the user's shopping cart as a list and keeps the bottom bar in step with it. On start it
 * loads the cart with the saved token and fills ShoppingCartAdapter_T. Through listeners, the
 * adapter reports quantity changes, check-box changes, the select-all state, totals and the
 * current selected items, and each change is sent to the server. shoppingCartList mirrors the
 * adapter's selection and is what the delete and buy buttons act on. A successful delete reloads
 * the whole cart through shoppingCart.
 */
package com.pg.publishinggroup.commen.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ShoppingCartBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.ShoppingCartAdapter_T;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.mine.ui.setting.NewAddressActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {
    private static String TAG = "== Shoppingcart";
    @BindView(R.id.c_all)
    CheckBox cAll;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.countstr)
    TextView countStr;
    @BindView(R.id.total_price)
    TextView totalPriceStr;
    @BindView(R.id.buy)
    Button buy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Reused buffer for the comma-separated ids of selected items. It is cleared at the start of
     * each onClick, so ids from an earlier click are not reused.
     */
    private StringBuffer idSb = new StringBuffer();

    private ShoppingCartAdapter_T adapter;
    /**
     * Replaced wholesale each time the adapter calls getSpList, so it holds the adapter's latest
     * selection rather than a running total.
     */
    private List<ShoppingCartBean.DataBean.CartListBean> shoppingCartList = new ArrayList<>();

    @Override
    protected void initDatas() {
        // The right-hand icon sends an EVENT_CODE_MAIN event before opening MainActivity, so
        // listeners on the event bus can react to the return to the home page.
        setRightImage("购物车", R.drawable.sc_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                EventBusUtil.sendEvent(new Event<>(Constant.EVENT_CODE_MAIN, "返回首页"));
                toGoThenKill(MainActivity.class);
            }
        });

        // The adapter and its listeners must exist before shoppingCart's response calls
        // adapter.setDatas.
        initRecyclerView();
        shoppingCart();
    }

    /**
     * 初始化 recycler
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ShoppingCartAdapter_T(this);
        recyclerView.setAdapter(adapter);
        //购物车 商品数量累加
        adapter.setAddItemListener(new ShoppingCartAdapter_T.AddItemListener() {
            @Override
            public void onAdd(int position) {
                ShoppingCartBean.DataBean.CartListBean item = adapter.getItem(position);
                // The quantity is read from the item as the adapter holds it when the callback
                // fires, and it is sent unchanged. A non-numeric book_num or id makes parseInt
                // throw NumberFormatException.
                int num = Integer.parseInt(item.getBook_num());
                int id = Integer.parseInt(item.getId());
                //累加完毕后， 发送请求给后台
                changeScNum(id, num);

            }
        });
        //购物车 商品数量 递减
        adapter.setMinusItemListener(new ShoppingCartAdapter_T.MinusItemListener() {
            @Override
            public void onMinus(int position) {
                ShoppingCartBean.DataBean.CartListBean item = adapter.getItem(position);
                int num = Integer.parseInt(item.getBook_num());
                int id = Integer.parseInt(item.getId());
                // Same request as for adding: it carries the item's current book_num, not a step
                // of minus one.
                changeScNum(id, num);
            }
        });
        /**
         * CheckBox 单击事件 改变所选商品个数
         */
        adapter.setCheckBoxCheckedListener(new ShoppingCartAdapter_T.CheckBoxCheckedListener() {
            @Override
            public void checked(boolean checked, int position) {
                ShoppingCartBean.DataBean.CartListBean item = adapter.getItem(position);
                // The server is told 1 for a checked item and 0 for an unchecked one, with one
                // request per toggle.
                if (checked) {
                    selectShoppingCart(item.getId(), 1);
                    Log.e(TAG, "提交选中");
                } else {
                    selectShoppingCart(item.getId(), 0);
                    Log.e(TAG, "提交 未 选中");
                }
            }
        });

        /**
         * 全选、反选控制
         * 将全选按钮状态状态,修改为adapter内部通过遍历每项状态后返回的状态
         */
        adapter.setCheckBoxAllStatusListener(new ShoppingCartAdapter_T.CheckBoxAllStatusListener() {
            @Override
            public void changeStatus(boolean allChecked, int position) {
                // The adapter computes allChecked by walking every item, and this only mirrors it
                // on the select-all box. The position argument is not used here.
                cAll.setChecked(allChecked);
            }
        });
        /**
         * 动态监听所有商品的总价，以及商品个数
         * 总计金额
         */
        adapter.setComputePriceInterface(new ShoppingCartAdapter_T.ComputePriceInterface() {
            @Override
            public void dealPrice(int totalCount, double totalPrice) {
                // String.valueOf prints the double as it is, so 12.5 shows as "¥ 12.5" and 30.0 as
                // "¥ 30.0".
                countStr.setText("共 " + totalCount + " 种");
                totalPriceStr.setText("¥ " + String.valueOf(totalPrice));
            }
        });

        //保存已选中的商品列表
        adapter.setSpListInterface(new ShoppingCartAdapter_T.SpListInterface() {
            @Override
            public void getSpList(List<ShoppingCartBean.DataBean.CartListBean> spList) {
                // Cleared before addAll so the copy matches spList exactly, with nothing left from
                // earlier calls.
                shoppingCartList.clear();
                shoppingCartList.addAll(spList);
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_shopping_cart;
    }


    @OnClick({R.id.delete, R.id.buy, R.id.c_all})
    public void onClick(View view) {
        // The id string is built before the switch for every click, including select-all, where it
        // is not used.
        idSb.setLength(0);
        // For ids 4, 7 and 9 the loop yields "4,7,9", with a comma after every id but the last.
        // One item yields just its id, and an empty selection yields an empty string.
        if (shoppingCartList.size() == 1) {
            idSb.append(shoppingCartList.get(0).getId());
        } else {
            //拼接 ids，以逗号分隔： id1,id2,id3
            for (int i = 0; i < shoppingCartList.size(); i++) {
                if (i == shoppingCartList.size() - 1) {
                    idSb.append(shoppingCartList.get(i).getId());
                } else {
                    idSb.append(shoppingCartList.get(i).getId()).append(",");
                }
            }

        }

        switch (view.getId()) {
            //全选
            case R.id.c_all:
                //获取选中的状态
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    // By the time onClick runs, the click has already toggled the CheckBox, so
                    // isChecked is the new state that the adapter applies to every item.
                    adapter.setupAllChecked(checkBox.isChecked());
                }

                break;
            case R.id.buy:
                //未选中
                if (shoppingCartList.size() == 0) {
                    Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                //跳转到 订单结算
                Bundle bundle = new Bundle();
                bundle.putString(Constant.BOOK_ORDER_TYPE, "book_order_shopping_cart");
                toGoThenKill(OrderSureActivity.class, bundle);
                break;
            case R.id.delete:
                if (shoppingCartList.size() == 0) {
                    Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "将要删除的商品列表 = " + idSb.toString());
                    // Sends the ids built above, for example "4,7,9". The server's status then
                    // decides whether the list is reloaded.
                    deleteShoppingCart(idSb.toString());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 购物车列表
     */
    private void shoppingCart() {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService().bookListInShoppingcart(token)
                .compose(setThread())
                .subscribe(new LoadingObserver<ShoppingCartBean>(this) {
                    @Override
                    public void onSuccess(ShoppingCartBean bean) {
                        Log.e(TAG, "购物车:  " + GsonUtil.format(bean));
                        // Only status 1 fills the list. A null cartList leaves the adapter's
                        // current items in place.
                        if (bean.getStatus() == 1) {
                            List<ShoppingCartBean.DataBean.CartListBean> cartList = bean.getData().getCartList();
                            //设置数据
                            if (cartList != null) {
                                adapter.setDatas(cartList);
                            }
                        } else {
                            //失败，没有购物车
                            String msg = bean.getMsg();
                            // Only this exact server message, which asks for a delivery address,
                            // shows a toast and opens NewAddressActivity. Other failure messages
                            // lead to no action.
                            if ("购物车需要结算运费，请选择收货地址".equals(msg)) {
                                //需要填写地址
                                Toast.makeText(ShoppingCartActivity.this, "请优先添加地址", Toast.LENGTH_SHORT).show();
                                toGoThenKill(NewAddressActivity.class);
                            }
                        }

                    }

                    // Nothing is done here, so a failed load leaves the list as it was.
                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * 操作购物车商品数量
     */
    private void changeScNum(int id, int num) {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService()
                .changeNum(token, id, num)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "改变购物车数量 =" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws JSONException when status is missing or not numeric.
                            // That and a failed body read are only printed, and the list is left
                            // unchanged in every case.
                            jsonObject.getInt("status");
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
     * 删除 ids：购物车 id（0：全部，多个以逗号分隔,示例：1,2）
     */
    private void deleteShoppingCart(String ids) {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService()
                .delCartBook(token, ids)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, " 删除购物车 = " + json);
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.getInt("status");
                            // Only status 1 shows the toast and reloads the cart from the server.
                            // Any other status leaves the displayed list unchanged.
                            if (status == 1) {
                                Toast.makeText(ShoppingCartActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                shoppingCart();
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
     * 选择购物车商品
     */
    private void selectShoppingCart(String id, int status) {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService()
                .cartSelectedBook(token, id, status)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            JSONObject jsonObject = new JSONObject(json);
                            int statusRep = jsonObject.getInt("status");
                            // A status other than 1 only shows a toast. Nothing in this method
                            // changes the item's checked state.
                            if (statusRep != 1) {
                                Toast.makeText(ShoppingCartActivity.this, "商品提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, with no toast.
                        Log.e(TAG, "购物车选中 onError: " + e.getMessage());
                    }
                });
    }
}
