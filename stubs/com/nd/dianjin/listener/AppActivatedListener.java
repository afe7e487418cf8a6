/* Stand-in for the DianJin SDK's app-activated (reward) listener. */
package com.nd.dianjin.listener;

public interface AppActivatedListener {
	void onAppActivatedResponse(int responseCode, Float money);
}
