/*
 * Supplies a value on demand for a LazyValue, chosen by index. Only index 2 exists: it opens the
 * SharedPreferences of the GravityEngineHelper passed as target.
 */
package app.func;

import android.content.Context;

import app.sdk.init.GravityEngineHelper;

import java.util.function.Supplier;

/**
 * The initializer a LazyValue runs once. index picks what it makes, and target is cast to what
 * that index expects.
 */
public final class IndexedInitializer implements Supplier {
    public final int index;
    public final Object target;

    public IndexedInitializer(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (index) {
            case 2:
                // The SDK's own preferences file, where the OAID is cached.
                return ((GravityEngineHelper) target).context.getSharedPreferences("gravity_engine_prefs", Context.MODE_PRIVATE);
            default:
                // Any other index throws, so a wrong index fails on the first getValue instead of
                // caching null.
                throw new IllegalArgumentException("index " + index);
        }
    }
}
