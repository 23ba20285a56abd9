/*
 * Activity extending the Yixin handler; its only override leaves each received message unhandled.
 */
package com.syrarex.rcclient.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

    @Override
    public void onReceiveMessageFromYX(final YXMessage msg) {
    }
}
