// Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage), which is not served
// by Maven Central. Plain: it keeps the image url it is given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
