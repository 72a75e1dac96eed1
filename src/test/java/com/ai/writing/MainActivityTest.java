/*
 * Checks the "app" channel that MainActivity serves. getUmengChannel answers the channel from the
 * application's manifest meta-data, which is "official" here, or "unknown" when there is no
 * meta-data; any other method is not implemented.
 */
package com.ai.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();

    @Test
    public void getUmengChannelAnswersTheManifestChannel() {
        assertEquals("official", dart.send("app", "getUmengChannel", null).value);
    }

    @Test
    public void getUmengChannelWithoutMetaDataIsUnknownAndOtherMethodsAreNotImplemented() {
        // Clearing the application meta-data through Robolectric's shadow package manager leaves
        // no channel to read.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        assertEquals("unknown", dart.send("app", "getUmengChannel", null).value);
        Reply reply = dart.send("app", "getVersion", null);
        assertTrue(reply.done && reply.notImplemented);
    }
}
