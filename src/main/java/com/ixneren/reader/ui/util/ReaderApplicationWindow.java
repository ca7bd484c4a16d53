/*
 * Connects the reader framework's window to the activity and widget held by ZLAndroidLibrary,
 * looking them up on each call instead of storing them. Title changes are posted to the UI thread.
 * Work with a message goes through UIUtil while a live activity exists. Battery level is only a
 * value stored from outside.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public class ReaderApplicationWindow extends ZLApplicationWindow
{

	public ReaderApplicationWindow(ZLApplication application)
	{
		super(application);
	}

	protected void refresh()
	{
	}

	public void setTitle(final String title)
	{
		// With no current activity the title change is dropped.
		final Activity activity = ((ZLAndroidLibrary) ZLAndroidLibrary.Instance()).getActivity();
		if (activity != null)
		{
			activity.runOnUiThread(new SetTitleRunnable(this, activity, title));
		}
	}

	protected ZLViewWidget getViewWidget()
	{

		return ((ZLAndroidLibrary) ZLAndroidLibrary.Instance()).getWidget();
	}

	public void close()
	{

		((ZLAndroidLibrary) ZLAndroidLibrary.Instance()).finish();

	}

	/**
	 * Holds 0 until setBatteryLevel is first called.
	 */
	private int batteryLevel;

	protected int getBatteryLevel()
	{
		return batteryLevel;
	}

	public void setBatteryLevel(int level)
	{
		batteryLevel = level;
	}

	@Override
	protected void runWithMessage(String key, Runnable action, Runnable postAction)
	{

		final Activity activity = ((ZLAndroidLibrary) ZLAndroidLibrary.Instance()).getActivity();
		// When the activity is absent or finishing, no message is shown, the action runs directly
		// on the calling thread, and postAction is not run.
		if (activity != null && !activity.isFinishing())
		{
			UIUtil.runWithMessage(activity, key, action, postAction, false);
		}
		else
		{
			action.run();
		}

	}

}
