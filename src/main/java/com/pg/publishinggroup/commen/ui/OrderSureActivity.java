/*
 * Confirms a book order before payment, in one of two modes chosen by an intent extra: a buy-now
 * order whose data arrives as a parcel, or a shopping-cart order fetched from the server. The
 * chosen address, coupon, points switch and invoice details live in fields. When an address is
 * known, each change to address, coupon or points asks the server for the payable amount through
 * checkCount, and the answer overwrites totalFee. A quantity change goes through changeScNum, then
 * refreshMoney, which reloads the cart totals and chains into checkCount. Submitting sends every
 * held field and, on success, hands the order id, totalFee and first cover image to the payment
 * screen and closes this one.
 */
package com.pg.publishinggroup.commen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.adapter.RecycleViewDivider;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.avoidonresult.AvoidOnResult;
import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.apiservices.model.BookBuyBean;
import com.pg.publishinggroup.apiservices.model.CouponsBean;
import com.pg.publishinggroup.apiservices.model.SureOrderBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.BookBuyAdapter;
import com.pg.publishinggroup.commen.adapter.OrderSureAdapter;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnSwitchListener;
import com.pg.publishinggroup.mine.ui.setting.AddressActivity;
import com.pg.publishinggroup.mine.ui.setting.NewAddressActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.views.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSureActivity extends BaseActivity {

    /**
     * Log tag for every message this screen writes.
     */
    private static String TAG = "== OrderSureActivity";

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView addressT;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.l_address)
    LinearLayout lAddress;
    @BindView(R.id.no)
    RelativeLayout no;
    @BindView(R.id.has)
    RelativeLayout has;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.i_num)
    TextView iNum;
    @BindView(R.id.l_coupon)
    LinearLayout lCoupon;
    @BindView(R.id.m_num)
    TextView mNum;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.l_invoice)
    LinearLayout lInvoice;
    @BindView(R.id.t_invoice)
    TextView tInvoice;
    @BindView(R.id.coupon)
    TextView coupon;
    /**
     * Adapter for shopping-cart mode; in buy-now mode bAdapter is used instead, and
     * initRecyclerView creates only the one that matches type.
     */
    private OrderSureAdapter adapter;
    private BookBuyAdapter bAdapter;
    private List<BookBuyBean.DataBean.CartlistBean> allData = new ArrayList<>();
    /**
     * Toggled by the switch listener in initRecyclerView; payPoints mirrors it as 1 when on and 0
     * when off.
     */
    private boolean usePoint = false;
    /**
     * Payable amount as text: set first from the order data, then replaced by each successful
     * checkCount, and passed to the payment screen as ORDER_PRICE.
     */
    private String totalFee = "";
    /**
     * Last cart response from sureOrder or refreshMoney.
     */
    private SureOrderBean.DataBean data;
    private int pointId = 0;
    /**
     * Chosen address id as text. Empty means no address, and every request that needs it is
     * skipped. Before each request it goes through Integer.parseInt, so a non-empty value must be
     * all digits.
     */
    private String addressId = "";
    /**
     * Buy-now order data from the intent; it is read only when type is "book_order_buy_now".
     */
    private BookBuyBean.DataBean bookBuyBean;
    /**
     * Order mode from the BOOK_ORDER_TYPE extra. getBundle and initRecyclerView both switch on it,
     * and a switch on a null String throws NullPointerException, so the launching screen must set
     * it.
     */
    private String type = "";
    /**
     * Cover of the first listed book, sent to the payment screen; it stays empty when the list is
     * empty.
     */
    private String pic = "";
    /**
     * 1 or 0, sent to checkCount and commitOrder as the points flag.
     */
    int payPoints = 0;
    /**
     * Selected coupon id; empty means none. checkCount clears it again when the server rejects the
     * coupon.
     */
    String couponId = "";
    /**
     * The invoice fields stay empty until an EVENT_FP event fills them, and commitOrder sends them as
     * they are.
     */
    String eleType = "";
    String eleHead = "";
    String idenNumber = "";
    String comName = "";
    String dwaddress = "";
    String bank = "";
    String bankAccount = "";
    String getPhone = "";
    String getEmail = "";

    @Override
    protected void initDatas() {
        // getBundle must run before initRecyclerView, because initRecyclerView switches on type
        // and, in buy-now mode, reads bookBuyBean, and getBundle sets both.
        setTitle("确认订单");
        getBundle();
        initRecyclerView();
        usePoint();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Coupon dialog from the last tap on the coupon row; a new one is made on each tap.
     */
    private UsePointDialog dialog;

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        // A coupon arrives as event EVENT_COUPON and invoice data as event EVENT_FP.
        switch (event.getCode()) {
            // 选择优惠券
            case Constant.EVENT_COUPON:
                // The event data must be a CouponBean, or this cast throws ClassCastException.
                CouponsBean.DataBean.CouponBean couponBean = (CouponsBean.DataBean.CouponBean) event.getData();
                couponId = couponBean.getId();
                String name = couponBean.getName();
                Log.e(TAG, "使用优惠券  id = " + couponId + ",name = " + name);
                coupon.setText(name);
                // Recomputes only when an address is known. The "优惠券" tag tells checkCount to undo
                // this selection if the server rejects it.
                if (!TextUtils.isEmpty(addressId)) {
                    checkCount(Integer.parseInt(addressId), couponId, payPoints, "优惠券");
                }
                break;
            // 填写发票信息
            case Constant.EVENT_FP:
                // The label changes as soon as any invoice event comes in, whatever its field
                // values.
                tInvoice.setText("电子普通发票");
                FpModel fpModel = (FpModel) event.getData();
                eleType = fpModel.getEleType();
                eleHead = fpModel.getEleHead();
                idenNumber = fpModel.getIdenNumber();
                comName = fpModel.getComName();
                getPhone = fpModel.getGetPhone();
                getEmail = fpModel.getGetEmail();
                dwaddress = fpModel.getDwaddress();
                bank = fpModel.getBank();
                bankAccount = fpModel.getBankAccount();
                break;
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_order;
    }

    @OnClick({R.id.sure, R.id.no, R.id.has, R.id.l_invoice, R.id.l_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // Without an address the order is not sent; the user is asked to add one.
                if (TextUtils.isEmpty(addressId)) {
                    Toast.makeText(this, "收货地址为空，请先添加收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    commitOrder(Integer.parseInt(addressId));
                }
                break;
            case R.id.no:
                //前往添加地址
                toGo(NewAddressActivity.class);
                break;
            case R.id.has:
                // Opens the address list in change mode. A result of ADDRESS_RESULT carries both
                // the id and the full address bean.
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra(Constant.ADDRESS_TYPE, Constant.ADDRESS_CHANGE);
                new AvoidOnResult(this).startForResult(intent, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        Log.e(TAG, " 更换地址 只需要返回一个 addressId");
                        if (resultCode == Constant.ADDRESS_RESULT) {
                            String addressID = data.getStringExtra(Constant.ADDRESS_ID);
                            AddressBean.DataBean item = data.getParcelableExtra(Constant.ADDRESS_BEAN);
                            // The panel is filled from the returned bean, and then the id is
                            // stored, so the text and the id stay in step.
                            setAddressUI(item);
                            addressId = addressID;
                            if (!TextUtils.isEmpty(addressId)) {
                                // The empty tag means a rejected coupon is not cleared after an
                                // address change.
                                checkCount(Integer.parseInt(addressId), couponId, payPoints, "");
                            }
                        }
                    }
                });
                break;
            case R.id.l_invoice:
                // The invoice dialog reports its data back as an EVENT_FP event.
                OpenInvoiceDialog invoiceDialog = new OpenInvoiceDialog();
                invoiceDialog.show(getSupportFragmentManager(), "");
                break;
            // A selection in this dialog arrives back as event EVENT_COUPON.
            case R.id.l_coupon:
                dialog = new UsePointDialog();
                dialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    private void getBundle() {
        // Buy-now mode reads everything from the intent. Cart mode starts the sureOrder request
        // here, and the list, address and totals are filled when it answers. Any other type does
        // nothing.
        Intent intent = getIntent();
        type = intent.getStringExtra(Constant.BOOK_ORDER_TYPE);
        switch (type) {
            case "book_order_buy_now":
                bookBuyBean = intent.getParcelableExtra(Constant.BOOK_BUY_NOW_BEAN);
                List<BookBuyBean.DataBean.CartlistBean> cartlist = bookBuyBean.getCartlist();
                if (cartlist != null && cartlist.size() > 0) {
                    // The first book's cover becomes the picture shown on the payment screen.
                    pic = cartlist.get(0).getCover();
                }
                break;
            case "book_order_shopping_cart":
                sureOrder();
                break;
        }
    }

    private void initRecyclerView() {
        // Shared list setup, then per-mode adapters and totals, then the points switch, which
        // works the same in both modes.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        switch (type) {
            case "book_order_buy_now":
                List<BookBuyBean.DataBean.CartlistBean> cartlist = bookBuyBean.getCartlist();
                if (cartlist != null && cartlist.size() > 0) {
                    // The adapter is created only for a non-empty list.
                    bAdapter = new BookBuyAdapter(this);
                    bAdapter.setData(cartlist);
                }
                recyclerView.setAdapter(bAdapter);
                BookBuyBean.DataBean.AddressBean address = bookBuyBean.getAddress();
                if (address != null) {
                    // Fills the address panel and keeps its id, so later checkCount and
                    // commitOrder calls have an address.
                    hasAddress2(address);
                    addressId = address.getAddress_id();
                } else {
                    noAddress();
                }
                // Plus and minus send the same request. The count sent is whatever book_num the
                // item holds when the listener fires, so the adapter is expected to have changed
                // it already.
                bAdapter.setAddNumListener(new BookBuyAdapter.AddNumListener() {
                    @Override
                    public void addNum(int position) {
                        BookBuyBean.DataBean.CartlistBean item = bAdapter.getItem(position);
                        String id = item.getId();
                        String num = item.getBook_num();
                        if (!TextUtils.isEmpty(id)) {
                            changeScNum(Integer.parseInt(id), Integer.parseInt(num));
                        }

                    }
                });
                bAdapter.setMinusNumListener(new BookBuyAdapter.MinusNumListener() {
                    @Override
                    public void minus(int position) {
                        BookBuyBean.DataBean.CartlistBean item = bAdapter.getItem(position);
                        String id = item.getId();
                        String num = item.getBook_num();
                        if (!TextUtils.isEmpty(id)) {
                            changeScNum(Integer.parseInt(id), Integer.parseInt(num));
                        }
                    }
                });

                // Buy-now totals come from the parcel and are not fetched again until a quantity
                // change calls refreshMoney.
                freight.setText(" + ¥ " + bookBuyBean.getShipping_price());
                iNum.setText("共" + bookBuyBean.getCredit() + "积分可抵" + bookBuyBean.getCredit_cash() + "元");
                totalFee = bookBuyBean.getTotal_fee();
                mNum.setText(" ¥ " + totalFee);
                break;
            case "book_order_shopping_cart":
                // Cart mode starts empty; sureOrder fills it with setDatas when the server
                // answers.
                adapter = new OrderSureAdapter(this);
                recyclerView.setAdapter(adapter);
                adapter.setAddNumListener(new OrderSureAdapter.AddNumListener() {
                    @Override
                    public void addNum(int position) {
                        SureOrderBean.DataBean.CartlistBean item = adapter.getItem(position);
                        String id = item.getId();
                        String book_num = item.getBook_num();
                        if (!TextUtils.isEmpty(id)) {
                            changeScNum(Integer.parseInt(id), Integer.parseInt(book_num));
                        }
                    }
                });
                adapter.setMinusNumListener(new OrderSureAdapter.MinusNumListener() {
                    @Override
                    public void minus(int position) {
                        SureOrderBean.DataBean.CartlistBean item = adapter.getItem(position);
                        String id = item.getId();
                        String book_num = item.getBook_num();
                        if (!TextUtils.isEmpty(id)) {
                            changeScNum(Integer.parseInt(id), Integer.parseInt(book_num));
                        }
                    }
                });
                break;
        }
        switchButton.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Each switch event flips the flag, so the first event turns points on (payPoints
                // 1) and the next turns them off (payPoints 0).
                usePoint = !usePoint;
                if (usePoint) {
                    payPoints = 1;
                } else {
                    Log.e(TAG, "不使用积分");
                    payPoints = 0;
                }
                // The server recomputes the total with the new points flag. An empty tag means a
                // failure leaves the coupon as it is.
                if (!TextUtils.isEmpty(addressId)) {
                    checkCount(Integer.parseInt(addressId), couponId, payPoints, "");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the coupon count each time the screen comes back to the front, for example after
        // the address screen.
        usePoint();
    }

    /**
     * Status 1 fills the address, totals and list. Any other status shows the server message. On
     * network failure a toast shows and the screen finishes 3000 ms later.
     */
    private void sureOrder() {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService().sureOrder(token)
                .compose(setThread())
                .subscribe(new LoadingObserver<SureOrderBean>(this) {
                    @Override
                    public void onSuccess(SureOrderBean bean) {
                        Log.e(TAG, "确认订单 onNext: " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            // Kept so that later code can read the latest cart data.
                            data = bean.getData();
                            SureOrderBean.DataBean.AddressBean address = data.getAddress();
                            if (address != null) {
                                hasAddress(address);
                                addressId = data.getAddress().getAddress_id();
                            } else {
                                noAddress();
                            }
                            setOtherUI(data);
                            List<SureOrderBean.DataBean.CartlistBean> cartList = data.getCartlist();
                            if (cartList != null && cartList.size() > 0) {
                                // The first cover is taken only when the list has items; otherwise
                                // pic keeps any earlier value.
                                adapter.setDatas(cartList);
                                pic = cartList.get(0).getCover();
                            }
                        } else {
                            Toast.makeText(OrderSureActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Toast.makeText(OrderSureActivity.this, "请稍后重试", Toast.LENGTH_SHORT).show();
                        // The screen closes 3000 ms later, so the toast can be seen first, and it
                        // is posted through a view on the main thread.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }
                });
    }

    /**
     * Same request as sureOrder, but it updates only the credit line, freight and totalFee, not
     * the list or the address. The shown total changes only through the chained checkCount, so
     * with no address mNum keeps its old text while totalFee changes.
     */
    private void refreshMoney() {
        String token = SPUtils.getInstance().getString(Constant.TOKEN);
        ApiRetrofit.getApiService().sureOrder(token)
                .compose(setThread())
                .subscribe(new LoadingObserver<SureOrderBean>(this) {

                    @Override
                    public void onSuccess(SureOrderBean bean) {
                        if (bean.getStatus() == 1) {
                            data = bean.getData();
                            totalFee = data.getTotal_fee();
                            iNum.setText("共" + data.getCredit() + "积分可抵" + data.getCredit_cash() + "元");
                            // Qualified with OrderSureActivity.this because this code sits inside
                            // the anonymous observer.
                            OrderSureActivity.this.freight.setText("+ ¥ " + data.getShipping_price());
                            if (!TextUtils.isEmpty(addressId)) {
                                checkCount(Integer.parseInt(addressId), couponId, payPoints, "");
                            }
                        } else {
                            Toast.makeText(OrderSureActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Toast.makeText(OrderSureActivity.this, "请稍后重试", Toast.LENGTH_SHORT).show();
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }
                });
    }

    private void usePoint() {
        // Asks for coupons with the fixed arguments 1 and 2. Threading is set here directly
        // instead of through setThread.
        ApiRetrofit.getApiService().coupon(SPUtils.getInstance().getString(Constant.TOKEN),
                1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<CouponsBean>() {
                    @Override
                    public void onNext(CouponsBean bean) {
                        if (bean.getStatus() == 1) {
                            CouponsBean.DataBean data = bean.getData();
                            if (data != null) {
                                List<CouponsBean.DataBean.CouponBean> couponList = data.getCoupon();
                                if (couponList != null && couponList.size() > 0) {
                                    // A non-empty list shows its size, for example "可用优惠券 3" for
                                    // three coupons, and makes the coupon row tappable.
                                    coupon.setText("可用优惠券 " + couponList.size());
                                    lCoupon.setClickable(true);
                                } else {
                                    coupon.setText("无可用");
                                    // An empty or missing list disables the row, so the coupon
                                    // dialog cannot open.
                                    lCoupon.setClickable(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the coupon label keeps its old text.
                        Log.e(TAG, "可用优惠券 onError: " + e.getMessage());

                    }
                });
    }

    /**
     * The addressId parameter hides the field of the same name. The invoice fields are sent empty
     * unless an EVENT_FP event filled them.
     */
    private void commitOrder(int addressId) {
        Log.e(TAG, "idenNumber = " + idenNumber + ",eMail = " + getEmail);
        showLoading();
        ApiRetrofit.getApiService().commitOrder(SPUtils.getInstance().getString(Constant.TOKEN),
                addressId, couponId, payPoints, eleType, eleHead, idenNumber,
                comName, dwaddress, bank, bankAccount,
                getPhone, getEmail)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            // Loading is dismissed before parsing, so a parse error cannot leave
                            // the spinner showing.
                            dismissLoading();
                            String json = bean.string();
                            Log.e(TAG, " 提交订单: " + json);
                            JSONObject j = new JSONObject(json);
                            // Only status 1 moves on; any other status is ignored without a
                            // message and the user stays on this screen.
                            if (j.getInt("status") == 1) {
                                // The data field holds the new order id, which the payment screen
                                // gets as ORDER_ID.
                                String data = j.getString("data");
                                Toast.makeText(OrderSureActivity.this, "订单提交成功",
                                        Toast.LENGTH_SHORT).show();
                                Bundle bundle = new Bundle();
                                // SOURCE_PAY is sent as 2 to the payment screen.
                                bundle.putInt(Constant.SOURCE_PAY, 2);
                                bundle.putString(Constant.ORDER_ID, data);
                                bundle.putString(Constant.ORDER_PRICE, totalFee);
                                bundle.putString(Constant.ORDER_PIC, pic);
                                // Opens payment and closes this screen, so going back does not
                                // return to a submitted order.
                                toGoThenKill(ChoicePayActivity.class, bundle);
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
                        Log.e(TAG, "提交订单 = " + e.getMessage());
                    }
                });
    }

    private void noAddress() {
        // Shows the empty-address panel. Tapping the address row then opens the new-address
        // screen, the same place the "no" button leads.
        no.setVisibility(View.VISIBLE);
        has.setVisibility(View.GONE);
        lAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增收货地址
                toGo(NewAddressActivity.class);
            }
        });
    }

    /**
     * Fills the address panel from cart-mode data. hasAddress2 and setAddressUI do the same for
     * the buy-now bean and the address-list bean, since the three types differ.
     */
    private void hasAddress(SureOrderBean.DataBean.AddressBean address) {
        no.setVisibility(View.GONE);
        has.setVisibility(View.VISIBLE);
        name.setText(address.getConsignee());
        addressT.setText(address.getAddress2());
        phone.setText(address.getMobile());
    }

    private void hasAddress2(BookBuyBean.DataBean.AddressBean address) {
        no.setVisibility(View.GONE);
        has.setVisibility(View.VISIBLE);
        name.setText(address.getConsignee());
        addressT.setText(address.getAddress2());
        phone.setText(address.getMobile());
    }


    private void setOtherUI(SureOrderBean.DataBean data) {
        // Cart-mode totals: freight, the credit line and the first payable amount, which later
        // checkCount results replace.
        freight.setText("+ ¥ " + data.getShipping_price());
        iNum.setText("共" + data.getCredit() + "积分可抵" + data.getCredit_cash() + "元");
        totalFee = data.getTotal_fee();
        mNum.setText(" ¥ " + totalFee);
    }

    private void setAddressUI(AddressBean.DataBean item) {
        no.setVisibility(View.GONE);
        has.setVisibility(View.VISIBLE);
        name.setText(item.getConsignee());
        addressT.setText(item.getAddress2());
        phone.setText(item.getMobile());
    }

    /**
     * 改变购物车的数量
     */
    private void changeScNum(int id, int num) {
        // Sends the item id with its new count. Status 1 reloads the totals through refreshMoney;
        // any other status shows a failure toast.
        ApiRetrofit.getApiService().changeNum(SPUtils.getInstance().getString(Constant.TOKEN)
                , id, num)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "改变购物车数量 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                refreshMoney();
                            } else {
                                Toast.makeText(OrderSureActivity.this, "增减失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Read and parse errors are only logged, so the totals stay as they
                            // were.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, and nothing on screen changes.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * 价格计算,检查积分和优惠券
     */
    private void checkCount(int addressId, String couponIds, int payPoint, String type) {
        // The type argument only decides what happens on a rejection. With "优惠券" the coupon is
        // cleared; with anything else a rejection changes nothing.
        ApiRetrofit.getApiService()
                .checkCount(SPUtils.getInstance().getString(Constant.TOKEN),
                        addressId, couponIds, payPoint)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {

                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "抵消 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                // The payable amount is read as text from data.order_amount, shown
                                // and kept in totalFee for the payment screen.
                                JSONObject data = j.getJSONObject("data");
                                String order_amount = data.getString("order_amount");
                                Log.e(TAG, "应该支付金额   = " + order_amount);
                                mNum.setText(" ¥ " + order_amount);
                                totalFee = order_amount;
                            } else {
                                //如果优惠券使用后，优惠券不能用，还原设置
                                if ("优惠券".equals(type)) {
                                    Toast.makeText(OrderSureActivity.this, j.getString("msg"),
                                            Toast.LENGTH_SHORT).show();
                                    // Clears both the label and couponId, so the next request and
                                    // the submitted order carry no coupon.
                                    coupon.setText("");
                                    couponId = "";
                                }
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
     * 提供精确的乘法运算。
     *
     * @return 两个参数的积
     */
    private double mul(double price, int num) {
        // new BigDecimal(double) keeps the exact binary value of price, so the product is exact
        // before it is rounded.
        BigDecimal b1 = new BigDecimal(price);
        BigDecimal b2 = new BigDecimal(num);
        double result = b1.multiply(b2).doubleValue();
        BigDecimal bigDecimal = new BigDecimal(result);
        // Rounds to two decimals, half up. For example mul(0.125, 3) multiplies to 0.375 exactly
        // and gives 0.38.
        result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * 提供精确的加法运算
     */
    public static double add(double... v) {
        // Building each value from Double.toString uses its shortest decimal text, so add(0.1,
        // 0.2) returns 0.3 and not 0.30000000000000004. Called with no arguments, v[0] throws
        // ArrayIndexOutOfBoundsException.
        BigDecimal b = new BigDecimal(Double.toString(v[0]));

        for (int i = 1; i < v.length; i++) {
            BigDecimal b2 = new BigDecimal(Double.toString(v[i]));

            b = b.add(b2);

        }

        // The sum is not rounded, so the scale follows the inputs; add(1.25, 2.5) gives 3.75.
        return b.doubleValue();

    }
}
