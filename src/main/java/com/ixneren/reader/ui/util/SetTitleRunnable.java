/*
 * Posted by ReaderApplicationWindow.setTitle so that the activity's title is set on its UI thread,
 * using the values captured when it was posted.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

class SetTitleRunnable implements Runnable
{
	final ReaderApplicationWindow owner;

	final Activity activity;

	final String title;

	SetTitleRunnable(ReaderApplicationWindow p_owner, Activity p_activity, String p_title)
	{
		owner = p_owner;
		activity = p_activity;
		title = p_title;
	}

	public void run()
	{
		activity.setTitle(title);
	}
}
