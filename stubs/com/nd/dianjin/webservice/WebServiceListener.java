/* Stand-in for the DianJin SDK's web service answer listener. */
package com.nd.dianjin.webservice;

public interface WebServiceListener<T> {
	void onResponse(int responseCode, T t);
}
