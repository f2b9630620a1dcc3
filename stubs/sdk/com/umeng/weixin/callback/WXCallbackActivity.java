package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * 友盟微信回调页 (Umeng WXCallbackActivity) 的替身：没有微信客户端，不会收到回调
 */
public class WXCallbackActivity extends Activity {
}
