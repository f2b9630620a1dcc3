package com.elrolio.chaomeng.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信分享回调activity
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
}
