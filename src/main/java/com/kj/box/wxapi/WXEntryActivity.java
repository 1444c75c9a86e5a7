package com.kj.box.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，由友盟分享组件处理
 */
public class WXEntryActivity extends WXCallbackActivity {
}
