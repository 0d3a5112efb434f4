/*
 * An activity that takes all of its behaviour from Umeng's WXCallbackActivity.
 */
package com.obrinia.siweicampus.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
