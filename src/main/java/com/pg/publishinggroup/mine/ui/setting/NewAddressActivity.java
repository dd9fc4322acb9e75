/*
 * Form for adding a delivery address: contact name, phone, a province, city and district picked
 * from a three-level picker, a detail line, and a default switch. initDatas parses the bundled
 * region.json into provinceLists plus parallel name lists indexed by province, then city, then
 * district. The picker shows those name lists and returns three indices, which are used to read
 * the chosen ids back from provinceLists. Save puts the fields, the ids and the stored token into
 * a form map and posts it. After a reply that parses, a toast is shown and the screen finishes
 * whatever the status.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.graphics.Color;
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
import com.example.ibaselib.utils.GsonUtil;
import com.google.gson.Gson;
import com.pg.publishinggroup.R;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressActivity extends BaseActivity {
    private static String TAG = "== NewAddressActivity=";
    @BindView(R.id.sb)
    SwitchButton switchButton;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.man)
    EditText man;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.detail)
    EditText detail;
    private ArrayList<ProvinceBean> provinceLists = new ArrayList<>();//省
    private ArrayList<ArrayList<ProvinceBean.City>> cityLists = new ArrayList<>();//市二维
    /**
     * cityNameLists.get(p) holds the city names of province p, in the same order as
     * provinceLists.get(p).getCity(), so picker indices can be used on either.
     */
    private ArrayList<ArrayList<String>> cityNameLists = new ArrayList<>();//市名称二维
    private ArrayList<ProvinceBean.City.Area> areaLists = new ArrayList<>();//区
    /**
     * areaNameLists.get(p).get(c) holds the district names of city c in province p; a city without
     * districts still gets an empty inner list, which keeps the indices aligned.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNameLists = new ArrayList<>();//区名三维
    private String manStr = "";
    private String phontStr = "";
    private String areaStr = "";
    /**
     * The three ids stay empty strings until a picker choice is confirmed, and are posted as empty
     * strings if save is pressed first.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    /**
     * Starts true and flips on every switch change event; the switch's own state is never read, so
     * both must start out matching.
     */
    private boolean isDefault = true;

    @Override
    protected int getResId() {
        return R.layout.activity_new_address;
    }

    @Override
    protected void initDatas() {
        setTitle("添加地址");
        initJsonData();
        switchButton.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitchChange() {
                // Toggling instead of reading the switch means one missed or repeated change event
                // would leave the flag inverted for the rest of the screen's life.
                isDefault = !isDefault;
                Log.e(TAG, "onSwitchChange: " + isDefault);
            }
        });
    }

    @OnClick({R.id.area, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                manStr = man.getText().toString().trim();
                phontStr = phone.getText().toString().trim();

                // The keys are the form field names sent to addAddress; is_default is sent as the
                // string "1" or "0", never as a boolean.
                HashMap<String, String> map = new HashMap<>();
                map.put("token", SPUtils.getInstance().getString(Constant.TOKEN));
                map.put("consignee", manStr);
                map.put("mobile", phontStr);
                map.put("province", provinceId);
                map.put("city", cityId);
                map.put("area", districtId);
                map.put("address", detail.getText().toString().trim());
                if (isDefault) {
                    map.put("is_default", "1");
                } else {
                    map.put("is_default", "0");
                }
                Log.e(TAG, "添加地址 = " + isDefault + "map.get(isDefault)" + map.get("is_default"));
                addAddress(map);

                break;

            case R.id.area:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden using the window token of the currently focused view
                // before the picker opens.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showAreaPicker2();
                break;


        }
    }

    /**
     * 三级选择器
     */
    private void showAreaPicker2() {
        /**
         * 条件选择器
         */
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For indices (0, 1, 2) the label joins province 0's picker text,
                // cityNameLists[0][1] and areaNameLists[0][1][2], with no separator between them.
                areaStr = provinceLists.get(options1).getPickerViewText()
                        + cityNameLists.get(options1).get(options2)
                        + areaNameLists.get(options1).get(options2).get(options3);
                provinceId = provinceLists.get(options1).getId();
                // The ids come from the bean tree rather than from the name lists, which works
                // because initJsonData built the name lists in the same order as that tree.
                cityId = provinceLists.get(options1).getCity().get(options2).getId();
                districtId = provinceLists.get(options1).getCity().get(options2).getArea().get(options3).getId();
                area.setText(areaStr);
            }
        }).setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        // Passing the three linked lists makes the picker cascade: the second column shows the
        // cities of the chosen province, and the third shows the districts of the chosen city.
        pvOptions.setPicker(provinceLists, cityNameLists, areaNameLists);
        pvOptions.show();
    }

    private void initJsonData() {
        //解析数据
        GetJsonDataUtil util = new GetJsonDataUtil();
        String JsonData = util.getJson(NewAddressActivity.this, "region.json");
        // If parsing fails, provinceLists comes back empty, this loop runs zero times, and the
        // picker has nothing to show.
        provinceLists = parseData(JsonData);
        for (int i = 0; i < provinceLists.size(); i++) {
            ArrayList<ProvinceBean.City> cityList = provinceLists.get(i).getCity();//获取城市
            cityLists.add(cityList);

            ArrayList<ProvinceBean.City.Area> City_AreaList = new ArrayList<>();//省里的全部区域
            ArrayList<String> City_Name_List = new ArrayList<>();//获取城市名称
            ArrayList<ArrayList<String>> Province_Area_Name_List = new ArrayList<>();//省所有区域的名字
            for (int j = 0; j < cityList.size(); j++) {
                String cityName = cityList.get(j).getName();
                City_Name_List.add(cityName);
                //获取每一个城市的全部区域
                ArrayList<ProvinceBean.City.Area> areaList = cityList.get(j).getArea();
                //获取每一个城市的全部区域名字
                ArrayList<String> City_AreaNameList = new ArrayList<>();
                // A null or empty district list is only logged; the empty name list is still added
                // below so every city keeps its slot.
                if (areaList == null || areaList.size() == 0) {
                    Log.e(TAG, "地区为空");
                } else {
                    City_AreaList.addAll(areaList);
                    for (int k = 0; k < areaList.size(); k++) {
                        City_AreaNameList.add(areaList.get(k).getName());
                    }
                }
                //这个城市的区域名字已经获取到 装进省的区域名字二维
                Province_Area_Name_List.add(City_AreaNameList);
            }
            //每个市里的全部区域都已经获取到 这个循环结束装进区域
            areaLists.addAll(City_AreaList);
            //装每个市的名称
            cityNameLists.add(City_Name_List);
            //所有的区名都装到三维
            areaNameLists.add(Province_Area_Name_List);
        }
    }

    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into a string and mapped by Gson; a non-object
                // element gives null from optJSONObject, and the resulting exception is caught
                // below like any parse error.
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the loop stops, a toast is shown, and the provinces parsed so far are
            // returned, possibly none.
            Toast.makeText(this, "城市列表解析失败", Toast.LENGTH_SHORT).show();
        }
        return detail;
    }

    private void addAddress(HashMap map) {
        ApiRetrofit.getApiService()
                .addAddress(map)
                .compose(setThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, "添加地址 = " + GsonUtil.format(json));
                            JSONObject j = new JSONObject(json);
                            // Status 1 shows a fixed success toast; any other status shows the
                            // server's "msg" text. Both paths finish the screen.
                            if (j.getInt("status") == 1) {
                                Toast.makeText(NewAddressActivity.this, "地址添加成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(NewAddressActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (IOException e) {
                            // A body read or JSON error only prints the stack trace, and the
                            // screen stays open with the form as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged with no toast, so the user gets no
                        // feedback and can press save again.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }
}
