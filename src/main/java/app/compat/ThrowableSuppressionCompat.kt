/*
 * Chooses how to attach a suppressed exception: the platform addSuppressed when the reflectively
 * read SDK level is 19 or higher or unknown, otherwise the superclass fallback.
 */
package app.compat

import java.lang.reflect.Field
import support.throwable.SuppressionHelper

open class ThrowableSuppressionCompat : SuppressionHelper() {
    fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkInfo.sdkInt
        // A null level, as when the Build class cannot be found, counts as new enough, so the
        // platform call is used.
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    object SdkInfo {
        // Read reflectively; null when the field is missing or not positive
        val sdkInt: Int? = run {
            try {
                val sdkIntField: Field? =
                    Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                sdkIntField?.get(null) as? Int
            } catch (e: Throwable) {
                null
            }
        }?.takeIf { it > 0 }
    }
}
