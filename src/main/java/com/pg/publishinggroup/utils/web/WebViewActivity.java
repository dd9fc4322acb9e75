/*
 * Screen that takes a title and a web_url from its launching Intent. It then requests an HTML
 * fragment from the API with the fixed key "register" and shows it in a WebView, wrapped in a page
 * with its own stylesheet. A non-success status shows the server's message as a toast. initWeb
 * configures the WebView differently: it loads the Intent URL directly, keeps link clicks inside
 * the WebView and exposes this activity to page scripts as "rv". The back key steps back through
 * WebView history before it reaches the default handling.
 */
package com.pg.publishinggroup.utils.web;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.YongHuXieYiBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

public class WebViewActivity extends BaseActivity {

    /**
     * Set from the web_url extra in initDatas; getStringExtra gives null when the extra is absent,
     * so this can become null.
     */
    private String url = "";

    @Override
    protected void initDatas() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        url = getIntent().getStringExtra("web_url");

        initregister();
    }

    private void initregister() {
        ApiRetrofit.getApiService()
                .getyonghuxieyi("register")
                .compose(setThread())
                .subscribe(new SimpleObserver<YongHuXieYiBean>() {
                    @Override
                    public void onNext(YongHuXieYiBean bean) {
                        // Status 1 means the data field carries the HTML fragment; for any other
                        // status, msg is what the user sees.
                        int status = bean.getStatus();
                        String msg = bean.getMsg();
                        if (status == 1) {
                            String html = bean.getData();
                            webView1.getSettings().setJavaScriptEnabled(true);
                            WebSettings webSettings = webView1.getSettings();
                            // A wide viewport with overview mode lays the page out at its own
                            // width and zooms out to fit the screen.
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setJavaScriptEnabled(false);
                            // An image width of 100% with auto height scales each image to the
                            // body width, which is already inset by the 15px side margins, while
                            // keeping its aspect ratio.
                            String css = "<style type=\"text/css\"> " +
                                    "img {width:100%;height:auto;}" +
                                    "body {" +
                                    "margin-right:15px;" +
                                    "margin-left:15px;" +
                                    "margin-top:15px;" +
                                    "font-size:45px;}" +
                                    "</style>";

                            // The fragment is wrapped in a full document so that the stylesheet
                            // applies to its content.
                            String html1 = "<html><header>" + css + "</header><body>" + html + "</body></html>";
                            // With a null base URL the page has no origin, so relative links and
                            // image paths in the fragment cannot resolve against a server; the
                            // utf-8 encoding lets non-ASCII text decode correctly.
                            webView1.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
                        } else {
                            Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures are only logged, and the WebView is left
                        // unchanged.
                        Log.e("web", "onError: " + e.getMessage());
                    }
                });
    }


    @Override
    protected int getResId() {
        return R.layout.activity_web_view;
    }


    @BindView(R.id.webView1)
    WebView webView1;


    @SuppressLint("JavascriptInterface")
    private void initWeb() {

        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        //设置javaScript允许访问
        webView1.getSettings().setJavaScriptEnabled(true);

        webView1.requestFocusFromTouch();

        // 设置 缓存模式
        webView1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 支持App内部JavaScript调用
        webView1.addJavascriptInterface(this, "rv");
        // The WebView identifies itself with a desktop browser user agent instead of its mobile
        // default.
        webView1.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:54.0) Gecko/20100101 Firefox/54.0");
        // loadUrl is asynchronous, and the client is set right after it, so the client is already
        // in place when the page's own navigations start.
        webView1.loadUrl(url);
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  根据传入的参数再去加载新的网页
                view.loadUrl(url);
                //  表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key only while the WebView has history; with none left, the superclass
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView1.canGoBack()) {
            webView1.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
