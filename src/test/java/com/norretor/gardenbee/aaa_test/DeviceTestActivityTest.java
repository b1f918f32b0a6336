/*
 * Robolectric test that launches DeviceTestActivity and presses its first button. It then checks
 * that the root view's system UI visibility becomes the fullscreen flag and that the status text
 * reports it.
 */
package com.norretor.gardenbee.aaa_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer screen for system UI flags opens from the manifest and applies a flag.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestActivityTest {

    @Test
    public void opensAndSwitchesToFullscreen() {
        DeviceTestActivity screen = Robolectric.setupActivity(DeviceTestActivity.class);
        screen.findViewById(R.id.button1).performClick();
        // The check is for equality, so any other flag set together with fullscreen would fail it.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, screen.findViewById(R.id.main).getSystemUiVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.textview)).getText().toString().startsWith("Activity全屏显示"));
    }
}
