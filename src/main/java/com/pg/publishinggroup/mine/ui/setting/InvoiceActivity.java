/*
 * Screen for entering and submitting six invoice details, held in the EditTexts dw, sbm, dz, dh,
 * yh and yhzh. When initDatas runs, it locks the seek bar against touch, hooks up the rbSm toggle
 * and the text watchers, then calls check() to learn from the server which layout to show. One
 * layout is the editable form with the next button; the other is the submitted state with the
 * change and delete buttons. TextWatchers copy each edit into the matching String field, and
 * next() and change() build their request maps only from those Strings, never from the views. The
 * change button must be pressed once to unlock the fields before a second press resubmits through
 * next().
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceActivity extends BaseActivity {
    private static String TAG = "== InvoiceActivity";

    @BindView(R.id.dw)
    EditText dw;
    @BindView(R.id.sbm)
    EditText sbm;
    @BindView(R.id.dz)
    EditText dz;
    @BindView(R.id.dh)
    EditText dh;
    @BindView(R.id.yh)
    EditText yh;
    @BindView(R.id.yhzh)
    EditText yhzh;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.rb_sm)
    RadioButton rbSm;
    @BindView(R.id.rs)
    RelativeLayout rs;
    @BindView(R.id.t_ps)
    TextView tPs;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.l_next)
    LinearLayout lNext;
    @BindView(R.id.change)
    Button change;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.r_b)
    LinearLayout rB;


    /**
     * Copies of the six EditTexts' text, written by the TextWatchers in progressListen and
     * editListen. An empty string means the field has not been filled: the next click rejects it,
     * and next() leaves it out of the request.
     */
    private String dwStr = "";
    private String sbmStr = "";
    private String dzStr = "";
    private String phoneStr = "";
    private String bankStr = "";
    private String yhzhStr = "";
    /**
     * Mirrors rbSm's checked state and becomes the is_true value, "1" or "0", in both request
     * maps.
     */
    private boolean isTrue = false;
    /**
     * True until the change button is first pressed. After that, each press of it submits instead
     * of unlocking the fields.
     */
    private boolean isChange =true;

    @Override
    protected void initDatas() {
        setTitle("添加增票资质");
        // Tints only the thumb; SRC_ATOP keeps the thumb's shape and replaces its colour.
        seekBar.getThumb().setColorFilter(Color.parseColor("#C9242B"), PorterDuff.Mode.SRC_ATOP);
        seekBar.setMax(6);
        // Returning true consumes every touch, so the user cannot drag the thumb. Progress changes
        // only through the setProgress calls in progressListen.
        seekBar.setOnTouchListener(new View.OnTouchListener() {   //禁止手动拖动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "监听seekBar ");
                return true;
            }
        });

        changeSm();
        progressListen();
        check();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_invoice;
    }

    @OnClick({R.id.content, R.id.next, R.id.change,R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.content:  //查看说明
                toGo(InvoiceDesActivity.class);
                break;
            case R.id.change:  //点击变更
                // The first press relabels the button, unlocks the six fields and registers
                // editListen's watchers. Because isChange is never set back to true, every later
                // press goes to next(), which submits whatever non-empty values are held without
                // the checks the next button applies.
                if (isChange){
                    change.setText("完成");
                    dw.setEnabled(true);
                    sbm.setEnabled(true);
                    dz.setEnabled(true);
                    dh.setEnabled(true);
                    yh.setEnabled(true);
                    yhzh.setEnabled(true);
                    isChange = false;

                    editListen();
                }else {
                    next();
                }

                break;
            case R.id.next:  //必须填写完
                // Checks run in form order and each break leaves the switch, so only the first
                // empty field is reported. For example, with dw filled and sbm and dz empty, only
                // the sbm message appears and nothing is sent.
                if (TextUtils.isEmpty(dwStr)) {
                    Toast.makeText(InvoiceActivity.this, "单位名称必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(sbmStr)) {
                    Toast.makeText(InvoiceActivity.this, "纳税人识别码必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(dzStr)) {
                    Toast.makeText(InvoiceActivity.this, "注册地址必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(InvoiceActivity.this, "注册电话必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(bankStr)) {
                    Toast.makeText(InvoiceActivity.this, "开户银行必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(yhzhStr)) {
                    Toast.makeText(InvoiceActivity.this, "银行账户必须填写", Toast.LENGTH_SHORT).show();
                    break;
                }

                next();
                break;

            case R.id.delete:
                deleteInvoice();
                break;
        }
    }

    /**
     * Keeps isTrue in step with rbSm and swaps its background between the checked and unchecked
     * drawables. Only changes made after the listener is attached are seen, so a button already
     * checked leaves isTrue false until it is toggled.
     */
    private void changeSm() {
        rbSm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e(TAG, "选中");
                    isTrue = true;
                    rbSm.setBackground(getResources().getDrawable(R.drawable.invoice_checked));
                } else {
                    Log.e(TAG, "未选中");
                    isTrue = false;
                    rbSm.setBackground(getResources().getDrawable(R.drawable.invoice_uncheck));
                }
            }
        });
    }


    /**
     * Adds one watcher per EditText that copies the text into its String field. When the text is
     * non-empty, it moves the seek bar to that field's fixed step: dw 1, sbm 2, dz 3, dh 4, yh 5,
     * yhzh 7. The bar shows the step of the last field edited, not how many are filled: typing in
     * dz after dh drops it from 4 to 3, and clearing a field leaves it unchanged.
     */
    private void progressListen() {

        dw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the whole resulting text, so the String always holds the
                // current content, including an empty string once the text is cleared.
                dwStr = s.toString();
                if (dwStr.length() > 0) {
                    seekBar.setProgress(1);
                }
            }
        });

        sbm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sbmStr = s.toString();
                if (sbmStr.length() > 0) {
                    seekBar.setProgress(2);
                }
            }
        });

        dz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dzStr = s.toString();
                if (dzStr.length() > 0) {
                    seekBar.setProgress(3);
                }
            }
        });

        dh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = s.toString();
                if (phoneStr.length() > 0) {
                    seekBar.setProgress(4);
                }
            }
        });

        yh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bankStr = s.toString();
                if (bankStr.length() > 0) {
                    seekBar.setProgress(5);
                }
            }
        });

        yhzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yhzhStr = s.toString();
                if (yhzhStr.length() > 0) {
                    seekBar.setProgress(7);
                }
            }
        });
    }

    /**
     * Sends the stored values to invoiceEleInfo with the saved token. Empty Strings are left out
     * of the map, so a call from the change button can carry only some fields, while is_true is
     * always present.
     */
    private void next() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        if (!TextUtils.isEmpty(sbmStr)) {
            map.put("identify_number", sbmStr);
        }
        if (!TextUtils.isEmpty(dwStr)) {
            map.put("company_name", dwStr);
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            map.put("phone", phoneStr);
        }
        if (!TextUtils.isEmpty(dzStr)) {
            map.put("address", dzStr);
        }
        if (!TextUtils.isEmpty(bankStr)) {
            map.put("bank", bankStr);
        }
        if (!TextUtils.isEmpty(yhzhStr)) {
            map.put("bank_account", yhzhStr);
        }
        if (isTrue) {
            map.put("is_true", "1");
        } else {
            map.put("is_true", "0");
        }
        // LoadingObserver is given this activity. onFail is empty, so a failed request leaves the
        // layout and the fields as they were.
        ApiRetrofit.getApiService().invoiceEleInfo(map).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {

                // string() can raise IOException, and a missing or non-integer status raises
                // JSONException. Both are only printed, so the screen stays as it was.
                try {
                    String json = bean.string();
                    Log.e(TAG, "审核 ？ = " + json);
                    JSONObject j = new JSONObject(json);

                    // Status 1 switches to the submitted layout and locks all six fields. Any
                    // other status shows the server's msg and restores the editable form with
                    // every field unlocked.
                    if (j.getInt("status")==1){
                        rs.setVisibility(View.GONE);
                        tPs.setVisibility(View.VISIBLE);
                        lNext.setVisibility(View.GONE);
                        rB.setVisibility(View.VISIBLE);
                        dw.setEnabled(false);
                        sbm.setEnabled(false);
                        dz.setEnabled(false);
                        dh.setEnabled(false);
                        yh.setEnabled(false);
                        yhzh.setEnabled(false);
                    }else {
                        Toast.makeText(InvoiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();

                        rs.setVisibility(View.VISIBLE);
                        tPs.setVisibility(View.GONE);
                        lNext.setVisibility(View.VISIBLE);
                        rB.setVisibility(View.GONE);
                        dw.setEnabled(true);
                        sbm.setEnabled(true);
                        dz.setEnabled(true);
                        dh.setEnabled(true);
                        yh.setEnabled(true);
                        yhzh.setEnabled(true);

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
     * Builds the same map as next() and calls the same endpoint, but only shows the server's msg
     * for either status, with no change to layout or field state.
     */
    private void change(){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        if (!TextUtils.isEmpty(sbmStr)) {
            map.put("identify_number", sbmStr);
        }
        if (!TextUtils.isEmpty(dwStr)) {
            map.put("company_name", dwStr);
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            map.put("phone", phoneStr);
        }
        if (!TextUtils.isEmpty(dzStr)) {
            map.put("address", dzStr);
        }
        if (!TextUtils.isEmpty(bankStr)) {
            map.put("bank", bankStr);
        }
        if (!TextUtils.isEmpty(yhzhStr)) {
            map.put("bank_account", yhzhStr);
        }
        if (isTrue) {
            map.put("is_true", "1");
        } else {
            map.put("is_true", "0");
        }
        ApiRetrofit.getApiService().invoiceEleInfo(map).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {

                try {
                    String json = bean.string();
                    Log.e(TAG, "审核 ？ = " + json);
                    JSONObject j = new JSONObject(json);

                    if (j.getInt("status")==1){

                        Toast.makeText(InvoiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(InvoiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();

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
     * Asks invoiceShenHe for the token's review status and picks the layout: status 1 shows tPs
     * and rB, anything else shows rs and lNext. It only switches visibility and leaves the fields'
     * enabled state untouched.
     */
    private void check() {
        // Threading is set explicitly here: the call runs on the io scheduler and results arrive
        // on the Android main thread, where the view changes must happen.
        ApiRetrofit.getApiService().invoiceShenHe(SPUtils.getInstance().getString(Constant.TOKEN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();

                            Log.e(TAG, "审核结果 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                rs.setVisibility(View.GONE);
                                tPs.setVisibility(View.VISIBLE);
                                lNext.setVisibility(View.GONE);
                                rB.setVisibility(View.VISIBLE);
                            } else {
                                Log.e(TAG, " 未审核 才显示 那个页面 ;");
                                rs.setVisibility(View.VISIBLE);
                                tPs.setVisibility(View.GONE);
                                lNext.setVisibility(View.VISIBLE);
                                rB.setVisibility(View.GONE);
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
     * Deletes the stored record for the token. On status 1 it confirms with a toast and closes the
     * activity with finish(); otherwise it shows the server's msg and stays open.
     */
    private void deleteInvoice(){
        ApiRetrofit.getApiService().invoiceDelete(SPUtils.getInstance().getString(Constant.TOKEN)).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    String json = bean.string();
                    Log.e(TAG, "onSuccess: "+json );
                    JSONObject j = new JSONObject(json);
                    if (j.getInt("status") == 1){
                        Toast.makeText(InvoiceActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(InvoiceActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Registers a second set of watchers that only copy text into the String fields. It runs at
     * most once, from the first change press, because isChange is cleared there. progressListen's
     * watchers stay attached, so each edit writes the same text twice and still moves the seek
     * bar.
     */
    private void editListen() {

        dw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dwStr = s.toString();

            }
        });

        sbm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sbmStr = s.toString();
            }
        });

        dz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dzStr = s.toString();
            }
        });

        dh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = s.toString();
            }
        });

        yh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bankStr = s.toString();

            }
        });

        yhzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yhzhStr = s.toString();
            }
        });
    }

}
