/*
 * Stand-in for the Umeng social SDK (not served by any registry), written from this app's callers:
 * the activity-result hook of the share flows. The stand-in starts no flow, so it has nothing to
 * complete.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
