/*
 * Shows and saves the company invoice details (name, taxpayer number, registered address, bank and
 * account) for the logged-in user. On start it requests the stored details with the saved token
 * and fills the five fields when the server reports status 1. The confirm button runs verification
 * first, and only then posts all five trimmed fields with the token. The server's msg is shown
 * either way, and the screen closes on status 1.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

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

public class ElectronicInvoiceUnitInformationActivity extends BaseActivity {

    @BindView(R.id.dw_name)
    EditText dw_name;
    @BindView(R.id.nsrsbm)
    EditText nsrsbm;
    @BindView(R.id.register_address)
    EditText register_address;
    @BindView(R.id.khyh)
    EditText khyh;
    @BindView(R.id.yhzh)
    EditText yhzh;
    @BindView(R.id.dw_sure)
    Button dw_sure;

    @Override
    protected void initDatas() {
        setTitle("设置");
        getfapiao();
        dw_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save is only reached when every field passes verification.
                if (verification()){
                    save();
                }
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_electronic_invoice_unit_information;
    }
    /**
     * 验证信息是否完整
     */
    public boolean  verification(){
        if (TextUtils.isEmpty(dw_name.getText().toString().trim())){
            Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, "单位名称必须填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(nsrsbm.getText().toString().trim())){
            Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, "纳税人识别码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(register_address.getText().toString().trim())){
            Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, "注册地址必须填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(khyh.getText().toString().trim())){
            Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, "开户银行必须填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(yhzh.getText().toString().trim())){
            Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, "银行账户必须填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     *保存信息
     */
    private void save(){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
        map.put("company_name",dw_name.getText().toString().trim());
        map.put("identify_number",nsrsbm.getText().toString().trim());
        map.put("get_address",register_address.getText().toString().trim());
        map.put("get_bank",khyh.getText().toString().trim());
        map.put("get_bank_account",yhzh.getText().toString().trim());
        // Success is decided by the status field in the response body, not by the request merely
        // completing.
        ApiRetrofit.getApiService().invoicePrEleInfo(map).compose(setThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    String json = bean.string();
                    JSONObject j =new JSONObject(json);
                    // Both branches show the server's msg; only status 1 also finishes the screen.
                    if (j.getInt("status")==1){
                        Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(ElectronicInvoiceUnitInformationActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 加载当前单位信息
     */
    private void getfapiao(){
        // Subscribes on the io scheduler and observes on the Android main thread, so the callback
        // can set the EditText values.
        ApiRetrofit.getApiService().invoicePrMineInfo(SPUtils.getInstance().getString(Constant.TOKEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingObserver<ResponseBody>(this) {
            @Override
            public void onSuccess(ResponseBody bean) {
                try {
                    String json =bean.string();
                    JSONObject j =new JSONObject(json);
                    // data is read as a string and parsed again as an object before status is
                    // checked; if it is missing or not an object, the JSONException is caught and
                    // the fields keep what they held.
                    String data = j.getString("data");
                    JSONObject js = new JSONObject(data);
                    // All five keys are read before any field is set, so if one key is missing
                    // getString throws and none of the fields change.
                    if (j.getInt("status")==1){
                        String companyName =js.getString("company_name");
                        String number=js.getString("identify_number");
                        String addressStr =js.getString("get_address");
                        String bankStr=js.getString("get_bank");
                        String bankAccount=js.getString("get_bank_account");
                        dw_name.setText(companyName);
                        nsrsbm.setText(number);
                        register_address.setText(addressStr);
                        khyh.setText(bankStr);
                        yhzh.setText(bankAccount);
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
}
