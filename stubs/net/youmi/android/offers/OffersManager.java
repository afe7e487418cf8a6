/* Stand-in for the Youmi offers SDK, which no registry serves. It does nothing. */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
	private static final OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void onAppLaunch() {
	}
}
