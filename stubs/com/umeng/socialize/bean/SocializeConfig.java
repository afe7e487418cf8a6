/* Stand-in for the Umeng social SDK's platform settings. */
package com.umeng.socialize.bean;

public class SocializeConfig {
	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
