/*
 * Offers to add the book being read to the shelf or the shopping cart, with the wording and action
 * chosen by the source argument. onCreateView binds the views, reads the arguments into fields and
 * loads the cover image. Both buttons first save the reading position to SPUtils under keys that
 * end in the book id. Cancel closes the dialog and the host activity. The add button posts a
 * request on an io thread and reads the JSON reply on the main thread, where a status of 1 means
 * success.
 */
package com.pg.publishinggroup.read;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShelfDialog extends DialogFragment {
    private static String TAG = "== AddShelfDialog";
    Unbinder unbinder;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.add_in)
    Button addIn;
    @BindView(R.id.t)
    TextView tipText;
    @BindView(R.id.i)
    ImageView coverImage;
    /**
     * These defaults are replaced in getBundle; Bundle.getInt gives 0 for an absent key, so the
     * int fields stay 0 when a key is missing.
     */
    private String bookId = "";
    private String cover = "";
    private String source = "";
    private int chapterIndex = 0;
    private int charIndex = 0;
    private String chapterTitle = "";
    private int pageIndex = 0;
    private int pageSum = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_read_exit, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This must run after ButterKnife.bind, because getBundle sets text on tipText and addIn.
        // It must also run before the image load below, because cover comes from the arguments.
        getBundle();

        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(coverImage, cover).build();
        GlideImageLoader.getInstance().showImage(ops);

        return view;
    }

    /**
     * Copies every argument into a field and sets the tip and button text. If source matches
     * neither case, the texts from the layout stay as they are.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        bookId = bundle.getString(Constant.BOOK_ID);
        cover = bundle.getString("cover");
        source = bundle.getString(Constant.BOOK_EXIT_TAG);
        chapterIndex = bundle.getInt(Constant.BOOK_CHAPTER_ID);
        charIndex = bundle.getInt(Constant.BOOK_CHAR_INDEX);
        chapterTitle = bundle.getString(Constant.BOOK_TAG_TITLE);
        pageIndex = bundle.getInt(Constant.BOOK_PAGE_INDEX);
        pageSum = bundle.getInt(Constant.BOOK_PAGE_SUM);

        switch (source) {
            case "book_shelf":
                tipText.setText("喜欢这本书就加入书架吧");
                addIn.setText("加入书架");
                break;
            case "book_shopping_cart":
                tipText.setText("喜欢这本书就加入购物车吧");
                addIn.setText("加购物车");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only when one exists.
        if (dialog != null) {

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 背景透明，宽度为屏宽的70%
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For a 1080 px wide screen the width is (int)(1080 * 0.7) = 756 px, and the height
            // follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding clears the bound view references once the
        // view is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel, R.id.add_in})
    public void onClick(View view) {

        // This runs before the switch, so even Cancel keeps the progress. For book id "12" each
        // key is the constant followed by "_12", so every book has its own set of entries.
        SPUtils.getInstance().put(Constant.BOOK_TAG + "_" + bookId, bookId);
        SPUtils.getInstance().put(Constant.BOOK_CHAPTER_ID + "_" + bookId, chapterIndex);
        SPUtils.getInstance().put(Constant.BOOK_CHAR_INDEX + "_" + bookId, charIndex);
        SPUtils.getInstance().put(Constant.BOOK_TAG_TITLE + "_" + bookId, chapterTitle);
        SPUtils.getInstance().put(Constant.BOOK_PAGE_INDEX + "_" + bookId, pageIndex);
        SPUtils.getInstance().put(Constant.BOOK_PAGE_SUM + "_" + bookId, pageSum);

        switch (view.getId()) {
            case R.id.add_in:
                switch (source) {
                    case "book_shelf":
                        addShelf();
                        break;
                    case "book_shopping_cart":
                        addShoppingCart();
                        break;
                }
                break;
            case R.id.cancel:
                dismiss();
                // Cancel leaves the reader as well as closing the dialog.
                getActivity().finish();
                break;
        }
    }

    private void addShelf() {
        // bookId must be a decimal integer string, because Integer.parseInt throws on any other
        // text before the request is made.
        ApiRetrofit.getApiService()
                .addShelf(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ResponseBody>(getActivity()) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // The response body can be read only once, so the text is kept in json
                            // and parsed from there.
                            String json = bean.string();
                            Log.e(TAG, "加入书架" + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(AddShelfDialog.this.getActivity(), "加入书架成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // On any status other than 1, the server's msg field is shown as
                                // it is.
                                Toast.makeText(AddShelfDialog.this.getActivity(), j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                            // The dialog is dismissed and the activity finished whatever the
                            // status was. If reading or parsing the reply throws, only the stack
                            // trace is printed and the dialog stays open.
                            AddShelfDialog.this.dismiss();
                            AddShelfDialog.this.getActivity().finish();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On a network failure only a toast is shown, so the dialog stays up and
                        // the user can try again or cancel.
                        Log.e(TAG, "加入书架onError: " + e.getMessage());
                        Toast.makeText(AddShelfDialog.this.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void addShoppingCart() {
        // Asks the server to add a quantity of 1 of this book to the cart.
        ApiRetrofit.getApiService()
                .addCart(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(bookId), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody bean) {

                        try {
                            String json = bean.string();
                            Log.e(TAG, "加入购物车 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(AddShelfDialog.this.getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddShelfDialog.this.getActivity(), j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                            // After a parsed reply the host activity is finished whether or not
                            // the status was 1.
                            AddShelfDialog.this.getActivity().finish();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "加入购物车 onError: " + e.getMessage());
                        // Unlike the shelf path, the error shows the raw exception message and
                        // then finishes the activity.
                        Toast.makeText(AddShelfDialog.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        AddShelfDialog.this.getActivity().finish();
                    }
                });
    }
}
