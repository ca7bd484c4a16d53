/*
 * Builds and shows the reader's dialogs: bottom confirm sheets, chapter-end and section overlays,
 * loading and ad boxes, download and nearby-book popups, alerts, a bottom web dialog and a share
 * sheet. Most builders inflate a layout, attach listener classes from this package, then size the
 * window from GlobalApp's screen size or the display width. Several of them change window
 * attributes only after show(). One web dialog at a time is kept in a static field shared by all
 * instances. ClearDataTask runs deleteRecursively in the background and shows the result in a
 * toast, with a loading dialog open while it works.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.reader.ui.util.WebViewHelper;
import com.ixneren.reader.ui.view.AdvertisementClickListener;
import com.ixneren.reader.ui.view.AdvtisementDownloadBookView;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.util.AdvertisementManager;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.AdvertisementUrl;
import com.ixneren.readerapi.entity.NearBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.UrlManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DialogHelper {
    /**
     * Holds the dialog opened by showWebDialog so that a later showWebDialog or dismissWebDialog
     * can close it. Because the field is static, every DialogHelper instance shares it.
     */
    private static Dialog webDialog = null;
    /**
     * Set again on each createLoadingDialog call, where it is used to read the day/night setting.
     */
    private ReadSettingsSharedPreferencesUtils settingsUtils = null;

    /**
     * Bottom confirm sheet asking whether to quit; ExitConfirmListener2 handles both buttons.
     * context must be an Activity because of the cast, and nothing is shown while it is finishing.
     */
    public static void showExitDialog(Context context) {
        if (!((Activity) context).isFinishing()) {
            Dialog dialog = new Dialog(context, R.style.dialog);
            showConfirmDialog(context, dialog, "是否退出应用程序？", new ExitConfirmListener2(context, dialog));
        }
    }

    /**
     * dialog must not be null, because setContentView is called on it. If it is already showing,
     * nothing is changed.
     */
    public static void showConfirmDialog(Context context, Dialog dialog, String text, View.OnClickListener listener) {
        if (dialog == null || !dialog.isShowing()) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.exit_bottom_layout, null);
            dialog.setContentView(view);
            TextView tvConfirm = (TextView) view.findViewById(R.id.message_one_tip);
            TextView tvMessage = (TextView) view.findViewById(R.id.message_two_tip);
            ((TextView) view.findViewById(R.id.common_dialog_confirm)).setText("取消");
            ((TextView) view.findViewById(R.id.common_dialog_cancel)).setText("确定");
            tvConfirm.setText(text);
            // Only the first message line takes up space.
            tvMessage.setVisibility(View.GONE);
            LinearLayout llYes = (LinearLayout) view.findViewById(R.id.btn_yes);
            LinearLayout llNo = (LinearLayout) view.findViewById(R.id.btn_no);
            // Both rows share one listener, which must tell them apart by view id;
            // ExitConfirmListener2 does this with btn_yes and btn_no.
            llYes.setOnClickListener(listener);
            llNo.setOnClickListener(listener);
            dialog.show();
            // Window attributes are read after show(): full screen width and 32% of screen height.
            // For example, a 1920-pixel-tall screen gives 614 (614.4 truncated). Gravity 81 is
            // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = GlobalApp.getInstance().getScreenWidth();
            params.height = (int) (GlobalApp.getInstance().getScreenHeight() * 0.32f);
            dialog.getWindow().setWindowAnimations(R.style.rv3_common_dialog_style);
            dialog.getWindow().setGravity(81);
            dialog.getWindow().setAttributes(params);
        }
    }

    public static void showChapterEndDialog(Context context, String bookName, String bookAuthor, String chapterOne, String chapterTwo) {
        Dialog dialog = new Dialog(context, R.style.chapter_end_dialog);
        if (dialog == null || !dialog.isShowing()) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.mchapter_end_dialog, null);
            dialog.setContentView(view);
            RelativeLayout rl_each_dialog = (RelativeLayout) view.findViewById(R.id.rl_each_dialog);
            TextView txt_book_name = (TextView) view.findViewById(R.id.txt_book_name);
            TextView txt_book_author = (TextView) view.findViewById(R.id.txt_book_author);
            TextView txt_first_chapter = (TextView) view.findViewById(R.id.txt_first_chapter);
            TextView txt_second_chapter = (TextView) view.findViewById(R.id.txt_second_chapter);
            Button each_btn_nextChapter = (Button) view.findViewById(R.id.each_btn_nextChapter);
            // Nothing is shown unless name, author and first chapter are all non-empty. The author
            // text gets a "作者：" prefix.
            if (!(TextUtils.isEmpty(bookName) || TextUtils.isEmpty(bookAuthor) || TextUtils.isEmpty(chapterOne))) {
                txt_book_name.setText(bookName);
                txt_book_author.setText("作者：" + bookAuthor);
                txt_first_chapter.setText(chapterOne);
                if (TextUtils.isEmpty(chapterTwo)) {
                    // A missing second chapter still keeps its space in the layout.
                    txt_second_chapter.setVisibility(View.INVISIBLE);
                } else {
                    txt_second_chapter.setText(chapterTwo);
                }
                dialog.show();
                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                dialog.getWindow().setWindowAnimations(R.style.rv3_chapter_end_style);
                // Both branches fill the whole screen.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    lp.width = GlobalApp.getInstance().getScreenWidth();
                    lp.height = GlobalApp.getInstance().getScreenHeight();
                } else {
                    lp.width = GlobalApp.getInstance().getScreenWidth();
                    lp.height = GlobalApp.getInstance().getScreenHeight();
                }
                dialog.getWindow().setAttributes(lp);
                // The next-chapter button handler and the root-layout touch handler receive the
                // dialog; the key listener is built without it.
                each_btn_nextChapter.setOnClickListener(new ChapterEndNextListener(dialog));
                rl_each_dialog.setOnTouchListener(new ChapterEndTouchListener(dialog));
                dialog.setOnKeyListener(new ChapterEndKeyListener());
            }
        }
    }

    /**
     * Shows a dialog with a close button that SectionCloseListener handles. Its window is resized
     * after show().
     */
    public static void showSectionChapterDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.section_chapter_dialog);
        if (dialog == null || !dialog.isShowing()) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.msection_chapter_dialog, null);
            dialog.setContentView(view);
            view.findViewById(R.id.btn_close).setOnClickListener(new SectionCloseListener(dialog));
            RelativeLayout rl_insert_ad_layout = (RelativeLayout) view.findViewById(R.id.rl_insert_ad);
            dialog.show();
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = GlobalApp.getInstance().getScreenWidth();
            // Full width and 85% of screen height, so a 1920-pixel-tall screen gives 1632.
            lp.height = (int) (GlobalApp.getInstance().getScreenHeight() * 0.85d);
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns a cancelable loading dialog that is not yet shown, so callers must call show(). The
     * frame animation of the load image is started here, and msg becomes the title.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        ((AnimationDrawable) ((ImageView) v.findViewById(R.id.load_image)).getBackground()).start();
        ((TextView) v.findViewById(R.id.load_title)).setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v);
        settingsUtils = new ReadSettingsSharedPreferencesUtils(context);
        // The mask is found and added by the night_mode_mask id, so day mode removes a mask only
        // when one carries that id.
        if (settingsUtils.isDayMode()) {
            ViewGroup dialogLayout = (ViewGroup) loadingDialog.getWindow().getDecorView();
            View maskView = dialogLayout.findViewById(R.id.night_mode_mask);
            if (maskView != null) {
                dialogLayout.removeView(maskView);
            }
        } else {
            ViewGroup dialogLayout = (ViewGroup) loadingDialog.getWindow().getDecorView();
            View maskView = new View(context);
            maskView.setFocusable(false);
            maskView.setFocusableInTouchMode(false);
            maskView.setClickable(false);
            maskView.setId(R.id.night_mode_mask);
            // Alpha 160 of 255 covers the dialog with black at about 63% opacity. The mask is not
            // focusable or clickable, so touches pass through it.
            maskView.setBackgroundColor(Color.argb(160, 0, 0, 0));
            dialogLayout.addView(maskView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        android.view.WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        // Portrait: 1080x1920 gives 720x320. In landscape, 1920x1080 gives
        // 960x192 (1080 / 5.6 = 192.86, truncated).
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (GlobalApp.getInstance().getScreenWidth() / 1.5d);
            lp.height = (int) (GlobalApp.getInstance().getScreenHeight() / 6.0d);
        } else {
            lp.width = (int) (GlobalApp.getInstance().getScreenWidth() / 2.0d);
            lp.height = (int) (GlobalApp.getInstance().getScreenHeight() / 5.6d);
        }
        loadingDialog.getWindow().setAttributes(lp);
        return loadingDialog;
    }

    /**
     * Returns an unshown, cancelable dialog showing the plaque image in a centered container. A
     * click on the image is handled by AdvertisementClickListener with the plaque and attrId.
     */
    public Dialog createAdvPlaqueDialog(Context context, AdvertisementUrl plaque, String attrId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.advertise_plaque_view, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.adv_plaque_layout);
        RelativeLayout advView = (RelativeLayout) v.findViewById(R.id.adv_plaque_view);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container wraps its content and is centered.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        advView.setLayoutParams(params);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ImageLoader fills the view asynchronously, so the dialog can appear before the image
        // does. FIT_XY stretches the image to the container.
        ImageLoader.getInstance().displayImage(plaque.getImageUrl(), iv);
        iv.setOnClickListener(new AdvertisementClickListener(context, plaque, attrId, null));
        // Clearing first leaves this image as the container's only child.
        advView.removeAllViews();
        advView.addView(iv);
        advView.invalidate();
        Dialog loadingDialog = new Dialog(context, R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v);
        android.view.WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        // Same size as the portrait loading dialog in every orientation: width / 1.5 and height /
        // 6, e.g. 1080x1920 gives 720x320.
        lp.width = (int) (GlobalApp.getInstance().getScreenWidth() / 1.5d);
        lp.height = (int) (GlobalApp.getInstance().getScreenHeight() / 6.0d);
        loadingDialog.getWindow().setAttributes(lp);
        return loadingDialog;
    }

    /**
     * Bottom popup that tracks a book download. A DownloadProgressListener, registered with
     * MessageCenter, drives the progress bar and the percent text. The enter-read button goes to
     * DownloadReadClickListener.
     */
    public void showDownloadPopup(Context context, ShelfBook shelfBook) {
        Dialog dialog = new Dialog(context, R.style.download_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jsdownload_popup, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ad view is hidden only when no advertisement is cached under the key "GG-26".
        if (AdvertisementManager.getInstance().getCachedAdvertisement("GG-26") == null) {
            AdvtisementDownloadBookView adv_view = (AdvtisementDownloadBookView) view.findViewById(R.id.download_adv_view);
            adv_view.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_enter_read).setOnClickListener(new DownloadReadClickListener(this, context, shelfBook, dialog));
        TextView tvInfo = (TextView) view.findViewById(R.id.txt_download_persent);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.download_progress);
        DownloadProgressListener progressHandler = new DownloadProgressListener(this, pb, context, dialog, shelfBook, tvInfo);
        MessageCenter.registerHandler(progressHandler);
        // The close handler gets the same progress listener that was registered above, together
        // with the dialog.
        view.findViewById(R.id.btn_close).setOnClickListener(new DownloadCloseListener(this, dialog, progressHandler));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.rv3_common_dialog_style);
        dialogWindow.setGravity(81);
        // Width comes from the activity's display, not from GlobalApp, and the height stays as the
        // layout wraps it.
        lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        // The window is set up in all cases, but show() runs only while the activity is still
        // alive.
        if (context != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Bottom popup for a nearby book. Empty name, author or introduction fields keep the layout's
     * default text, and the dialog is shown right away.
     */
    public void showNearBookPopup(Context context, NearBook nearBook) {
        Dialog dialog = new Dialog(context, R.style.load_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_near_bookdetail_popup, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView txt_book_name = (TextView) view.findViewById(R.id.txt_book_name);
        TextView txt_book_author = (TextView) view.findViewById(R.id.txt_book_author);
        TextView txt_book_introduce = (TextView) view.findViewById(R.id.txt_book_introduce);
        TextView txt_go_read = (TextView) view.findViewById(R.id.txt_go_read);
        TextView txt_look_detail = (TextView) view.findViewById(R.id.txt_look_detail);
        // With a null nearBook, only the close button gets a listener; the read and detail buttons
        // stay unwired.
        if (nearBook != null) {
            if (!TextUtils.isEmpty(nearBook.getBookName())) {
                txt_book_name.setText(nearBook.getBookName());
            }
            if (!TextUtils.isEmpty(nearBook.getAuthor())) {
                txt_book_author.setText(nearBook.getAuthor());
            }
            if (!TextUtils.isEmpty(nearBook.getIntor())) {
                txt_book_introduce.setText(nearBook.getIntor());
            }
            txt_go_read.setOnClickListener(new NearBookReadClickListener(this, nearBook, context, dialog));
            txt_look_detail.setOnClickListener(new NearBookDetailClickListener(this, context, nearBook, dialog));
        }
        view.findViewById(R.id.img_close).setOnClickListener(new NearBookCloseListener(this, dialog));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.rv3_common_dialog_style);
        dialogWindow.setGravity(81);
        lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Plain alert whose only button is handled by ChapterAlreadyDownloadedListener.
     */
    public static void showAlreadyDownloadedDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("提示框：").setMessage("您所选章节已全部下载完，无需重新下载。").setPositiveButton("确定", new ChapterAlreadyDownloadedListener()).show();
    }

    /**
     * Plain alert whose only button is handled by NoChapterSelectedListener.
     */
    public static void showNoChapterDialog(Context mContext) {
        new AlertDialog.Builder(mContext).setTitle("提示框：").setMessage("您所选章节为0章,请至少选择一章。").setPositiveButton("确定", new NoChapterSelectedListener()).show();
    }

    /**
     * Reuses the shared bottom confirm layout. DeleteCacheClickListener handles both buttons.
     */
    public static void showClearDataDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        showConfirmDialog(context, dialog, "确定要清空下载数据？", new DeleteCacheClickListener(dialog, context));
    }

    /**
     * Returns an unshown BottomWebDialog whose web view has its progress hidden. The URL is loaded
     * only when it is non-empty.
     */
    public static Dialog createBottomWebDialog(Activity activity, String url, String isReward) {
        BaseBottomDialog dialog;
        float rate;
        // A null, empty or "0" isReward gives rate 0.328; any other value, e.g. "1", gives 0.47.
        // The rate is passed to BottomWebDialog's constructor.
        if (TextUtils.isEmpty(isReward) || isReward.equals("0")) {
            rate = 0.328f;
        } else {
            rate = 0.47f;
        }
        dialog = new BottomWebDialog(activity, rate);
        WebViewController wv = (WebViewController) dialog.findViewById(R.id.web_view);
        wv.hideProgress();
        WebViewHelper helper = new WebViewHelper(activity, wv, null, -1);
        if (!TextUtils.isEmpty(url)) {
            helper.loadUrl(url);
        }
        return dialog;
    }

    /**
     * Keeps at most one web dialog: any held one is dismissed and cleared before a new one is
     * built. Nothing happens for a null or finishing activity.
     */
    public void showWebDialog(Context context, String url, String isReward) {
        if (context != null && !((Activity) context).isFinishing()) {
            if (webDialog != null) {
                webDialog.dismiss();
                webDialog = null;
            }
            // The raw url is passed through UrlManager.getCommonUrl before loading.
            webDialog = createBottomWebDialog((Activity) context, UrlManager.getCommonUrl(url), isReward);
            webDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is held. Clearing the field lets the next showWebDialog start
     * without a dismiss.
     */
    public void dismissWebDialog() {
        if (webDialog != null) {
            webDialog.dismiss();
            webDialog = null;
        }
    }

    // Returns true only when an existing directory was processed; a plain file is deleted but reports false.
    public static boolean deleteRecursively(File folder) {
        boolean deleteSucceed = false;
        // A path that does not exist returns false and nothing is touched.
        if (folder.exists()) {
            if (folder.isFile()) {
                folder.delete();
            } else {
                File[] listFiles = folder.listFiles();
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File child = listFiles[i];
                    if (child.isDirectory()) {
                        // Depth-first, so children are removed before their parent. The results of
                        // the child deletes are not checked.
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                    i++;
                }
                folder.delete();
                deleteSucceed = true;
            }
        }
        return deleteSucceed;
    }

    /**
     * Inflates layoutId and returns an unshown share dialog at the bottom, as wide as the display.
     * Each of the three listeners is attached only if its target view exists in that layout.
     */
    public static Dialog createShareDialog(Activity context, int layoutId, View.OnClickListener circleClickListener, View.OnClickListener weixinClickListener, View.OnClickListener sinaClickListener) {
        Dialog shareDialog = new Dialog(context, R.style.dialog_noboder);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        View toShareCircle = view.findViewById(R.id.txt_big_share_circle);
        View toShareQzone = view.findViewById(R.id.txt_big_share_qzone);
        View toShareSina = view.findViewById(R.id.txt_big_share_sina);
        // A layout without one of the share ids just leaves that listener unused, with no error.
        if (toShareCircle != null) {
            shareDialog.dismiss();
            toShareCircle.setOnClickListener(circleClickListener);
        }
        if (toShareQzone != null) {
            shareDialog.dismiss();
            toShareQzone.setOnClickListener(weixinClickListener);
        }
        if (toShareSina != null) {
            shareDialog.dismiss();
            toShareSina.setOnClickListener(sinaClickListener);
        }
        shareDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shareDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.rv3_common_dialog_style);
        dialogWindow.setGravity(81);
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        return shareDialog;
    }

    /**
     * Clears targetDir off the main thread. onPreExecute shows a loading dialog, doInBackground
     * runs deleteRecursively, and onPostExecute cancels the dialog and shows a success or failure
     * toast.
     */
    static class ClearDataTask extends AsyncTask<String, Void, Boolean> {
        private Context context;
        private Dialog progressDialog;
        private File targetDir;

        public ClearDataTask(File targetDir, Context context) {
            this.targetDir = targetDir;
            this.context = context;
        }

        /**
         * The String params are ignored; the directory always comes from the constructor.
         */
        protected Boolean doInBackground(String... params) {
            return Boolean.valueOf(DialogHelper.deleteRecursively(this.targetDir));
        }

        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        protected void showResult(Boolean result) {
            // Any exception from cancel is swallowed, so the result toast still shows.
            try {
                this.progressDialog.cancel();
            } catch (Exception e) {
            }
            // false also covers a target that is missing or is a plain file: a missing directory
            // shows the failure toast.
            if (result.booleanValue()) {
                Toast.makeText(this.context, "清空数据成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.context, "清空数据失败！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Runs on the main thread before doInBackground, so progressDialog is set before
         * showResult cancels it.
         */
        protected void onPreExecute() {
            this.progressDialog = new DialogHelper().createLoadingDialog(this.context, "正在清空数据...");
            this.progressDialog.show();
        }
    }
}
