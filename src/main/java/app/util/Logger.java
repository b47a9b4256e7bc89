package app.util;

/**
 * Marker type handed out by SingletonHolder.getInstance().
 */
public interface Logger {
}
