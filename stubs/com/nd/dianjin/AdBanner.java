/*
 * Stand-in for the DianJin banner: a plain bar with the word 广告. It reports a successful load
 * once it has a listener and is attached to a window; a test may make loads fail.
 */
package com.nd.dianjin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	/** Set only by tests. */
	public static boolean receiveFails = false;

	private AdBannerListener listener;
	private boolean reported = false;

	public AdBanner(Context context) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1E, 0x40, 0xAF));
		setMinHeight(50);
	}

	public void setAdListener(AdBannerListener listener) {
		this.listener = listener;
		report();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		report();
	}

	private void report() {
		if (listener == null || !isAttachedToWindow() || reported) {
			return;
		}
		reported = true;
		post(new Runnable() {
			public void run() {
				if (receiveFails) {
					listener.onReceiveFailed();
				} else {
					listener.onReceiveSucceed();
				}
			}
		});
	}
}
