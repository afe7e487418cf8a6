/* Stand-in for the Youmi banner size. */
package net.youmi.android.banner;

public enum AdSize {
	SIZE_320x50
}
