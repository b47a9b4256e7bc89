/*
 * Chooses a random-number strategy by Android SDK level. The nested SdkVersion reads
 * Build.VERSION.SDK_INT once, during its class initialization. isAtLeast compares a requested
 * level against that value. createStrategy returns a ThreadLocalRandomAdapter at level 34 or above
 * and otherwise defers to the superclass.
 */
package compat.sdk;

import app.compat.ThrowableSuppressionCompat;
import app.random.AbstractRandom;
import app.random2.ThreadLocalRandomAdapter;

public class SdkAwareFactory extends ThrowableSuppressionCompat {
    public static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();

        /** SDK_INT read by reflection, or null when unavailable or not positive. */
        public static final Integer sdkInt;

        static {
            Integer version;
            try {
                // Catching Throwable covers a missing class or field as well as class-loading
                // errors. A value that is not an Integer also leaves version null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                version = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable e) {
                version = null;
            }
            sdkInt = version != null && version > 0 ? version : null;
        }
    }

    // An unknown SDK version counts as new enough.
    private final boolean isAtLeast(int sdkInt) {
        return SdkVersion.sdkInt == null
                || SdkVersion.sdkInt >= sdkInt;
    }

    @Override
    public AbstractRandom createStrategy() {
        // For example, an sdkInt of 33 falls through to super, 34 or higher gets the adapter, and
        // a null sdkInt also gets the adapter.
        if (isAtLeast(34)) {
            return new ThreadLocalRandomAdapter();
        }
        return super.createStrategy();
    }
}
