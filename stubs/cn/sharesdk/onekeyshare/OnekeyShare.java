// Stand-in for ShareSDK's OnekeyShare (share service): with no ShareSDK app key configured, a share fails through onError.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Opens no share UI, unlike ShareSDK: it only reports onError. The text, url and image set
     * earlier are dropped.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onError(new Platform(platform) {}, ACTION_SHARE, new IllegalStateException("ShareSDK is not configured"));
        }
    }
}
