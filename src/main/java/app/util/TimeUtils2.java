/*
 * Converts milliseconds to whole seconds by truncating, but keeps -1 unchanged.
 */
package app.util;

public abstract class TimeUtils2 {
    public static int millisToSeconds(int millis) {
        return (millis == -1) ? -1 : millis / 1000;
    }
}
