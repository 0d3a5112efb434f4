/*
 * Stand-in for the Umeng share SDK's platforms (share service, not to be had here): those the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
