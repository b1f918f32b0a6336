/*
 * Builds WXEntryActivity with an empty intent and expects no toast and no finish. It then feeds
 * onResp a successful share response and expects the success toast and the activity to be
 * finishing.
 */
package com.norretor.gardenbee.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norretor.gardenbee.testutil.TestEnv;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat SDK's entry screen: the SDK drops intents that did not come from WeChat, and hands
 * a share's response to onResp.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    @Test
    public void shareResponseIsShownAndTheScreenCloses() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // an intent not from WeChat reaches neither callback
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_OK is the WeChat SDK's success code. onResp is called directly, in the way the SDK
        // would hand over a share's response.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
