package com.ai.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final BinaryMessenger dart = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();

    @Test
    public void getUmengChannelAnswersTheManifestChannel() {
        assertEquals("official", dart.send("app", "getUmengChannel", null).value);
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        Reply reply = dart.send("app", "getVersion", null);
        assertTrue(reply.done && reply.notImplemented);
    }
}
