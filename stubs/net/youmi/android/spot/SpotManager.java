/*
 * Stand-in for the Youmi spot (interstitial) ad SDK, which no registry serves. A spot ad is a
 * placeholder dialog with the word 广告 that the user closes.
 */
package net.youmi.android.spot;

import android.app.AlertDialog;
import android.content.Context;

public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void showSpotAds(Context context) {
		new AlertDialog.Builder(context).setMessage("广告").setPositiveButton("关闭", null).show();
	}
}
