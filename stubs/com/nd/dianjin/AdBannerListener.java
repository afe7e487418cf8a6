/* Stand-in for the DianJin SDK's banner listener. */
package com.nd.dianjin;

public interface AdBannerListener {
	void onReceiveSucceed();

	void onReceiveFailed();
}
