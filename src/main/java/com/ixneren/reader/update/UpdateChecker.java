/*
 * Runs the app's self-update flow through a single shared instance. checkUpdate records the
 * software, version, account and host activity, then starts a VersionCheckThread behind a spinner,
 * at most once per instance and only when 24 hours have passed since the last answer. The thread
 * posts its result to an UpdateHandler. That handler compares versions with isNewerVersion and
 * shows the forced or optional dialog, whose listeners call downloadApk, which leads through
 * ApkDownloadThread to installApk. Those helper classes read and write this class's
 * package-private fields, so the fields act as state shared across threads and dialogs.
 */
package com.ixneren.reader.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class UpdateChecker {
	static final int MSG_CHECK_OK = 0;
	static final int MSG_CHECK_FAILED = 1;
	/**
	 * Computed once when the class loads; it ends in "/" so a file name can be appended directly.
	 */
	static String storageDirectory = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	// Activity that hosts the dialogs
	Activity activity = null;
	// Activity class that must resolve before the network error is shown
	String activityClassName = "";
	// Software information
	String account = "";
	String software = "";
	String version = "";
	String downloadUrl = "";
	String updateDescription = "";
	// Only perform update check activity when executing for the first time.
	private boolean firstCheck = true;
	// load dialog box
	ProgressDialog progressDialog;
	Handler handler;
	// Singleton instance
	public static UpdateChecker instance = null;

	/**
	 * Built lazily on the first call and reused afterwards, so firstCheck and the stored fields
	 * persist for the life of the process.
	 */
	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	/**
	 * Stores the arguments before any check runs, because the worker thread and the dialogs read
	 * them from these fields later.
	 */
	public void checkUpdate(String software, String version, String account,
			Activity myActivity, String comingActivity) {
		this.software = software;
		this.version = version;
		this.account = account;
		this.activity = myActivity;
		this.activityClassName = comingActivity;

		// The handler is created before the thread starts, so the thread's sendMessage has a
		// target; Handler binds to the calling thread's looper.
		if (shouldCheckUpdate()) {
			createHandler();
			startCheckThread();
		}
	}

	/**
	 * Clears firstCheck even when the 24-hour test fails, so a second call in the same process
	 * skips checking entirely.
	 */
	private boolean shouldCheckUpdate() {
		if (firstCheck) {
			firstCheck = false;
		} else {
			return false;
		}
		// "time" is when the server last answered (UpdateHandler writes it): ask again 24 h later.
		SharedPreferences prefer = activity.getSharedPreferences("shuku", Context.MODE_PRIVATE);
		long check = prefer.getLong("time", 0);

		// With no stored time, check is 0 and 0 + 86,400,000 ms is far in the past, so the first
		// run checks; a value stored at 10:00 allows the next check from 10:00 the following day.
		return (check + 24 * 60 * 60 * 1000) <= System.currentTimeMillis();
	}

	private void startCheckThread() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请等待...");
		progressDialog.show();

		VersionCheckThread checkThread = new VersionCheckThread(this);
		checkThread.start();
	}

	private void createHandler() {
		handler = new UpdateHandler(this);
	}

	/**
	 * Cuts at each occurrence of reg and keeps the empty pieces, so splitBy("a-b-", "-") gives
	 * ["a", "b", ""]; it drops one character per cut, which matches the one-character separators
	 * passed here.
	 */
	private ArrayList<String> splitBy(String original, String reg) {
		ArrayList<String> result = new ArrayList<String>();
		int location = original.indexOf(reg);

		while (location != -1) {
			String firstPattern = original.substring(0, location);
			original = original.substring(location + 1);
			result.add(firstPattern);
			location = original.indexOf(reg);
		}
		result.add(original);
		return result;
	}

	/**
	 * Drops everything from the first "/" onward, splits on "-" and compares the parts as integers
	 * from left to right, so "2013-05-02-1/x" against "2013-05-01-9" returns true at the third
	 * part.
	 */
	final boolean isNewerVersion(String newOne, String oldOne) {
		boolean needUpdate = false;

		try {
			Log.v("vertionCompare1", newOne);
			Log.v("vertionCompare2", oldOne);
			newOne = splitBy(newOne, "/").get(0);
			oldOne = splitBy(oldOne, "/").get(0);
			ArrayList<String> newVersionNumbers = splitBy(newOne, "-");
			ArrayList<String> oldVersionNumbers = splitBy(oldOne, "-");

			for (int i = 0; i < newVersionNumbers.size(); i++) {
				// Parts missing from the old version count as 0, so "1-2-1" is newer than "1-2";
				// parts that only the old version has are never looked at.
				int oldNumber = i < oldVersionNumbers.size() ? Integer
						.parseInt(oldVersionNumbers.get(i)) : 0;
				if (Integer.parseInt(newVersionNumbers.get(i)) > oldNumber) {
					return true;
				}

				if (Integer.parseInt(newVersionNumbers.get(i)) < oldNumber) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when every part is equal or when a part is not a number (the parse exception is
		// caught), so both cases mean "not newer".
		return needUpdate;
	}

	/**
	 * Forced updates dialog box.
	 */
	final void showForceUpdateDialog() {
		// The update description, when present, is appended to the fixed message under "更新内容"; the
		// only choices are to update or to finish the activity.
		AlertDialog.Builder AD = new AlertDialog.Builder(activity);
		String message = "";

		AD.setTitle("提示");
		AD.setMessage("您的客户端无法使用，必须更新客户端，才能继续使用！");

		if (this.updateDescription.length() == 0) {
			message = "您的客户端无法使用，必须更新客户端，才能继续使用！";
			AD.setMessage(message);
		} else {
			message = "您的客户端无法使用，必须更新客户端，才能继续使用！\n更新内容：\n"
					+ this.updateDescription;
			AD.setMessage(message);
		}
		AD.setPositiveButton("确定", new ForceUpdateListener(this));

		AD.setNegativeButton("退出", new ForceExitListener(this));

		AD.create();
		try {
			Field field = AD.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示dialog已关闭
			field.set(AD, false);
		} catch (Exception e) {
		}
		AD.show();
	}

	/**
	 * Selective updating dialog box.
	 */
	final void showOptionalUpdateDialog() {
		// Same layout as the forced dialog, but the negative button only closes it, so the user
		// can keep the current version.
		AlertDialog.Builder AD = new AlertDialog.Builder(activity);
		String message = "";
		AD.setTitle("提示");

		if (this.updateDescription.length() == 0) {
			message = "您的客户端不是最新版。是/否更新软件。";
			AD.setMessage(message);
		} else {
			message = "您的客户端不是最新版。是/否更新软件。" + "\n更新内容：\n"
					+ updateDescription;
			AD.setMessage(message);
		}
		AD.setPositiveButton("确定", new OptionalUpdateListener(this));
		AD.setNegativeButton("取消", new CancelListener(this));
		AD.show();
	}

	/**
	 * Replaces progressDialog, so ApkDownloadThread's finally block dismisses this spinner and not
	 * the one from the version check.
	 */
	final void downloadApk(String url) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请等待...");
		progressDialog.show();

		ApkDownloadThread download = new ApkDownloadThread(this, url);
		download.start();
	}

	final void installApk() {
		Log.v("update", "update");
		// The path must match the one ApkDownloadThread writes; ACTION_VIEW with the APK MIME type
		// hands the file to the system package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(
						UpdateChecker.storageDirectory + this.software + ".apk")),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * A null or empty name returns false; otherwise the name is resolved as a component of this
	 * app's own package, and only a match counts.
	 */
	final boolean isActivityInstalled(String activityName) {
		boolean result = false;

		if ((activityName != null) && !"".equals(activityName)) {
			Intent intent = new Intent();
			intent.setClassName(activity.getPackageName(), activityName);

			ResolveInfo info = activity.getPackageManager().resolveActivity(
					intent, 0);

			if (info != null) {
				result = true;
			}
		}

		return result;
	}
}
