/*
 * Builds the home screen: one RecyclerView driven by MainTypeAdapter, filled from two requests
 * started in initDatas. requestMain reads the home response as raw text and decodes it twice: with
 * Gson for the section lists and with JSONObject for the meet entry. It then hands each non-empty
 * section to the adapter. news fills the news section from a separate InteractBean call. Both
 * subscriptions go into one CompositeDisposable that onDestroyView clears, and the token field,
 * refreshed on every resume, only decides where the download button leads.
 */
package com.pg.publishinggroup.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.apiservices.model.MainBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.MainTypeAdapter;
import com.pg.publishinggroup.main.ui.DownloadActivity;
import com.pg.publishinggroup.main.ui.search.SearchActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class MainFragment extends BaseFragment {
    private static String TAG = "== MainFragment=";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.l_error)
    LinearLayout error;
    @BindView(R.id.ss)
    LinearLayout searchBar;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.main_download)
    ImageView mainDownload;
    @BindView(R.id.edit)
    TextView edit;
    private Context mContext;
    private MainTypeAdapter adapter;
    /**
     * Holds both request subscriptions so onDestroyView can cancel them together. clear() is used
     * rather than dispose(), so the same container still accepts subscriptions if the view is
     * built again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Empty until the first onResume. An empty value means no stored login, and the download
     * button then opens login instead of downloads.
     */
    private String token = "";

    /**
     * initRecycler must run before the requests, because both request callbacks call into the
     * adapter it creates.
     */
    @Override
    protected void initDatas() {
        setStatusBar(R.color.White, true);
        initRecycler();
        requestMain();
        news();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login finished on another screen applies to the next
        // download tap without recreating the fragment.
        token = SPUtils.getInstance().getString(Constant.TOKEN);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity rather than the passed context. initRecycler uses it for the
        // layout manager and the adapter.
        mContext = getActivity();
    }

    @OnClick({R.id.search, R.id.main_download, R.id.ss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_download:
                // Without a token the user is sent to login through toGoLoginCanBack; with one,
                // straight to the download list.
                if (TextUtils.isEmpty(token)) {
                    toGoLoginCanBack();
                } else {
                    toGo(DownloadActivity.class);
                }
                break;
            case R.id.search:
                break;
            case R.id.ss:
                toGo(SearchActivity.class);
                break;
        }
    }


    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MainTypeAdapter(mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_main;
    }

    /**
     * Fetches the home data with the token stored at call time, not the token field, and spreads
     * it over the adapter's sections. The loading indicator is shown on subscribe and dismissed in
     * onNext, onError and onComplete.
     */
    private void requestMain() {
        final String token = SPUtils.getInstance().getString(Constant.TOKEN);
        Log.e(TAG, " token =" + token);
        ApiRetrofit.getApiService().requestMain(token)
                .compose(this.setThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissLoading();
                        Gson gson = new Gson();
                        MainBean mainBean = null;
                        String json = null;
                        try {
                            // The body is turned into one string because the same text is parsed
                            // twice below; an OkHttp ResponseBody can only be read once.
                            json = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unreadable body is shown like a failed request.
                            error.setVisibility(View.VISIBLE);
                            return;
                        }
                        mainBean = gson.fromJson(json, MainBean.class);
                        // Status 1 is success. Any other status shows the error layout and leaves
                        // the adapter as it was.
                        if (mainBean.getStatus() == 1) {
                            // success
                            error.setVisibility(View.GONE);
                            // The meet entry is copied by hand from the raw JSON, key by key, so a
                            // missing key stops the copy at that point. With no meet object at
                            // all, the id stays null and the adapter gets no meet. If only a later
                            // key such as cover is missing, the id is already set and the partly
                            // filled bean is still passed on.
                            MainBean.DataBean.MeetBean meetBean = new MainBean.DataBean.MeetBean();
                            try {
                                JSONObject object = new JSONObject(json);
                                JSONObject data = object.getJSONObject("data");
                                JSONObject meet = data.getJSONObject("meet");
                                meetBean.setId(meet.getString("id"));
                                meetBean.setName(meet.getString("name"));
                                meetBean.setIs_virtual(meet.getString("is_virtual"));
                                meetBean.setDescribe(meet.getString("describe"));
                                meetBean.setAuthor(meet.getString("author"));
                                meetBean.setEditor(meet.getString("editor"));
                                meetBean.setTranslator(meet.getString("translator"));
                                meetBean.setCover(meet.getString("cover"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (null != meetBean.getId()) {
                                adapter.setMeet(meetBean);
                            }
                            MainBean.DataBean data = mainBean.getData();
                            List<MainBean.DataBean.IndexBean> banner = data.getIndex();
                            List<MainBean.DataBean.RecommendBean> recommendBeans = data.getRecommend();
                            List<MainBean.DataBean.NewbookBean> newbooks = data.getNewbook();
                            List<MainBean.DataBean.LikeBean> like = data.getLike();
                            List<MainBean.DataBean.AdBean> ad = data.getAd();
                            List<MainBean.DataBean.AllCateBean> allCate = data.getAll_cate();
                            // A section is passed only when its list is non-null and non-empty.
                            // For an empty one the adapter is not called, so whatever it held for
                            // that section stays.
                            if (banner != null && banner.size() > 0) {
                                adapter.setBanners(banner);
                            }
                            if (recommendBeans != null && recommendBeans.size() > 0) {
                                adapter.setRecommend(recommendBeans);
                            }
                            if (newbooks != null && newbooks.size() > 0) {
                                adapter.setNewBooks(newbooks);
                            }
                            if (like != null && like.size() > 0) {
                                adapter.setLikes(like);
                            }
                            if (ad != null && ad.size() > 0) {
                                adapter.setAds(ad);
                            }
                            // Categories are routed by exact name to one of six pairs of id and
                            // book-list setters. A name matching none of the six, or a category
                            // with null books, is skipped. Example: the first matching name with
                            // id "7" calls setHumanId("7") and then setHumanIties with that
                            // category's books.
                            if (allCate != null && allCate.size() > 0) {
                                for (int i = 0; i < allCate.size(); i++) {
                                    MainBean.DataBean.AllCateBean allCateBean = allCate.get(i);
                                    String allName = allCateBean.getName();
                                    String id = allCateBean.getId();
                                    List<MainBean.DataBean.AllCateBean.BooksBean> books = allCateBean.getBooks();
                                    if (books != null) {
                                        switch (allName) {
                                            case "人文社科":
                                                adapter.setHumanId(id);
                                                adapter.setHumanIties(books);
                                                break;
                                            case "儿童读物":
                                                adapter.setChildId(id);
                                                adapter.setChildList(books);
                                                break;
                                            case "名家名作":
                                                adapter.setMasterId(id);
                                                adapter.setMasterPieces(books);
                                                break;
                                            case "译文好书":
                                                adapter.setGoodId(id);
                                                adapter.setGoodBooks(books);
                                                break;
                                            case "经管励志":
                                                adapter.setAdminId(id);
                                                adapter.setAdministereds(books);
                                                break;
                                            case "亲子教育":
                                                adapter.setEducationId(id);
                                                adapter.setEducations(books);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } else {
                            error.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Loads the news list into the adapter's news section. Errors and non-success statuses are
     * ignored, so the section keeps what it had.
     */
    private void news() {
        ApiRetrofit.getApiService().news(1)
                .compose(setThread())
                .subscribe(new Observer<InteractBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only registered for cancellation; unlike requestMain, this request shows
                        // no loading indicator.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(InteractBean bean) {
                        if (bean.getStatus() == 1) {
                            InteractBean.DataBean data = bean.getData();
                            List<InteractBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                adapter.setNews(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so their callbacks don't touch the error layout or the adapter
        // after the views are gone.
        disposables.clear();
    }
}
