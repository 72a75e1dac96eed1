/*
 * Tells the feedback SDK whether to stop an action that needs a permission, by checking whether
 * the application holds the permission for this handler's index. The check uses the app's own
 * process and uid. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException when the SDK
 * asks.
 */
package feedback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.sdk.android.feedback.impl.IPermissionInterrupt;

/**
 * The feedback page's permission interrupt for one permission type: index 0 camera, 1 album,
 * 2 audio_record.
 */
public final class PermissionInterruptHandler implements IPermissionInterrupt {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public final FeedbackPlugin plugin;
    public final int index;

    public PermissionInterruptHandler(FeedbackPlugin plugin, int index) {
        this.plugin = plugin;
        this.index = index;
    }

    @Override
    public boolean onInterrupt() {
        // The app asks for permissions from the Dart side, so the page goes on only with one
        // already granted; checkPermission rather than checkSelfPermission keeps API 21.
        return plugin.application.checkPermission(PERMISSIONS[index], Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED;
    }
}
