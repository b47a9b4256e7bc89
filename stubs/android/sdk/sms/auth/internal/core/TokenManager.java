// Stand-in for the SMS-auth SDK that com.pellalix.prd.sms.auth.SmsAuthHelper calls (not served here): keeps the STS tokens, asking the app's TokenUpdater for new ones when none are valid.
package sdk.sms.auth.internal.core;

import android.content.Context;

import com.pellalix.prd.sms.auth.TokenUpdater;
import com.pellalix.prd.sms.auth.Tokens;

import java.util.HashSet;
import java.util.Set;

public class TokenManager {
    public final CacheManager cacheManager = new CacheManager();
    public final Runnable cacheHandler;
    public final TokenStorage tokenStorage = new TokenStorage();
    public Tokens tokens = new Tokens();
    private TokenUpdater tokenUpdater;

    public TokenManager(Context context, String sceneCode, String workerId) {
        cacheHandler = () -> tokens = new Tokens();
        cacheManager.registerCacheHandler(cacheHandler);
    }

    public void setTokenUpdater(TokenUpdater updater) {
        tokenUpdater = updater;
    }

    /** Stored tokens while they are complete and not expired, else fresh ones from the updater (null without one). */
    public synchronized Tokens getTokens() {
        Tokens stored = tokenStorage.load();
        if (valid(stored)) {
            stored.setFromCache(true);
            return stored;
        }
        if (tokenUpdater == null) return null;
        Tokens fresh = tokenUpdater.getTokens();
        if (valid(fresh)) {
            tokenStorage.save(fresh);
            tokens = fresh;
        }
        return fresh;
    }

    private static boolean valid(Tokens t) {
        return t != null && t.getBizToken() != null && t.getStsToken() != null
                && t.getExpiredTimeMills() > System.currentTimeMillis();
    }

    public static class TokenStorage {
        private Tokens saved;

        public synchronized void save(Tokens tokens) {
            saved = tokens;
        }

        public synchronized Tokens load() {
            return saved;
        }
    }

    public static class CacheManager {
        private final Set<Runnable> handlers = new HashSet<>();

        public synchronized void registerCacheHandler(Runnable handler) {
            handlers.add(handler);
        }

        public synchronized void unRegisterCacheHandler(Runnable handler) {
            handlers.remove(handler);
        }
    }
}
