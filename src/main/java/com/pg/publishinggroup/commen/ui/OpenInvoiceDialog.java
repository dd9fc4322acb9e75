/*
 * Shows a full-screen invoice dialog where the user picks an invoice type and a personal or
 * company head, and enters an email and a phone number. The two radio listeners set eleType and
 * eleHead; choosing the second type or the company head also fetches the user's saved invoice
 * details. Each fetch fills the views and the shared idenNumber and comName fields. On confirm,
 * save posts the company fields read back from the views, and its reply callback posts an FpModel
 * built from all the shared fields on the event bus, then closes. Every request's Disposable goes
 * into one CompositeDisposable, which onDestroyView clears before the views are unbound.
 */
package com.pg.publishinggroup.commen.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInvoiceDialog extends DialogFragment {

    private static String TAG = "== OpenInvoiceDialog";
    Unbinder unbinder;
    @BindView(R.id.b_sure)
    Button sure;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.close)
    LinearLayout close;
    @BindView(R.id.fp_p)
    RadioButton fpP;
    @BindView(R.id.fp_z)
    RadioButton fpZ;
    @BindView(R.id.fp_gr)
    RadioButton fpGr;
    @BindView(R.id.fp_dw)
    RadioButton fpDw;
    @BindView(R.id.fp_info)
    ImageView fpInfo;
    @BindView(R.id.l_dw)
    LinearLayout lDw;
    @BindView(R.id.fp_mail)
    EditText fpMail;
    @BindView(R.id.fp_phone)
    EditText fpPhone;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rg_header)
    RadioGroup rgHeader;
    @BindView(R.id.p)
    LinearLayout p;
    @BindView(R.id.z)
    LinearLayout z;
    @BindView(R.id.dw)
    TextView dw;
    @BindView(R.id.sbm)
    TextView sbm;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.bank_address)
    TextView bankAddress;

    @BindView(R.id.dw_name)
    TextView dwname;
    @BindView(R.id.dw_nsrsbh)
    TextView dwnsrsbh;
    @BindView(R.id.dw_address)
    TextView dwaddress;
    @BindView(R.id.dw_khhxx)
    TextView dwkhhxx;
    @BindView(R.id.dw_khhzh)
    TextView dwkhhzh;

    /**
     * Is "1" or "2", set only by the type group's listener, and stays "1" until the user changes
     * the checked button.
     */
    private String eleType = "1";
    /**
     * Is "1" for a personal head or "2" for a company head; save's reply also reads it to decide
     * whether a refused save keeps the dialog open.
     */
    private String eleHead = "1";
    /**
     * These two are overwritten by whichever lookup succeeded last, and stay empty if none did;
     * save passes them into FpModel as they are.
     */
    private String idenNumber="";
    private String comName="";
    //修改过后的信息，可能和 查询到的信息不一样
    String newdwaddress = "";
    String newbank = "";
    String newbankAccount = "";

    //手机号码
    private String getPhone="";

    //邮箱
    private String getEmail="";

    // 进行中的请求，视图销毁时取消
    private CompositeDisposable disposable = new CompositeDisposable();




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_invoice, container, false);
        // Binding must come before the three set-up calls below, since they register listeners on
        // bound views; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        fpType();
        fpHeader();
        emailGet();
        //存入手机号
        fpPhone.setText(SPUtils.getInstance().getString(Constant.MOBILE));
        // save reads fpPhone again, so an edited number replaces this stored value.
        getPhone= SPUtils.getInstance().getString(Constant.MOBILE);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets it inside super.onActivityCreated, so this call has to come first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        // Removing the default dialog background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The size is set after super, once the dialog has its content, so the dialog covers the
        // whole screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending replies are dropped first, since they touch the views.
        disposable.clear();
        // Unbinding nulls every bound field, so no callback may touch a view after this point.
        unbinder.unbind();
    }

    @OnClick({R.id.b_sure, R.id.close, R.id.fp_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_sure:
                // The dialog does not close here; save's reply callback dismisses it, or leaves it
                // open when a company-head save is refused.
                save();
                Log.e(TAG, "点击了确定 需要关闭");

                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.fp_info:
                // The info fragment opens on top of this dialog with an empty tag, so the dialog
                // stays open beneath it.
                FpInfoFragment fpInfoFragment = new FpInfoFragment();
                fpInfoFragment.show(getFragmentManager(), "");

                break;
            default:
        }
    }

    private void fpType() {
        // The listener fires only on later check changes, so the button checked in the layout at
        // start does not run it.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.fp_p:
                        // The first type needs no server data; it just shows p and hides z.
                        p.setVisibility(View.VISIBLE);
                        z.setVisibility(View.GONE);
                        eleType = "1";

                        break;
                    case R.id.fp_z:
                        // eleType changes at once, but z becomes visible only when a lookup reply
                        // has status 1, so a refused or failed lookup leaves the panels as they
                        // were.
                        inquiry();
                        eleType = "2";
                        break;
                    default:

                }
            }
        });
    }

    private void fpHeader() {
        rgHeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.fp_gr:
                        // A personal head hides the company block and sends no request.
                        lDw.setVisibility(View.GONE);
                        eleHead = "1";
                        break;
                    case R.id.fp_dw:
                        // The company block is shown at once, while its text views are filled only
                        // when the reply arrives.
                        getfapiao();
                        lDw.setVisibility(View.VISIBLE);
                        eleHead = "2";
                        break;
                    default:

                }
            }
        });
    }
     //查询电子发票
    private void inquiry() {

        // Reads the company fields from the top level of the reply. getfapiao reads them from a
        // nested "data" object under different key names.
        ApiRetrofit.getApiService()
                .invoiceMineInfo(SPUtils.getInstance().getString(Constant.TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ResponseBody>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super runs first so LoadingObserver keeps its own handling of the
                        // subscription; adding d lets onDestroyView cancel a reply that has not
                        // arrived yet.
                        super.onSubscribe(d);
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody bean) {
                        String json = null;
                        try {
                            json = bean.string();
                            Log.e(TAG, "onSuccess: " + json);
                            JSONObject j = new JSONObject(json);
                            // Status 1 enables confirm and swaps p for z. Each label gets a fixed
                            // prefix, so a company_name of "A" reads "单位名称：A".
                            if (j.getInt("status") == 1) {
                                sure.setClickable(true);
                                p.setVisibility(View.GONE);
                                z.setVisibility(View.VISIBLE);

                                String companyName = j.getString("company_name");
                                String number = j.getString("identify_number");
                                String addressStr = j.getString("address");
                                String phoneStr = j.getString("phone");
                                String bankStr = j.getString("bank");
                                String bankAccount = j.getString("bank_account");

                                dw.setText("单位名称：" + companyName);
                                sbm.setText("纳税人识别码：" + number);
                                address.setText("注册地址：" + addressStr);
                                phone.setText("注册电话："+phoneStr);
                                bank.setText("银行账号："+bankAccount);
                                bankAddress.setText("开户银行："+bankStr);
                                // These feed FpModel in save, so a later company lookup can
                                // overwrite them.
                                idenNumber = number;
                                comName = companyName;

                            } else {
                                //提示 信息不全
                                sure.setClickable(false);
                                // The confirm button stays unclickable until a later lookup
                                // returns status 1.
                                JumpDialog jumpDialog = new JumpDialog();
                                jumpDialog.show(getFragmentManager(), "");
                            }

                        } catch (IOException e) {
                            // A read or parse error is only printed; the dialog stays as it was.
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

    //获取单位的发票信息
    private void getfapiao() {
        // Fills the same text views that save reads back, so what the user sees here is what gets
        // posted.
        ApiRetrofit.getApiService()
                .invoicePrMineInfo(SPUtils.getInstance().getString(Constant.TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ResponseBody>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // As in inquiry, the subscription is tracked so it is dropped when the
                        // view is destroyed.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody bean) {
                        String json = null;
                        try {
                            json = bean.string();
                            Log.e(TAG, "onSuccess: " + json);
                            JSONObject j = new JSONObject(json);
                            // Parsed before the status check; a reply without "data" reads as an
                            // empty object, so a refusal still reaches the else branch.
                            String data = j.isNull("data") ? "{}" : j.getString("data");
                            JSONObject js = new JSONObject(data);

                            // Status 1 enables confirm and brings p back in place of z, whichever
                            // type is checked.
                            if (j.getInt("status") == 1) {
                                sure.setClickable(true);
                                z.setVisibility(View.GONE);
                                p.setVisibility(View.VISIBLE);

                                String companyName = js.getString("company_name");
                                String number = js.getString("identify_number");
                                String addressStr = js.getString("get_address");
                                String bankStr = js.getString("get_bank");
                                String bankAccount = js.getString("get_bank_account");
                                dwname.setText(companyName);
                                dwnsrsbh.setText(number);
                                dwaddress.setText(addressStr);
                                dwkhhxx.setText(bankStr);
                                dwkhhzh.setText(bankAccount);
                                // These are the same shared fields inquiry sets, so the last
                                // lookup to succeed decides what FpModel receives.
                                idenNumber = number;
                                comName = companyName;

                            } else {
                                //提示 信息不全
                                sure.setClickable(false);
                                // As in inquiry, confirm is disabled and the prompt dialog is
                                // shown.
                                JumpDialog jumpDialog = new JumpDialog();
                                jumpDialog.show(getFragmentManager(), "");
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

    //发票信息保存

    private void save() {
        // The company fields are read from the views whatever the head, so with a personal head
        // they hold whatever those views last showed.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        map.put("company_name", dwname.getText().toString().trim());
        map.put("identify_number", dwnsrsbh.getText().toString().trim());
        map.put("get_address", dwaddress.getText().toString().trim());
        map.put("get_bank", dwkhhxx.getText().toString().trim());
        map.put("get_bank_account", dwkhhzh.getText().toString().trim());

        //修改过的发票信息
        newdwaddress = dwaddress.getText().toString().trim();
        newbank = dwkhhxx.getText().toString().trim();
        newbankAccount = dwkhhzh.getText().toString().trim();
        // The phone is read back from the edit field here, so an edited number replaces the stored
        // one set in onCreateView.
        getPhone = fpPhone.getText().toString().trim();

        // The token goes inside the posted map, not as a separate argument as in the two lookups.
        ApiRetrofit.getApiService()
                .invoicePrEleInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the lookups, this observer does not call super in onSubscribe; it
                        // only registers the subscription for cancelling.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String json = null;
                        try {
                            json = responseBody.string();
                            JSONObject j = new JSONObject(json);
                            // Both branches show the server's msg. A refused company head keeps the
                            // dialog open; otherwise the event and dismiss below run whatever the
                            // status, as a personal head needs no company information.
                            if (j.getInt("status") == 1) {
                                Toast.makeText(getActivity(), j.getString("msg"), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(getActivity(), j.getString("msg"), Toast.LENGTH_SHORT).show();
                                if ("2".equals(eleHead)) {
                                    return;
                                }
                            }

                            // The arguments run type, head, identify number, company name,
                            // address, bank, account, phone, email. For example, a personal head
                            // with email "a@b" gives head "1" and getEmail "a@b".
                            FpModel fp = new FpModel(eleType, eleHead, idenNumber, comName,
                                    newdwaddress, newbank, newbankAccount, getPhone, getEmail);


                            // The model is posted under Constant.EVENT_FP before the dialog
                            // closes.
                            EventBusUtil.sendEvent(new Event<>(Constant.EVENT_FP, fp));

                            dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });


    }

    private void emailGet() {
       // getEmail follows every edit, so it stays empty until the user types into the field.
       fpMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getEmail = s.toString();
            }
       });
    }

}
