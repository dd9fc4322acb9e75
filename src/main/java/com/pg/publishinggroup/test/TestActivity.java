/*
 * Screen that parses a fixed HTML sample into a TextView, resolving its images through
 * HtmlResImageGetter, and turns the text red when the button is pressed. The class also holds two
 * other ways to resolve images. ResouroceImageGetter looks each source up as a drawable resource
 * by name. img() parses the same HTML on a worker thread, downloading each source as a URL, then
 * hands the result to the UI thread.
 */
package com.pg.publishinggroup.test;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.views.htmltext.HtmlResImageGetter;

import java.io.InputStream;
import java.net.URL;

public class TestActivity extends BaseActivity {

    private static String TAG = "= Test";

    @Override
    protected void initDatas() {
        setTitle("测试");

        // Html.fromHtml passes each img tag's src to the getter, and the null tag handler leaves
        // unknown tags ignored.
        tv.setText(Html.fromHtml(ss,
                new HtmlResImageGetter(tv),
                null));

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setTextColor(Color.RED);
            }
        });

        htmlText();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_test;
    }

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.bt)
    Button bt;

    private String source = "https://www.douguo.com/cookbook/1710614";

    /**
     * Html.fromHtml treats the \n characters as plain whitespace, so only the <br> and the h1
     * block start new lines.
     */
    private String ss = "<h1>Hello World</h1>\n" +
            "Here is an\n" +
            "<i>octopus</i><br>" +
            "<img src=\"cat.jpg\" al\" alt=\"站外图片上传中\"/>\n" +
            "And here is a\n" +
            "<a href=\" \">link</a>";

    private void htmlText() {
    }

    class ResouroceImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // getIdentifier expects a bare resource name in the app package and returns 0 when
            // nothing matches; getDrawable(0) then throws Resources.NotFoundException.
            int resId = getResources().getIdentifier(source, "drawable", "com.pg.publishinggroup");
            drawable = getResources().getDrawable(resId);
            // A Drawable has empty bounds until they are set, and it would draw at zero size
            // inside the text; intrinsic bounds show it at natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }

    }

    private void img(){
        // Html.fromHtml calls the getter synchronously, and this getter does network I/O, which
        // Android rejects on the main thread; that is why the parse runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned sp = Html.fromHtml(ss, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable d = null;
                        try {
                            // Any failure is caught and turns into a missing image: a bad URL, a
                            // content object that is not an InputStream, or createFromStream
                            // returning null for undecodable data, which then throws at setBounds.
                            InputStream is = (InputStream) new URL(source).getContent();
                            d = Drawable.createFromStream(is, "src");
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            is.close();
                            return d;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }, null);

                // Views may only be changed on the UI thread. The Spanned is built off that thread
                // and captured as a final local so this Runnable can apply it.
                runOnUiThread(new Runnable() {// 在主线程设置文本
                    @Override
                    public void run() {
                        tv.setText(sp);
                    }
                });
            }
        }).start();
    }
}
