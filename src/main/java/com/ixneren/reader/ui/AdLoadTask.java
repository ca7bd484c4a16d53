/*
 * Runnable that asks the fragment's ad view for advertisement data once: adShown is set before the
 * call, so later runs do nothing.
 */
package com.ixneren.reader.ui;

class AdLoadTask implements Runnable {

	final CompetitiveFragment fragment;

	AdLoadTask(CompetitiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(!fragment.adShown) {
			fragment.adShown = true;
			fragment.adView.getAdvertisementData();
		}
	}

}
