/* Stand-in for the Youmi ad SDK's set-up, which no registry serves. It does nothing. */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
