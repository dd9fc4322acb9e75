/*
 * Opens WebViewActivity with a title and a page address, then waits until the WebView shadow
 * records HTML passed to loadDataWithBaseURL. It checks that this HTML holds the agreement text
 * served by the stub and that the title view shows the title that was passed in.
 */
package com.pg.publishinggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.web.WebViewActivity;

import org.junit.Test;

public class WebViewActivityTest extends AppTest {

    @Test
    public void showsTheAgreementFromTheServer() {
        Bundle extras = new Bundle();
        extras.putString("title", "隐私政策");
        extras.putString("web_url", "http://203.0.113.10/xy.html");
        WebViewActivity activity = launch(WebViewActivity.class, extras);
        WebView web = activity.findViewById(R.id.webView1);

        // The page reaches the WebView through loadDataWithBaseURL, so the shadow's last data
        // stays null until the fetched HTML arrives.
        waitFor("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("用户注册及使用协议"));
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
