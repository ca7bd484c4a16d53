/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it
 * gathers the package version and Build fields, joins them with the stack trace and cause chain,
 * passes the text to LogReporter, and writes it to a file in a CRASH directory when external
 * storage is mounted. init must run first, because it stores the context that collection needs and
 * keeps the previous handler. After handling, the crashing thread waits three seconds and finishes
 * the activity stack through GlobalApp.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.CrashLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{

	public static final String TAG = "CrashHandler";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	// 程序的Context对象
	Context context;

	/**
	 * Filled by collectDeviceInfo and read by saveCrashLog. Entries stay between crashes and are
	 * overwritten by key.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	/**
	 * Produces dash-separated timestamps with no colons or spaces, used in both file names and the
	 * upload date.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	// CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler()
	{
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance()
	{
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context)
	{
		this.context = context;

		// Kept before being replaced, so it can still be called when this handler declines the
		// exception.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException 发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// handleException returns false only for a null throwable, so only then does the previous
		// handler run. In every other case, and also when there is no previous handler, the app
		// waits and closes its activities.
		if (!handleException(ex) && defaultHandler != null)
		{
			defaultHandler.uncaughtException(thread, ex);
		}
		else
		{
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				Log.e(TAG, "error : ", e);
			}
			GlobalApp.getInstance().finishActivityStack();
		}
	}

	/**
	 * Errors while collecting or saving are logged and swallowed, so any non-null throwable
	 * returns true.
	 */
	private boolean handleException(Throwable ex)
	{
		if (ex == null)
		{
			return false;
		}
		try
		{
			ex.printStackTrace();
			collectDeviceInfo(context);
			saveCrashLog(ex);
			CrashHandlerThread thread = new CrashHandlerThread(this);
			thread.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("devuser at CrashHandler", "error : 1111 " + e.getLocalizedMessage());
		}
		return true;
	}

	/**
	 * A package lookup failure leaves the version keys unset but does not stop the Build fields
	 * from being collected.
	 */
	public void collectDeviceInfo(Context ctx)
	{
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null)
			{
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// Reads every declared field of Build by reflection. A field whose value is null throws on
		// toString, and it is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields)
		{
			try
			{
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			}
			catch (Exception e)
			{
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * Builds key=value lines followed by the traces and sends them to LogReporter before any file
	 * write. It then writes the same text to crash-<time>-<millis>.log, and file errors are only
	 * logged. It always returns null.
	 */
	private String saveCrashLog(Throwable ex)
	{
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet())
		{
			sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null)
		{
			// Each cause in the chain is also printed as its own trace after the top-level one.
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		CrashLog errorLog = new CrashLog();
		errorLog.setLogContent(sb.toString());
		errorLog.setUploaddate(dateFormat.format(new Date(System.currentTimeMillis())));
		LogReporter.getInstance().sendCrashLog(errorLog);

		try
		{
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The millisecond suffix keeps two crashes in the same second in separate files.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				String path = ReaderConfig.FREE_BOOK_DIR + File.separator + "CRASH" + File.separator;
				File dir = new File(path);
				if (!dir.exists())
				{
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try
				{
					fos.write(sb.toString().getBytes());
				}
				finally
				{
					fos.close();
				}
			}

		}
		catch (Exception e)
		{
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;

	}

}
