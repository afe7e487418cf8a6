/* Stand-in for the Youmi banner view, which no registry serves: an empty view. */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize size) {
		super(context);
	}
}
