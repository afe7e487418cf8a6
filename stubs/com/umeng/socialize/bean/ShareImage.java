/* Stand-in for the Umeng social SDK's share image. */
package com.umeng.socialize.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareImage {
	public ShareImage(Context context, Bitmap bitmap) {
	}
}
