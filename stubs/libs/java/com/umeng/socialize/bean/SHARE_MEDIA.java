/*
 * Stand-in for the Umeng social SDK (not served by any registry), written from this app's callers:
 * the share platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
