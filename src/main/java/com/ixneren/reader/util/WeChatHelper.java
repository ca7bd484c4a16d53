/*
 * Checks whether a hard-coded app package is installed. It can also show a cancelable dialog whose
 * positive button, through MarketDialogClickListener, opens that package's page in a market app.
 */
package com.ixneren.reader.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class WeChatHelper {
    public static boolean isWeChatInstalled(Context context) {
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only path that leaves installed false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    static void openWeChatMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=com.tencent.mm");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles the market URI, startActivity throws and the exception is caught, so
        // tapping the button only closes the dialog.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is shown before it is returned, so callers receive an already visible dialog they
     * can dismiss.
     */
    public static Dialog showInstallWeChatDialog(Context context) {
        MarketDialogClickListener listener = new MarketDialogClickListener(context);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("你的手机没有安装微信")
                .setPositiveButton("安装微信", listener)
                .setNegativeButton("取消", listener)
                .setCancelable(true).create();
        dialog.show();
        return dialog;
    }

}
