/*
 * Extensions on Throwable that attach a suppressed exception through an SDK-aware helper and
 * render the full stack trace as a String.
 */
package app.common.util

import java.io.PrintWriter
import java.io.StringWriter
import compat.sdk.SdkAwareFactory

fun Throwable.addSuppressed(exception: Throwable) {
    // A throwable is never added as suppressed to itself.
    if (this !== exception) {
        SdkAwareFactory().addSuppressedSafely(this, exception)
    }
}

fun Throwable.stackTraceString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}
