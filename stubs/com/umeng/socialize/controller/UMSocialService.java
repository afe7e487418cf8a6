/*
 * Stand-in for the Umeng social SDK's share service, which no registry serves. openShare hands
 * the share text on to Android's own share chooser.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private String content;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareImage(ShareImage image) {
	}

	public void setConfig(SocializeConfig config) {
	}

	public void openShare(Context context, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
