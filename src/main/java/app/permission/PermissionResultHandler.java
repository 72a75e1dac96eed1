/*
 * Waits for permission results and answers one Dart call once the request carrying its own request
 * code comes back.
 */
package app.permission;

import android.content.pm.PackageManager;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/** Answers the Dart call that asked for permissions with whether all were granted. */
public final class PermissionResultHandler implements PluginRegistry.RequestPermissionsResultListener {
    public final int requestCode;
    public final MethodChannel.Result result;

    public PermissionResultHandler(int requestCode, MethodChannel.Result result) {
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results of other requests belong to other listeners.
        if (requestCode != this.requestCode) {
            return false;
        }
        // An empty grant array, which Android gives for a cancelled request, starts as false.
        // Otherwise every entry must be PERMISSION_GRANTED; for example, [0, -1] gives false.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        result.success(granted);
        // Returning true tells the registry that this result has been handled.
        return true;
    }
}
