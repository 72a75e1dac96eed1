// Stand-in for appcompat's deferred start-up task: the work it stands for needs the device, so it does nothing here.
package androidx.appcompat.app;

import android.content.Context;

public class o_2 implements Runnable {
    public o_2(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
