package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 修改头像：拍照或从相册选一张图片，上传为用户头像（UrlManager picupdate_url）。
 * The page shows the new picture the next time it loads the user's data.
 */
public class OperPictureActivity extends Activity {

    private static final String EXTRA_OPER = "oper_picture";
    private static final int OPER_TAKE_PHOTO = 1;
    private static final int OPER_LOCAL_ALBUM = 2;

    public static Intent getTakePhotoIntent(Context context) {
        return new Intent(context, OperPictureActivity.class).putExtra(EXTRA_OPER, OPER_TAKE_PHOTO);
    }

    public static Intent getLocalAlbumIntent(Context context) {
        return new Intent(context, OperPictureActivity.class).putExtra(EXTRA_OPER, OPER_LOCAL_ALBUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra(EXTRA_OPER, OPER_TAKE_PHOTO) == OPER_TAKE_PHOTO) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), OPER_TAKE_PHOTO);
        } else {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, OPER_LOCAL_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        Bitmap picture = null;
        if (requestCode == OPER_TAKE_PHOTO && data.getExtras() != null) {
            // the camera hands back its picture as the "data" extra
            picture = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == OPER_LOCAL_ALBUM && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                picture = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                LogUtils.log(this, "read picture failed: " + e);
            } catch (OutOfMemoryError e) {
                LogUtils.log(this, "read picture failed: " + e);
            }
        }
        if (picture == null) {
            showResult(false);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        final byte[] jpeg = bytes.toByteArray();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = upload(jpeg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(done);
                    }
                });
            }
        }).start();
    }

    /** POSTs the JPEG to the user's picupdate url; the server answers {code:0} when it took it. */
    private boolean upload(byte[] jpeg) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(UrlManager.getPicUpdateUrl("" + GlobalApp.getInstance().getUserId()));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream out = conn.getOutputStream();
            out.write(jpeg);
            out.close();
            boolean done = conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    && new JSONObject(FileUtils.readString(conn.getInputStream())).optInt("code", -1) == 0;
            conn.disconnect();
            return done;
        } catch (Exception e) {
            LogUtils.log(this, "upload picture failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showResult(boolean done) {
        Toast.makeText(this, done ? "修改成功" : "修改失败，请重新再试", Toast.LENGTH_SHORT).show();
        finish();
    }
}
