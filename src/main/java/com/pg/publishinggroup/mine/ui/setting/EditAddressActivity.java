/*
 * Lets the user enter or change a delivery address: name, phone, a province/city/district chosen
 * from a three-level picker, detail text and a default flag. initDatas first loads the region tree
 * from the region.json asset into index-aligned name lists, then reads the intent's ADDRESS_TYPE_1
 * extra, and in edit mode fills the fields from the passed AddressBean.DataBean. Picking a region
 * stores both the display text and the three ids in fields. Tapping save collects those fields
 * with the stored token into a map and posts it to the add or edit endpoint, depending on the same
 * type string. A server status of 1 closes the screen.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.apiservices.model.ProvinceBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnSwitchListener;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.GetJsonDataUtil;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;
import com.pg.publishinggroup.views.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity {
    private static String TAG="== NewAddressActivity=";
    @BindView(R.id.man)
    EditText man;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.detail)
    EditText detail;
    @BindView(R.id.save)
    Button save;

    @BindView(R.id.sb)
    SwitchButton switchButton;

    /**
     * provinceLists, cityNameLists and areaNameLists are kept index-aligned: cityNameLists.get(p)
     * holds the city names of province p, and areaNameLists.get(p).get(c) holds the district names
     * of its city c, which lets the picker's three selected indexes be resolved back into ids.
     */
    private ArrayList<ProvinceBean>  provinceLists = new ArrayList<ProvinceBean>();//省
    private ArrayList<ArrayList<ProvinceBean.City>>cityLists= new ArrayList<ArrayList<ProvinceBean.City>>();            //市
    private ArrayList<ArrayList<String>>cityNameLists= new ArrayList<ArrayList<String>>();            //市
    private ArrayList<ProvinceBean.City.Area>areaLists= new ArrayList<ProvinceBean.City.Area>();             //区
    private ArrayList<ArrayList<ArrayList<String>>>areaNameLists = new ArrayList<ArrayList<ArrayList<String>>>();            //区
    /**
     * These hold the last picked region ids. They start empty and are sent as empty strings if
     * save is tapped before any region is chosen; edit mode does not fill them from the passed
     * address.
     */
    private String manStr="",phontStr="",areaStr="",provinceId="",cityId="",districtId="";
    /**
     * Starts true and is flipped on every change reported by the switch; save turns it into
     * is_default "1" or "0".
     */
    private boolean isDefault=true;
    /**
     * Set from the intent in getBundle; "address_add" and "address_edit" choose which request save
     * sends, and any other value makes save send nothing.
     */
    private String type = "";
    @Override
    protected void initDatas() {
        setTitle("修改地址");
        // The region lists must exist before the picker can be shown, so they are parsed here,
        // synchronously, when the screen starts.
        initJsonData();
        switchButton.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                isDefault = !isDefault;
                Log.e(TAG, "onSwitchChange: " + isDefault);
            }
        });
        getBundle();
        // Clickability is decided once, after getBundle has filled the fields, so the area view is
        // clickable only when a consignee name is already present, as in edit mode with a
        // non-empty name.
        if (!TextUtils.isEmpty(man.getText().toString().trim())){
            area.setClickable(true);
        }else {
            area.setClickable(false);
        }
    }
    /**
     * Address being edited; it is only set in edit mode, where save reads its address_id.
     */
    AddressBean.DataBean item;
    private void getBundle() {
        Intent intent = this.getIntent();
        type = intent.getStringExtra(Constant.ADDRESS_TYPE_1);
        switch (type) {
            case "address_add":	//添加
                break;
            case "address_edit": //编辑
                item  = getIntent().getParcelableExtra("addressBean");
                man.setText(item.getConsignee());
                phone.setText(item.getMobile());
                String address = item.getAddress();
                detail.setText(address);
                // The server marks the default address with the string "1"; any other value shows
                // the switch off.
                if ("1".equals(item.getIs_default())) {
                    switchButton.openButton();
                } else {
                    switchButton.closeButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_new_address;
    }

    @OnClick({R.id.save,R.id.area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: //保存
                manStr = man.getText().toString().trim();
                phontStr = phone.getText().toString().trim();
                HashMap<String,String> map = new HashMap<>();
                map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
                map.put("consignee", manStr);
                map.put("mobile",phontStr);
                map.put("province",provinceId);
                map.put("city",cityId);
                map.put("area",districtId);
                map.put("address",detail.getText().toString().trim());
                if (isDefault) {
                    map.put("is_default","1");
                } else {
                    map.put("is_default","0");
                }
                Log.e(TAG,"添加地址 = "+isDefault+"map.get(isDefault)"+map.get("is_default"));
                switch (type) {
                    case "address_add":	//添加
                        addAddress(map);
                        break;
                    case "address_edit": //编辑
                        // Edit requests carry the existing address_id on top of the same fields an
                        // add sends.
                        String address_id = item.getAddress_id();
                        map.put("address_id",address_id);
                        editAddress(map);
                        break;
                }
                break;
            case R.id.area: // 地区
                //隐藏软键盘
                InputMethodManager manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Uses the focused view's window token to close the soft keyboard before the
                // picker appears.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                showAreaPicker2();
                break;
        }
    }

    private void showAreaPicker2() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的结果
                areaStr = provinceLists.get(options1).getPickerViewText() + cityNameLists.get(options1).get(options2) +
                        areaNameLists.get(options1).get(options2).get(options3);
                provinceId =provinceLists.get(options1).getId();
                cityId = provinceLists.get(options1).getCity().get(options2).getId();
                districtId = provinceLists.get(options1).getCity().get(options2).getArea().get(options3).getId();
                area.setText(areaStr);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The first wheel shows ProvinceBean entries through getPickerViewText; the second and
        // third wheels use the nested string lists.
        pvOptions.setPicker(provinceLists, cityNameLists,areaNameLists);
        pvOptions.show();
    }
    /**
     * 初始化省市区
     */
    private void initJsonData() {//解析数据 //设置三级联动效果
        // The whole asset is read into one string; if parsing fails, parseData returns what it
        // managed to read, so the picker may have fewer or no provinces.
        String JsonData = new GetJsonDataUtil().getJson(this,"region.json");//获取assets目录下的json文件数据

        List<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        provinceLists = (ArrayList<ProvinceBean>) jsonBean;

        /**
         * 添加城市数据
         */
        for (int i=0;i< provinceLists.size();i++){//遍历省份
            //该省的城市列表（第二级）
            ArrayList<ProvinceBean.City> cityList = provinceLists.get(i).getCity();

            cityLists.add(cityList);
            ArrayList<ProvinceBean.City.Area> City_AreaList = new ArrayList<>();//该城市的所有地区列表

            // For each province, one list of city names and one list of district-name lists are
            // built in city order, then appended so that index p matches province p.
            ArrayList<String> City_Name_List = new ArrayList<>();
            ArrayList<ArrayList<String>>Province_Area_Name_List = new ArrayList<>();
            for (int j=0;j<cityList.size();j++){//遍历该省份的所有城市
                String cityName = cityList.get(j).getName();
                City_Name_List.add(cityName);  //添加城市
                ArrayList<ProvinceBean.City.Area> areaList = cityList.get(j).getArea();
                //该城市对应地区所有数据
                ArrayList<String> City_AreaNameList = new ArrayList<String>();
                // A city without districts still gets an empty name list appended below, so the
                // city index c stays aligned in areaNameLists.
                if (areaList==null||areaList.size()==0){
                    Log.e(TAG,"地区为空");
                }else {
                    City_AreaList.addAll(areaList);
                    for(int k=0;k<areaList.size();k++){
                        City_AreaNameList.add(areaList.get(k).getName());//添加该城市对应地区数据
                    }

                }

                Province_Area_Name_List.add(City_AreaNameList);
            }
            areaLists.addAll(City_AreaList);
            cityNameLists.add(City_Name_List);//添加城市列表
            areaNameLists.add(Province_Area_Name_List);//添加地区列表
        }
    }
    /**
     * Parses the array element by element with Gson. On any exception it stops, shows a toast and
     * returns the provinces parsed so far, so an empty or malformed string yields an empty list.
     */
    public ArrayList<ProvinceBean> parseData(String result) {
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"城市列表解析失败",Toast.LENGTH_SHORT).show();
        }
        return detail;
    }

    /**
     * Posts the map to the add endpoint on the threads chosen by setThread. Only status 1 closes
     * the screen; other statuses show a generic toast, and read or parse errors and request
     * failures are only logged.
     */
    private void addAddress(HashMap map) {
        ApiRetrofit.getApiService().addAddress(map).compose(setThread()).subscribe(new SimpleObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody bean) {
                try {
                    // ResponseBody.string() consumes the body, so it is read exactly once here.
                    JSONObject j = new JSONObject(bean.string());
                    if (j.getInt("status")==1) {
                        Toast.makeText(EditAddressActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditAddressActivity.this, "请检查是不是哪里出问题了", Toast.LENGTH_SHORT).show();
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
    /**
     * Same flow as addAddress, but against the edit endpoint, and the raw response text is logged
     * before parsing.
     */
    private void editAddress(HashMap map) {
        ApiRetrofit.getApiService().editAddress(map).compose(setThread()).subscribe(new SimpleObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody bean) {
                try {
                    String json = bean.string();
                    Log.e(TAG, "编辑 = "+json);
                    JSONObject j = new JSONObject(json);
                    if (j.getInt("status")==1) {
                        Toast.makeText(EditAddressActivity.this, "地址修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditAddressActivity.this, "请检查是不是哪里出问题了", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "编辑地址 onError: " + e.getMessage());
            }
        });
    }
}
