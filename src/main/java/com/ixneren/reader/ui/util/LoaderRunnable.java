/*
 * Thread body for the cover loader, running BookCoverLoader's queue loop until loading is cleared.
 */
package com.ixneren.reader.ui.util;

final class LoaderRunnable implements Runnable
{
	LoaderRunnable()
	{
	}

	public void run()
	{
		BookCoverLoader.runLoaderLoop();
	}

}
