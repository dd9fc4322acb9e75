/*
 * Shows a purchase prompt for an e-book and, when the user confirms, asks the server to create an
 * order, then opens the payment screen. The caller passes the book id, cover URL and price as
 * fragment arguments. onCreateView binds the views and fills them from those arguments. onStart
 * sizes the window and blocks dismissal by the back key or by touching outside, and onDestroyView
 * releases the bindings. Both buttons finish the hosting activity, so the dialog leaves the screen
 * together with it.
 */
package com.pg.publishinggroup.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NeedBuyDialog extends DialogFragment {

    /**
     * Read from the "bookId" argument and sent unchanged to buyEBook; it stays 0 if the argument
     * is missing.
     */
    private int bookId;
    private static String TAG = " == NeedBuyDialog";
    private Context mContext;

    /**
     * Kept as the display string from the arguments. It is shown in money and forwarded as the
     * "price" extra to the payment screen without being parsed.
     */
    String price = "";

    /**
     * Cover URL from the arguments, loaded into the image view and forwarded to the payment
     * screen; an empty value skips loading.
     */
    private String cover = "";
    @BindView(R.id.i)
    ImageView i;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.togo)
    Button togo;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the passed context; it is later used for the Toast,
        // the Intent and the LoadingObserver.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_dialog_need_buy, container, false);
        // Binding must happen before getBundle, because getBundle writes into the bound image view
        // and money; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        getBundle();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, so window setup runs only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 70% of the screen and is truncated to int; for example, a 1080 px wide
            // display gives 756 px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Returning true consumes the back key so it cannot close the dialog, and
                    // every other key is passed through with false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy is gone.
        unbinder.unbind();
    }

    private void getBundle() {
        // The caller must set arguments before showing the dialog, because this code dereferences
        // the bundle directly.
        Bundle bundle = this.getArguments();
        bookId = bundle.getInt("bookId");
        cover = bundle.getString("cover");
        price = bundle.getString("price");

        // A null or empty cover leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoaderOptions ops = new ImageLoaderOptions.Builder(i, cover).build();
            GlideImageLoader.getInstance().showImage(ops);
        }

        money.setText(price);
    }

    @OnClick({R.id.cancel, R.id.togo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel closes the whole host activity, not only the dialog.
                getActivity().finish();
                break;
            case R.id.togo:
                // eBookBuy only starts the asynchronous request. dismiss and finish run right
                // away, and the server response is handled later on the main thread.
                eBookBuy(bookId);
                dismiss();
                getActivity().finish();
                break;
        }

    }

    /**
     * 电子书购买
     */
    private void eBookBuy(final int bookId) {
        // Sends the stored login token with the book id. The request runs on the io scheduler, and
        // its result is delivered on the Android main thread.
        ApiRetrofit.getApiService().buyEBook(SPUtils.getInstance().getString(Constant.TOKEN), bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // Reads the raw response body as text once and then parses it as JSON.
                            String result = bean.string();
                            Log.e(TAG," 购买电子书: " + result);
                            JSONObject object = new JSONObject(result);
                            // A status of 1 means the order was created and "data" holds its id;
                            // any other status shows the server's "msg" as a toast.
                            if (object.getInt("status") == 1) {
                                String oriderId = object.getString("data");
                                Intent intent = new Intent(mContext, ChoicePayActivity.class);
                                // The SOURCE_PAY extra tells ChoicePayActivity that this payment
                                // comes from an e-book purchase.
                                intent.putExtra(Constant.SOURCE_PAY, Constant.SOURCE_BUY_EBBOK);
                                intent.putExtra("e_orderId", oriderId);
                                intent.putExtra("price", price);
                                intent.putExtra("cover", cover);
                                Log.e(TAG,"传递 = oriderId = " + oriderId + ",price = " + price + ",cover = " +cover);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Read and parse failures are only printed to the stack trace; the
                            // user sees nothing.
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
