package com.ixneren.reader.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.blossom.reader.R;
import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享面板：朋友圈、QQ空间、新浪微博。The chosen platform gets the app's share page
 * (UrlManager share_content_url) with its picture (share_img_url) through the share SDK.
 */
public class SharePanel implements View.OnClickListener {

    private final Activity activity;
    /** The page host's handler, as the bridge hands it on. */
    private final Handler handler;
    private Dialog shareDialog;

    public SharePanel(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void shareApp() {
        shareDialog = DialogHelper.createShareDialog(activity, R.layout.rv411_big_share_layout, this, this, this);
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismiss();
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.txt_big_share_circle:
                // 朋友圈 goes through WeChat
                if (!WeChatHelper.isWeChatInstalled(activity)) {
                    WeChatHelper.showInstallWeChatDialog(activity);
                    return;
                }
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.txt_big_share_qzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            default:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        new ShareAction(activity).setPlatform(platform)
                .withText("免费电子书")
                .withTargetUrl(UrlManager.getShareContentUrl())
                .withMedia(new UMImage(activity, UrlManager.getShareImgUrl()))
                .share();
    }
}
