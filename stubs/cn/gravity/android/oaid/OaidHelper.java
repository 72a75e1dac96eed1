// Stand-in for the GravityEngine SDK's OaidHelper: the device's open advertising id, as setOaid last set it.
package cn.gravity.android.oaid;

import android.content.Context;

import java.util.WeakHashMap;

public final class OaidHelper {
    private static final WeakHashMap<Context, String> oaids = new WeakHashMap<>();

    public static synchronized void setOaid(Context context, String oaid) {
        oaids.put(context, oaid);
    }

    public static synchronized String getOpenAdIdentifier(Context context) {
        String oaid = oaids.get(context);
        if (oaid == null) {
            throw new IllegalStateException("no OAID available on this device");
        }
        return oaid;
    }
}
