// Stand-in for the app's real backend, which can't be had here: the in-memory store (users, tokens, posts, files) and its JSON views.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    /** Post status view codes, and the edit codes the client sends for them. */
    static final int ON_LINE = 0, OFF_LINE = 4, AUDIT_BLOCK = 5, WAIT_AUDIT = 6;

    static int editCode(int viewCode) {
        return switch (viewCode) {
            case OFF_LINE -> 2;
            case AUDIT_BLOCK -> 1;
            case WAIT_AUDIT -> 3;
            default -> 0;
        };
    }

    record Token(long userId, long expiresAt) {
    }

    record Upload(byte[] bytes, String contentType) {
    }

    static final class User {
        long id;
        String username;
        String password;
        String userType;
        String nickname = "";
        String avatar;
        String phone = "";
        String tradeUrl;
        String wechatCode;
        long createTime = System.currentTimeMillis();
        JsonObject location;
        JsonObject profile = new JsonObject();
        final Set<Long> focuses = new HashSet<>();
        final Set<Long> likes = new HashSet<>();
    }

    static final class Post {
        long id;
        long userId;
        int type;
        String title = "";
        JsonObject modules = new JsonObject();
        JsonObject region = new JsonObject();
        int status = WAIT_AUDIT;
        int fromStatus = -1;
        int deleted;
        boolean audited;
        String auditReason = "";
        long createTime = System.currentTimeMillis();
        long updateTime = createTime;
        long publishTime;
        long expireTime;
        int viewCount;
        final Map<Long, Long> collects = new LinkedHashMap<>();
        final Set<Long> likes = new HashSet<>();
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, JsonObject> informs = new HashMap<>();
    /** SMS: biz tokens issued by getSmsAuthTokens (value: expiry), codes by phone number. */
    final Map<String, Long> bizTokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** Setting backend.lockedUsers: usernames (comma-separated) whose accounts are locked. */
    final Set<String> lockedUsers = new HashSet<>(List.of(System.getProperty("backend.lockedUsers", "").split(",")));
    private long nextUserId = 10001;
    private long nextPostId = 1;

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String time(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    User addUser(String username, String password, String userType) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.password = password;
        u.userType = userType;
        users.put(u.id, u);
        return u;
    }

    User findByUsername(String username, String userType) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username) && u.userType.equals(userType)) return u;
        }
        return null;
    }

    Post addPost() {
        Post p = new Post();
        p.id = nextPostId++;
        posts.put(p.id, p);
        return p;
    }

    /** An online post whose time ran out goes offline. */
    Post refresh(Post p) {
        if (p.status == ON_LINE && p.expireTime > 0 && p.expireTime < System.currentTimeMillis()) {
            p.status = OFF_LINE;
            p.fromStatus = editCode(ON_LINE);
        }
        return p;
    }

    String putFile(String baseUrl, String fileName, String contentType, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot >= 0 ? fileName.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "") : "";
        String name = randomHex(12) + ext;
        if (contentType == null || contentType.isBlank() || contentType.equals("application/octet-stream")) {
            contentType = switch (ext) {
                case ".jpg", ".jpeg" -> "image/jpeg";
                case ".png" -> "image/png";
                case ".gif" -> "image/gif";
                case ".webp" -> "image/webp";
                default -> "application/octet-stream";
            };
        }
        files.put(name, new Upload(bytes, contentType));
        return baseUrl + "/files/" + name;
    }

    /** True when the URL (any scheme or host) names a file this server holds. */
    boolean isOwnFile(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        return i >= 0 && files.containsKey(url.substring(i + 7));
    }

    // ---- JSON views ----

    JsonObject userVO(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("shortCode", "PD" + u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("phone", u.phone);
        o.addProperty("userType", u.userType);
        if (u.avatar != null) o.addProperty("avatar", u.avatar);
        if (u.tradeUrl != null) o.addProperty("tradeUrl", u.tradeUrl);
        o.addProperty("likeCount", users.values().stream().filter(x -> x.likes.contains(u.id)).count());
        o.addProperty("focusCount", users.values().stream().filter(x -> x.focuses.contains(u.id)).count());
        o.addProperty("isFocus", viewer != null && viewer.focuses.contains(u.id));
        o.addProperty("isLike", viewer != null && viewer.likes.contains(u.id));
        o.addProperty("status", 0);
        o.addProperty("locked", lockedUsers.contains(u.username) ? 1 : 0);
        String place = showAddress(u);
        boolean complete = u.avatar != null && !u.avatar.isBlank() && !u.nickname.isBlank() && !place.isBlank();
        o.addProperty("complete", complete ? 1 : 0);
        o.addProperty("language", "zh");
        o.addProperty("location", place);
        o.add("profile", u.profile.deepCopy());
        o.addProperty("createTime", time(u.createTime));
        return o;
    }

    static String showAddress(User u) {
        if (u.location == null) return "";
        for (String key : new String[] {"showAddress", "city", "address"}) {
            JsonElement e = u.location.get(key);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) return e.getAsString();
        }
        return "";
    }

    JsonObject postInfo(Post p, User viewer) {
        refresh(p);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("type", p.type);
        o.addProperty("status", p.status);
        o.addProperty("fromStatus", p.fromStatus);
        o.addProperty("deleted", p.deleted);
        o.addProperty("auditReason", p.auditReason);
        User owner = users.get(p.userId);
        if (owner != null) o.add("user", userVO(owner, viewer));
        o.addProperty("isCollect", viewer != null && p.collects.containsKey(viewer.id));
        o.addProperty("collectCount", p.collects.size());
        o.addProperty("isLike", viewer != null && p.likes.contains(viewer.id));
        o.addProperty("likeCount", p.likes.size());
        o.addProperty("viewCount", p.viewCount);
        JsonArray urls = new JsonArray();
        JsonArray sizes = new JsonArray();
        for (Map.Entry<String, JsonElement> m : p.modules.entrySet()) {
            if (!m.getValue().isJsonObject()) continue;
            JsonObject module = m.getValue().getAsJsonObject();
            if (module.has("imageUrls") && module.get("imageUrls").isJsonArray()) {
                urls.addAll(module.getAsJsonArray("imageUrls"));
                if (module.has("imageSizes") && module.get("imageSizes").isJsonArray()) {
                    sizes.addAll(module.getAsJsonArray("imageSizes"));
                }
            }
        }
        o.add("imageUrls", urls);
        o.add("imageSizes", sizes);
        double[] lngLat = lngLat(p);
        if (lngLat != null) {
            JsonObject loc = new JsonObject();
            loc.addProperty("latitude", lngLat[1]);
            loc.addProperty("longitude", lngLat[0]);
            o.add("location", loc);
        }
        JsonElement address = p.region.get("address");
        o.addProperty("address", address != null && address.isJsonPrimitive() ? address.getAsString() : "");
        o.add("modules", p.modules.deepCopy());
        o.add("region", p.region.deepCopy());
        o.addProperty("createTime", time(p.createTime));
        if (p.publishTime > 0) o.addProperty("publishTime", time(p.publishTime));
        if (p.expireTime > 0) o.addProperty("expireTime", time(p.expireTime));
        return o;
    }

    /** The post's place as [longitude, latitude] from region.location, or null. */
    static double[] lngLat(Post p) {
        JsonElement e = p.region.get("location");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        try {
            return new double[] {e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()};
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
