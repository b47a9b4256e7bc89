// Stand-in for the app's real backend, which can't be had here: sign-in (/pd-auth-biz) and users (/pd-ums-app).
package stubs.backend;

import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.HttpError;
import stubs.backend.Backend.Req;
import stubs.backend.Store.User;

/**
 * Registers sign-in and user routes on a Backend, all reading and changing in-memory Store maps.
 * The token route checks a Basic header built from BASIC_CLIENT and finds or creates the user for
 * its grant type. It then stores a random access token and a refresh token, and the refresh token
 * lasts twelve times as long as the access token. User routes act on r.me(), or on a checked path
 * id through user and self. For SMS, getSmsAuthTokens stores an expiring bizToken, sendSmsCode
 * checks that token and returns the six-digit code, and a matching verifySmsCode removes the code.
 */
final class UserApi {
    static final String BASIC_CLIENT = "pd-app:123456";
    static final String GUEST = "01", EMAIL = "03", WECHAT = "04";
    private static final String UMS = "/pd-ums-app/api/v1";
    private static final String[] PROFILE_FIELDS = {"company", "industry", "phone", "email", "website", "profile"};
    private static final String[] LOCATION_FIELDS = {"adCode", "address", "city", "cityCode", "country", "countryCode",
        "district", "province", "showAddress", "business"};

    private UserApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("POST", "/pd-auth-biz/oauth/token", false, r -> token(b, r));

        b.route("GET", UMS + "/users/detail/{}", true, r -> ok(s.userVO(user(s, r.pLong(0)), r.me())));
        b.route("POST", UMS + "/users/addEmailUser", true, r -> {
            JsonObject dto = r.json();
            String email = str(dto, "username").isBlank() ? str(dto, "email") : str(dto, "username");
            String password = str(dto, "password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("邮箱格式错误");
            if (password.length() < 8 || password.length() > 20) throw new ApiError("密码长度应为8-20位");
            if (s.findByUsername(email, EMAIL) != null) throw new ApiError("用户名已存在");
            s.addUser(email, password, EMAIL);
            return ok();
        });
        b.route("POST", UMS + "/users/sendResetEmail/{}", true, r -> {
            if (s.findByUsername(r.p(0), EMAIL) == null) throw new ApiError("用户名不存在");
            return ok();
        });
        b.route("PUT", UMS + "/users/phone/{}", true, r -> {
            if (!r.p(0).matches("\\+?\\d{5,20}")) throw new ApiError("手机号格式错误");
            r.me().phone = r.p(0);
            return ok();
        });
        b.route("PUT", UMS + "/users/{}", true, r -> {
            User u = self(r);
            JsonObject dto = r.json();
            if (!str(dto, "nickname").isBlank()) u.nickname = str(dto, "nickname").trim();
            if (!str(dto, "avatar").isBlank()) u.avatar = str(dto, "avatar");
            return ok();
        });
        b.route("DELETE", UMS + "/users", true, r -> {
            User u = r.me();
            s.users.remove(u.id);
            s.tokens.values().removeIf(t -> t.userId() == u.id);
            s.refreshTokens.values().removeIf(t -> t.userId() == u.id);
            for (User other : s.users.values()) {
                other.focuses.remove(u.id);
                other.likes.remove(u.id);
            }
            for (Store.Post p : s.posts.values()) {
                if (p.userId == u.id) p.deleted = 1;
                p.collects.remove(u.id);
                p.likes.remove(u.id);
            }
            return ok();
        });

        b.route("GET", UMS + "/user-locations/{}", true, r -> {
            User u = user(s, r.pLong(0));
            return ok(u.location == null ? new JsonObject() : u.location.deepCopy());
        });
        b.route("PUT", UMS + "/user-locations/{}", true, r -> {
            User u = self(r);
            JsonObject dto = r.json();
            JsonObject loc = new JsonObject();
            for (String f : LOCATION_FIELDS) loc.addProperty(f, str(dto, f));
            loc.addProperty("latitude", num(dto, "latitude"));
            loc.addProperty("longitude", num(dto, "longitude"));
            loc.addProperty("userId", u.id);
            u.location = loc;
            return ok();
        });
        b.route("GET", UMS + "/user-profiles/{}", true, r -> ok(user(s, r.pLong(0)).profile.deepCopy()));
        b.route("PUT", UMS + "/user-profiles/{}", true, r -> {
            User u = self(r);
            JsonObject dto = r.json();
            for (String f : PROFILE_FIELDS) {
                if (dto.has(f) && !dto.get(f).isJsonNull()) u.profile.addProperty(f, str(dto, f));
            }
            return ok();
        });
        b.route("PUT", UMS + "/user-trades", true, r -> {
            String url = str(r.json(), "tradeUrl");
            if (url.isBlank()) throw new ApiError("缺少营业执照");
            r.me().tradeUrl = url;
            return ok();
        });

        b.route("POST", UMS + "/user-focuses/{}", true, r -> {
            if (r.pLong(0) == r.me().id) throw new ApiError("不能关注自己");
            r.me().focuses.add(user(s, r.pLong(0)).id);
            return ok();
        });
        b.route("DELETE", UMS + "/user-focuses/{}", true, r -> {
            r.me().focuses.remove(r.pLong(0));
            return ok();
        });
        b.route("GET", UMS + "/user-focuses/page", true, r -> {
            String nickname = r.q("nickname") == null ? "" : r.q("nickname").trim();
            List<JsonObject> list = new ArrayList<>();
            for (User u : s.users.values()) {
                if (r.me().focuses.contains(u.id) && u.nickname.contains(nickname)) list.add(s.userVO(u, r.me()));
            }
            return page(list, r);
        });
        b.route("POST", UMS + "/user-likes/{}", true, r -> {
            if (r.pLong(0) == r.me().id) throw new ApiError("不能给自己点赞");
            r.me().likes.add(user(s, r.pLong(0)).id);
            return ok();
        });
        b.route("DELETE", UMS + "/user-likes/{}", true, r -> {
            r.me().likes.remove(r.pLong(0));
            return ok();
        });

        b.route("GET", UMS + "/appVersions/last", true, r -> {
            JsonObject v = new JsonObject();
            v.addProperty("version", b.appVersion);
            v.addProperty("description", b.appDescription);
            v.addProperty("minVersion", b.minVersion);
            v.addProperty("osType", r.q("osType") == null ? "android" : r.q("osType"));
            v.addProperty("channelId", 0);
            v.addProperty("channelName", r.q("channelCode") == null ? "common" : r.q("channelCode"));
            v.addProperty("url", b.appUrl != null ? b.appUrl : b.url());
            v.addProperty("audited", 1);
            return ok(v);
        });
        b.route("GET", UMS + "/boards/{}", true, r -> {
            int type = (int) r.pLong(0);
            String name = switch (type) {
                case 0 -> "用户协议";
                case 1 -> "隐私政策";
                default -> throw new ApiError("没有此内容");
            };
            JsonObject board = new JsonObject();
            board.addProperty("id", type + 1);
            board.addProperty("name", name);
            board.addProperty("type", type);
            board.addProperty("content", "<h3>" + name + "</h3><p>本页为本地测试服务提供的" + name + "。</p>");
            return ok(board);
        });

        // phone number: one-click token "onekey:<phone>" from the stand-in SDK, or SMS codes
        b.route("POST", UMS + "/users/getMobile", true, r -> {
            String token = r.q("accessToken") == null ? "" : r.q("accessToken");
            if (!token.matches("onekey:\\+?\\d{5,20}")) throw new ApiError("一键登录令牌无效");
            return ok(token.substring("onekey:".length()));
        });
        b.route("GET", UMS + "/users/getSmsSetting", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("sceneCode", "pd-sms");
            o.addProperty("smsTemplateCode", "SMS_PD_0001");
            o.addProperty("smsType", (int) r.qLong("smsType", 0));
            return ok(o);
        });
        b.route("POST", UMS + "/users/getSmsAuthTokens", true, r -> {
            long seconds = r.json().has("expire") ? r.json().get("expire").getAsLong() : 43200;
            String biz = "biz-" + Store.randomHex(12);
            long expire = System.currentTimeMillis() + seconds * 1000;
            s.bizTokens.put(biz, expire);
            JsonObject o = new JsonObject();
            o.addProperty("bizToken", biz);
            o.addProperty("stsAccessKeySecret", Store.randomHex(16));
            o.addProperty("stsAccessKeyId", "STS." + Store.randomHex(8));
            o.addProperty("expireTime", expire);
            o.addProperty("stsToken", Store.randomHex(24));
            return ok(o);
        });
        // extra endpoint for the SMS SDK stand-in: issues a 6-digit code; the code is the data,
        // and the bizToken is the smsToken that verifySmsCode checks
        b.route("POST", UMS + "/users/sendSmsCode", false, r -> {
            String phone = r.q("phoneNumber") == null ? "" : r.q("phoneNumber");
            Long expiry = s.bizTokens.get(r.q("bizToken"));
            if (expiry == null || expiry < System.currentTimeMillis()) throw new HttpError(401, "bizToken 无效");
            if (!phone.matches("\\+?\\d{5,20}")) throw new ApiError("手机号格式错误");
            String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
            s.smsCodes.put(phone, new String[] {code, r.q("bizToken"), String.valueOf(System.currentTimeMillis() + 600_000)});
            return ok(code);
        });
        b.route("POST", UMS + "/users/verifySmsCode", true, r -> {
            String[] issued = s.smsCodes.get(r.q("phoneNumber"));
            boolean good = issued != null && issued[0].equals(r.q("smsCode")) && issued[1].equals(r.q("smsToken"))
                && Long.parseLong(issued[2]) > System.currentTimeMillis();
            if (good) s.smsCodes.remove(r.q("phoneNumber"));
            return ok(good);
        });

        b.route("POST", UMS + "/oss", true, b::upload);
    }

    private static JsonObject token(Backend b, Req r) {
        Store s = b.store;
        String auth = r.header("Authorization");
        String basic = "Basic " + Base64.getEncoder().encodeToString(BASIC_CLIENT.getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(auth)) throw new HttpError(401, "客户端认证失败");
        String grant = r.q("grant_type") == null ? "" : r.q("grant_type");
        String username = r.q("username") == null ? "" : r.q("username").trim();
        User u;
        switch (grant) {
            case "guest" -> {
                if (username.isBlank()) throw new ApiError("缺少用户名");
                u = s.findByUsername(username, GUEST);
                if (u == null) u = s.addUser(username, r.q("password"), GUEST);
            }
            case "email" -> {
                u = s.findByUsername(username, EMAIL);
                if (u == null || !u.password.equals(r.q("password"))) throw new ApiError("401", "用户名或密码错误");
            }
            case "wechat" -> {
                String code = r.q("code") == null ? "" : r.q("code").trim();
                if (code.isBlank()) throw new ApiError("缺少微信授权码");
                u = null;
                for (User x : s.users.values()) if (code.equals(x.wechatCode)) u = x;
                if (u == null) {
                    u = s.addUser("wx_" + Store.randomHex(6), null, WECHAT);
                    u.wechatCode = code;
                }
            }
            case "refresh_token" -> {
                Store.Token old = s.refreshTokens.remove(r.q("refresh_token") == null ? "" : r.q("refresh_token"));
                if (old == null || old.expiresAt() < System.currentTimeMillis()) throw new ApiError("401", "刷新令牌无效");
                u = s.users.get(old.userId());
                if (u == null) throw new ApiError("401", "用户不存在");
            }
            default -> throw new ApiError("不支持的授权类型: " + grant);
        }
        long now = System.currentTimeMillis();
        String access = Store.randomHex(16);
        String refresh = Store.randomHex(16);
        s.tokens.put(access, new Store.Token(u.id, now + b.tokenSeconds * 1000));
        s.refreshTokens.put(refresh, new Store.Token(u.id, now + b.tokenSeconds * 12_000));
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", b.tokenSeconds);
        t.addProperty("userId", String.valueOf(u.id));
        t.addProperty("username", u.username);
        return ok(t);
    }

    static User user(Store s, long id) {
        User u = s.users.get(id);
        if (u == null) throw new ApiError("用户不存在");
        return u;
    }

    private static User self(Req r) {
        if (r.pLong(0) != r.me().id) throw new ApiError("只能修改自己的信息");
        return r.me();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }
}
