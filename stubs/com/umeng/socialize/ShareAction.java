// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize.ShareAction), which is not
// served by Maven Central. Plain: no platform client can be reached, so share() sends nothing; it
// only logs what it was handed (tag "ShareAction").
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "not shared (no share SDK): " + platform + " text=" + text
                + " url=" + targetUrl + " image=" + media);
    }
}
