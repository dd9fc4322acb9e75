/*
 * Builds a Umeng web-page share from a link, title, description and thumbnail, then starts it for
 * the platform passed in. The outcome comes back through an anonymous listener, which keeps the
 * activity so that it can show a short toast for success, failure or cancellation; onStart does
 * nothing.
 */
package com.pg.publishinggroup.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through the Umeng social SDK.
 */
public class UMengUtils {

    /**
     * Shares a web page to one platform. The thumbnail is imageUrl, or the drawable imageRes when
     * imageUrl is empty. The outcome is toasted.
     */
    public static void shareWeb(final Activity activity, String url, String title, String desc,
                                String imageUrl, int imageRes, SHARE_MEDIA platform) {
        // url is the page being shared; title and desc are set on the same web object for the
        // platform to show with it.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the drawable
        // imageRes.
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, imageRes) : new UMImage(activity, imageUrl));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The toasts use the calling activity: 分享成功 here, then 分享失败 on error and
                        // 分享取消 on cancel.
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
