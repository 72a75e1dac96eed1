// Stand-in for the GravityEngine SDK's GEConfig: the app context and access token an SDK instance starts with.
package cn.gravity.android;

import android.content.Context;

public final class GEConfig {
    public enum ModeEnum { DEBUG }

    final Context context;
    final String accessToken;
    ModeEnum mode;

    private GEConfig(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(context, accessToken);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
