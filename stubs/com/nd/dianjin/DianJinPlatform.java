/*
 * Stand-in for the DianJin platform SDK (offer wall and coin balance), which no registry serves.
 * It grants nothing: the balance is 0 and the answer code 0 unless a test sets them, and reward
 * codes reach the app only when a test hands them to the kept listener.
 */
package com.nd.dianjin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
	public enum Oriention { SENSOR }
	public enum OfferWallStyle { BLUE }

	/** Set only by tests. */
	public static float balance = 0f;
	public static int balanceCode = 0;
	public static AppActivatedListener appActivatedListener;

	public static void initialize(Context context, int appId, String appKey) {
	}

	public static void destroy() {
	}

	/** A placeholder for the offer wall, so that a user sees that it opened. */
	public static void showOfferWall(Context context, Oriention oriention, OfferWallStyle style) {
		new AlertDialog.Builder(context).setTitle("积分墙").setPositiveButton("关闭", null).show();
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
		appActivatedListener = listener;
	}

	public static void getBalance(Context context, final WebServiceListener<Float> listener) {
		final int code = balanceCode;
		final Float value = balance;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onResponse(code, value);
			}
		});
	}
}
