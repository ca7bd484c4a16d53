/*
 * Bottom dialog announcing a new version with its release notes; its update button goes to
 * VersionUpdateClickListener. DownloadUpdateTask, a raw AsyncTask, first shows a cancelable
 * ProgressDialog. It then downloads the UrlManager update URL into FREE_BOOK_DIR as CNID plus
 * .apk, publishing percentage text as it reads. On success it opens the package installer for that
 * file; on failure it shows a toast.
 */
package com.ixneren.reader.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class VersionUpdateDialog extends BaseBottomDialog {

    Context context;
    private TextView titleView;
    private TextView infoView;
    private TextView updateButton;
    private String updateInfo;
    private String versionName;

    public VersionUpdateDialog(Context context, String updateInfo,
                               String versionName) {
        super(context);
        this.context = context;
        this.updateInfo = updateInfo;
        this.versionName = versionName;
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_verion_title);
        infoView = (TextView) findViewById(R.id.txt_udapte_info);
        updateButton = (TextView) findViewById(R.id.update_btn);

        // The title is built from the version name, so version 2.1 gives a title containing v2.1.
        this.titleView.setText("免费电子书v" + this.versionName + "版本更新啦！");
        this.infoView.setText(this.updateInfo);
        this.updateButton.setOnClickListener(new VersionUpdateClickListener(this));

    }

    /**
     * Public wrapper around dismiss for callers outside this class, such as the click listener.
     */
    public void close() {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.version_update_dialog_layout;
    }

    /**
     * Raw AsyncTask: doInBackground returns the Boolean from downloadApk, and the progress values
     * are Strings.
     */
    public static class DownloadUpdateTask extends AsyncTask {
        private Context context;
        ProgressDialog progressDialog;

        public DownloadUpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPostExecute(Object result) {

            // doInBackground always returns a Boolean, so this cast holds.
            onDownloadFinished((Boolean) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return downloadApk((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgressMessage((String) values[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before doInBackground starts, so every later
            // onProgressUpdate finds it set.
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage("正在准备下载资源");
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }

        protected void onDownloadFinished(Boolean result) {

            // Back can close the progress dialog because it is cancelable, but that does not
            // cancel this task.
            if (isCancelled()) {
                return;
            }
            try {
                // Dismiss can throw once the dialog's window is detached; the exception is
                // swallowed so the install or toast still happens.
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            if (result) {

                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(android.content.Intent.ACTION_VIEW);
                // This path must match the file downloadApk writes: FREE_BOOK_DIR, a slash, CNID
                // and .apk.
                i.setDataAndType(Uri.fromFile(new File(
                                ReaderConfig.FREE_BOOK_DIR + "/"
                                        + UrlManager.CNID + ".apk")),
                        "application/vnd.android.package-archive");
                context.startActivity(i);

            } else {
                Toast.makeText(context, "下载新版本失败,请检查网络及手机扩展卡是否正常。", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        protected Boolean downloadApk(String... urls) {
            // Set true only after the whole body has been written and both streams closed without
            // an exception.
            boolean falg = false;
            InputStream is = null;
            FileOutputStream fos = null;

            long totalLenght;
            long tatol;

            this.publishProgress("正在下载... 0 %");

            // The urls argument is not read; the address always comes from UrlManager.
            String urlString = UrlManager.getUpdateUrl();
            try {
                URL url = new URL(urlString);
                URLConnection conn = url.openConnection();
                // Five-second limits for connecting and for each read; a timeout surfaces as an
                // IOException and the method returns false.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                is = conn.getInputStream();

                // getContentLength returns -1 when the server sends no length; the per-chunk
                // percentage is then skipped until the final 100% message.
                totalLenght = conn.getContentLength();
                tatol = 0;
                int lenght = 0;

                File dir = new File(ReaderConfig.FREE_BOOK_DIR + "/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File apk = new File(ReaderConfig.FREE_BOOK_DIR + "/"
                        + UrlManager.CNID + ".apk");
                // Any earlier file at that path is removed, so the new download starts from zero
                // bytes.
                if (apk.exists()) {
                    apk.delete();
                }
                apk.createNewFile();

                fos = new FileOutputStream(apk);
                byte[] buf = new byte[1024 * 100];
                do {
                    lenght = is.read(buf);
                    tatol += lenght;
                    // read returns -1 at end of stream, which ends the loop.
                    if (lenght < 0) {
                        break;
                    }
                    fos.write(buf, 0, lenght);
                    if (totalLenght > 0) {
                        // Multiplying before dividing keeps precision: 51200 of 204800 bytes gives
                        // 5120000 / 204800 = 25.
                        int tempProgress = (int) (tatol * 100 / totalLenght);

                        this.publishProgress("正在下载..." + tempProgress + "%");
                    }
                } while (true);
                fos.flush();
                fos.close();
                is.close();
                falg = true;
            } catch (IOException e) {
                falg = false;
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                // These closes in finally also run on the exception paths, where the closes inside
                // the try were skipped.
                FileUtils.close(fos);
                FileUtils.close(is);
            }
            // Published whether or not the download succeeded, just before the result is returned.
            this.publishProgress("正在下载...100%");
            return falg;
        }

        protected void updateProgressMessage(String... value) {
            // Runs on the UI thread through onProgressUpdate, so it may update the dialog
            // directly.
            progressDialog.setMessage(value[0]);
        }

    }
}
