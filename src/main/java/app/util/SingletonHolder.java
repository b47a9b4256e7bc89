/*
 * Exposes one eagerly created instance, typed as Logger, through getInstance.
 */
package app.util;

/**
 * 单例持有者
 */
public class SingletonHolder implements Logger {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public static Logger getInstance() {
        return INSTANCE;
    }
}
