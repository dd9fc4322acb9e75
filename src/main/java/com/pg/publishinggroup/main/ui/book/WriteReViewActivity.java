/*
 * Edits a reading reflection and passes it, with the chosen reviewer, on to payment. getBundle
 * reads the launch type from TYPE_REVIEW: "review_detail" stores the book id in SPUtils, while
 * "review_list", sent by ReViewActivity, carries the reviewer id, price and name and restores the
 * draft text from SPUtils. The text watcher saves every edit as that draft, so the text carries
 * over between the two kinds of launch. Commit needs both text and a reviewer, then sends them
 * with the stored book id to ChoicePayActivity. A PAY_FAIL_REVIEW event makes the screen delete
 * that order's reflection on the server.
 */
package com.pg.publishinggroup.main.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.eventbus.Event;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

public class WriteReViewActivity extends BaseActivity {
    private static String TAG = "== WriteReViewActivity";

    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.choice)
    LinearLayout choice;

    private String bookId = "";
    /**
     * Filled only on a "review_list" launch; commit refuses to continue while it is empty.
     */
    private String reViewId = ""; // 批阅老师id
    private String reViewPrice = ""; // 批阅价格
    private String reViewName = ""; // 批阅老师名称
    /**
     * Mirrors the editor text and the draft kept in SPUtils under REVIEW_CONTENT.
     */
    private String content = ""; // 书评内容

    @Override
    protected void initDatas() {
        setTitle("写读后感");

        getBundle();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int sizeL = s.toString().length();
                size.setText(sizeL +"/2000");
                content = s.toString();

                // 临时存储书评
                SPUtils.getInstance().put(Constant.REVIEW_CONTENT,content);
            }
        });
    }

    /**
     * 读取传入参数
     * 1. 选择老师后返回
     * 2. 保存book id
     * */
    private void getBundle(){
        Intent intent = getIntent();
        String type = intent.getStringExtra(Constant.TYPE_REVIEW);
        // Switching on a String needs type to be non-null; a value other than the two cases sets
        // nothing.
        switch (type){
            // 选择老师
            case "review_list":
                reViewId = intent.getStringExtra(Constant.REVIEW_LIST_ID);
                reViewPrice = intent.getStringExtra(Constant.REVIEW_PRICE);
                reViewName = intent.getStringExtra(Constant.REVIEW_LIST_NAME);
                name.setText(reViewName);

                // 显示选择书评内容
                if (TextUtils.isEmpty(content)){
                    content = SPUtils.getInstance().getString(Constant.REVIEW_CONTENT);
                }
                // This setText runs before the watcher is attached, so restoring the draft does
                // not write it back to SPUtils.
                edit.setText(content);
                break;
            case "review_detail":
                bookId = intent.getStringExtra("id");
                // 保存批阅bookid
                SPUtils.getInstance().put(Constant.REVIEW_BOOK_ID,bookId);

                break;

        }

    }

    @Override
    protected int getResId() {
        return R.layout.activity_write_re_view;
    }

    @OnClick({R.id.choice, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choice: // 选择老师
                initChoice();

                break;
            case R.id.commit: // 提交订单
                if (!TextUtils.isEmpty(content)){
                    if (!TextUtils.isEmpty(reViewId)){
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.SOURCE_PAY, Constant.SOURCE_BUY_REVIEW); // 书评
                        bundle.putString(Constant.REVIEW_LIST_ID,reViewId); // 批阅老师id
                        bundle.putString(Constant.REVIEW_PRICE,reViewPrice); // 批阅价格
                        // The book id is read from SPUtils instead of the field, since this
                        // instance may have come from a "review_list" launch where the field
                        // stayed empty.
                        bookId = SPUtils.getInstance().getString(Constant.REVIEW_BOOK_ID);
                        bundle.putString(Constant.REVIEW_BOOK_ID,bookId); // bookid
                        bundle.putString(Constant.REVIEW_CONTENT,content); // 书评内容
                        toGo(ChoicePayActivity.class,bundle);
                    }else{
                        Toast.makeText(this,"请选择批阅老师",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this,"请输入读后感",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void initChoice(){
        // 选择老师
        ChoiceReViewDialog choiceReViewDialog = new ChoiceReViewDialog();
        choiceReViewDialog.show(getSupportFragmentManager(),"");
        // 传递book_id
        Bundle bundle = new Bundle();
        // bookId is the field, so it has a value only when this screen was opened with
        // "review_detail".
        bundle.putString(Constant.REVIEW_BOOK_ID,bookId);
        choiceReViewDialog.setArguments(bundle);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers the screen for events, so onEventBusCome can receive
        // PAY_FAIL_REVIEW.
        return true;
    }

    @Override
    public void onEventBusCome(Event event) {
        super.onEventBusCome(event);
        switch (event.getCode()){
            // 删除读后感
            case Constant.PAY_FAIL_REVIEW:
                // The event's data is cast to String and used as the order id of the reflection to
                // delete.
                String orderId = (String)event.getData();
                deleteReview(orderId);
                break;
        }
    }

    /**
     * 删除读后感
     * */
    private void deleteReview(final String orderId){
        ApiRetrofit.getApiService()
                .delImpress(SPUtils.getInstance().getString(Constant.TOKEN),orderId)
                .compose(this.<ResponseBody>setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // The reply is only logged; onFail ignores errors, so the user sees
                            // nothing either way.
                            Log.e(TAG," 支付失败，删除读后感 =" + bean.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }
}
