// Stand-in for the GravityEngine SDK's GEConfig: the access token and mode an SDK instance starts with.
package cn.gravity.android;

import android.content.Context;

public final class GEConfig {
    public enum ModeEnum { DEBUG }

    final String accessToken;
    public ModeEnum mode;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(accessToken);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
