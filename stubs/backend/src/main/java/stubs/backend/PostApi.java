// Stand-in for the app's real backend, which can't be had here: posts, searches, favourites, likes, reports, edits, audits and base data (/pd-post-app).
package stubs.backend;

import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stubs.backend.Backend.ApiError;
import stubs.backend.Backend.Req;
import stubs.backend.Store.Post;
import stubs.backend.Store.User;

final class PostApi {
    private static final String API = "/pd-post-app/api/v1";
    /** The audit rule: a title or text holding one of these words is blocked. */
    static final List<String> BLOCKED_WORDS = List.of("赌博", "毒品", "枪支", "诈骗", "色情");
    private static final long DAY = 86_400_000L;

    private PostApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        DataFiles d = b.data;
        b.route("GET", API + "/dicts/allZip", true, r -> ok(d.dictZip()));
        b.route("GET", API + "/templates/all", true, r -> ok(d.templatesText()));
        b.route("GET", API + "/searches/getChannels", true, r -> ok(d.channels(r.qLong("hasAll", 1) == 1)));
        b.route("GET", API + "/filters/{}", true, r -> ok(d.filters((int) r.pLong(0))));
        b.route("GET", API + "/sorts/{}", true, r -> ok(d.sorts((int) r.pLong(0))));

        b.route("POST", API + "/searches/page/{}", true, r -> page(search(b, r.json(), (int) r.pLong(0), r.me()), r));
        b.route("POST", API + "/searches/page", true, r -> page(search(b, r.json(), null, r.me()), r));
        b.route("GET", API + "/searches/detail/{}", true, r -> {
            Post p = post(s, r.pLong(0));
            p.viewCount++;
            return ok(s.postInfo(p, r.me()));
        });

        b.route("POST", API + "/collects/{}", true, r -> {
            Post p = post(s, r.pLong(0));
            if (p.deleted == 1) throw new ApiError("帖子已删除");
            p.collects.putIfAbsent(r.me().id, System.currentTimeMillis());
            return ok();
        });
        b.route("DELETE", API + "/collects/{}", true, r -> {
            post(s, r.pLong(0)).collects.remove(r.me().id);
            return ok();
        });
        b.route("GET", API + "/collects/page", true, r -> {
            Set<Integer> types = d.expand(ints(r.q("types") == null ? new JsonArray() : splitInts(r.q("types"))));
            long me = r.me().id;
            List<Post> list = new ArrayList<>();
            for (Post p : s.posts.values()) {
                if (p.deleted == 0 && p.collects.containsKey(me) && (types.isEmpty() || types.contains(p.type))) list.add(p);
            }
            list.sort(Comparator.comparing((Post p) -> p.collects.get(me)).reversed());
            return page(list.stream().map(p -> s.postInfo(p, r.me())).toList(), r);
        });
        b.route("POST", API + "/likes/{}", true, r -> {
            Post p = post(s, r.pLong(0));
            if (p.deleted == 1) throw new ApiError("帖子已删除");
            p.likes.add(r.me().id);
            return ok();
        });
        b.route("DELETE", API + "/likes/{}", true, r -> {
            post(s, r.pLong(0)).likes.remove(r.me().id);
            return ok();
        });
        b.route("POST", API + "/informs", true, r -> {
            JsonObject dto = r.json();
            long postId = dto.has("postId") ? dto.get("postId").getAsLong() : 0;
            post(s, postId);
            String key = r.me().id + ":" + postId;
            JsonObject earlier = s.informs.get(key);
            if (earlier != null) return ok(earlier.deepCopy());
            JsonObject inform = new JsonObject();
            inform.addProperty("postId", postId);
            inform.addProperty("reason", UserApi.str(dto, "reason"));
            JsonObject answer = inform.deepCopy();
            inform.addProperty("createTime", Store.time(System.currentTimeMillis()));
            s.informs.put(key, inform);
            return ok(answer);
        });

        b.route("POST", API + "/edits/page", true, r -> {
            JsonObject q = r.json();
            Set<Integer> views = switch (q.has("status") && !q.get("status").isJsonNull() ? q.get("status").getAsInt() : -1) {
                case 0 -> Set.of(Store.ON_LINE, Store.WAIT_AUDIT);
                case 1 -> Set.of(Store.AUDIT_BLOCK);
                case 2 -> Set.of(Store.OFF_LINE);
                case 3 -> Set.of(Store.WAIT_AUDIT);
                default -> Set.of(Store.ON_LINE, Store.WAIT_AUDIT, Store.AUDIT_BLOCK, Store.OFF_LINE);
            };
            Set<Integer> types = d.expand(ints(q.get("types")));
            List<Post> list = new ArrayList<>();
            for (Post p : s.posts.values()) {
                s.refresh(p);
                if (p.userId == r.me().id && p.deleted == 0 && views.contains(p.status)
                    && (types.isEmpty() || types.contains(p.type))) list.add(p);
            }
            list.sort(Comparator.comparingLong((Post p) -> p.updateTime).reversed());
            return page(list.stream().map(p -> s.postInfo(p, r.me())).toList(), r);
        });
        b.route("POST", API + "/edits", true, r -> ok(create(b, r.me(), r.json())));
        b.route("PUT", API + "/edits/down/{}", true, r -> {
            Post p = own(s, r.pLong(0), r.me());
            if (p.status != Store.ON_LINE) throw new ApiError("帖子未上线");
            p.status = Store.OFF_LINE;
            p.fromStatus = Store.editCode(Store.ON_LINE);
            p.updateTime = System.currentTimeMillis();
            return ok();
        });
        b.route("PUT", API + "/edits/{}", true, r -> {
            Post p = own(s, r.pLong(0), r.me());
            if (p.status != Store.WAIT_AUDIT) p.fromStatus = Store.editCode(p.status);
            apply(b, p, r.json());
            return ok();
        });
        b.route("DELETE", API + "/edits/{}", true, r -> {
            Post p = own(s, r.pLong(0), r.me());
            p.deleted = 1;
            p.updateTime = System.currentTimeMillis();
            return ok();
        });
        b.route("POST", API + "/edits/audit/{}", true, r -> ok(audit(own(s, r.pLong(0), r.me()))));
        b.route("POST", API + "/edits/publish/{}", true, r -> {
            publish(own(s, r.pLong(0), r.me()), (int) r.qLong("days", 0));
            return ok();
        });
        b.route("POST", API + "/edits/auditText", true, r -> {
            String word = blockedWord(r.q("text"));
            if (word != null) throw new ApiError("内容含有违禁词：" + word);
            return ok();
        });
        b.route("POST", API + "/edits/auditPhoto", true, r -> {
            if (!s.isOwnFile(r.q("url"))) throw new ApiError("图片审核未通过");
            return ok();
        });
        b.route("POST", API + "/oss", true, b::upload);
    }

    // ---- edits ----

    static long create(Backend b, User u, JsonObject dto) {
        Post p = b.store.addPost();
        p.userId = u.id;
        try {
            apply(b, p, dto);
        } catch (RuntimeException e) {
            b.store.posts.remove(p.id);
            throw e;
        }
        return p.id;
    }

    /** Takes type, title, modules and region from a PostInfoDTO; the post then waits for audit. */
    static void apply(Backend b, Post p, JsonObject dto) {
        if (p.deleted == 1) throw new ApiError("帖子已删除");
        int type = dto.has("type") ? dto.get("type").getAsInt() : p.type;
        if (!b.data.kindOfType.containsKey(type)) throw new ApiError("没有此帖子类型: " + type);
        JsonObject modules = dto.has("modules") && dto.get("modules").isJsonObject() ? dto.getAsJsonObject("modules") : new JsonObject();
        String title = UserApi.str(dto, "title").trim();
        if (title.isEmpty()) title = first(modules, "title").trim();
        if (title.isEmpty()) throw new ApiError("缺少标题");
        p.type = type;
        p.title = title;
        p.modules = modules.deepCopy();
        p.region = dto.has("region") && dto.get("region").isJsonObject() ? dto.getAsJsonObject("region").deepCopy() : new JsonObject();
        p.status = Store.WAIT_AUDIT;
        p.audited = false;
        p.auditReason = "";
        p.updateTime = System.currentTimeMillis();
    }

    /** The audit rule. Blocked: status 5 and a failed call. Else 1 when an online post went back online, 0 when it needs days. */
    static int audit(Post p) {
        if (p.status == Store.ON_LINE) return 1;
        if (p.status != Store.WAIT_AUDIT) throw new ApiError("帖子不在审核中");
        StringBuilder text = new StringBuilder(p.title);
        for (Map.Entry<String, JsonElement> m : p.modules.entrySet()) {
            for (String v : values(p, m.getKey())) text.append('\n').append(v);
        }
        String word = blockedWord(text.toString());
        if (word != null) {
            p.status = Store.AUDIT_BLOCK;
            p.auditReason = "含有违禁词：" + word;
            throw new ApiError("5", p.auditReason);
        }
        p.audited = true;
        if (p.fromStatus == Store.editCode(Store.ON_LINE) && p.expireTime > System.currentTimeMillis()) {
            p.status = Store.ON_LINE;
            return 1;
        }
        return 0;
    }

    static void publish(Post p, int days) {
        if (days < 1 || days > 3660) throw new ApiError("天数错误");
        if (p.status == Store.AUDIT_BLOCK) throw new ApiError("审核未通过，不能发布");
        if (p.status == Store.WAIT_AUDIT && !p.audited) throw new ApiError("帖子等待审核");
        long now = System.currentTimeMillis();
        p.status = Store.ON_LINE;
        p.publishTime = now;
        p.expireTime = now + days * DAY;
        p.updateTime = now;
    }

    static String blockedWord(String text) {
        if (text == null) return null;
        for (String w : BLOCKED_WORDS) if (text.contains(w)) return w;
        return null;
    }

    private static Post post(Store s, long id) {
        Post p = s.posts.get(id);
        if (p == null) throw new ApiError("帖子不存在");
        return s.refresh(p);
    }

    private static Post own(Store s, long id, User u) {
        Post p = post(s, id);
        if (p.userId != u.id) throw new ApiError("不是自己的帖子");
        if (p.deleted == 1) throw new ApiError("帖子已删除");
        return p;
    }

    // ---- searches (PostQueryDTO) ----

    static List<JsonObject> search(Backend b, JsonObject q, Integer pathType, User viewer) {
        Store s = b.store;
        Set<Integer> types = b.data.expand(ints(q.get("types")));
        if (types.isEmpty() && pathType != null) types = b.data.expand(List.of(pathType));
        Long userId = q.has("userId") && !q.get("userId").isJsonNull() ? q.get("userId").getAsLong() : null;
        double[] center = lngLatOf(q.get("location"));
        List<Post> hits = new ArrayList<>();
        for (Post p : s.posts.values()) {
            s.refresh(p);
            if (p.deleted == 1 || p.status != Store.ON_LINE) continue;
            if (!types.isEmpty() && !types.contains(p.type)) continue;
            if (userId != null && userId != 0 && p.userId != userId) continue;
            if (matches(b.data, p, q, center)) hits.add(p);
        }
        Comparator<Post> newest = Comparator.comparingLong((Post p) -> p.publishTime).reversed();
        String sort = q.has("sortCode") && !q.get("sortCode").isJsonNull() ? q.get("sortCode").getAsString() : "recommend";
        Comparator<Post> order = switch (sort) {
            case "newest" -> newest;
            case "price_asc" -> Comparator.comparingDouble((Post p) -> price(p, Double.MAX_VALUE)).thenComparing(newest);
            case "price_desc" -> Comparator.comparingDouble((Post p) -> -price(p, -Double.MAX_VALUE)).thenComparing(newest);
            case "nearest" -> center == null ? newest
                : Comparator.comparingDouble((Post p) -> distance(p, center)).thenComparing(newest);
            default -> Comparator.comparingInt((Post p) -> -(10 * p.likes.size() + 10 * p.collects.size() + p.viewCount))
                .thenComparing(newest);
        };
        hits.sort(order);
        boolean withUser = !q.has("hasUserInfo") || q.get("hasUserInfo").isJsonNull() || q.get("hasUserInfo").getAsBoolean();
        List<JsonObject> out = new ArrayList<>();
        for (Post p : hits) {
            JsonObject info = s.postInfo(p, viewer);
            if (!withUser) info.remove("user");
            out.add(info);
        }
        return out;
    }

    private static boolean matches(DataFiles d, Post p, JsonObject q, double[] center) {
        for (Map.Entry<String, JsonElement> e : entries(q, "eqItems")) {
            if (!anyStartsWith(values(p, e.getKey()), strings(e.getValue()))) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "inItems")) {
            if (!anyStartsWith(values(p, e.getKey()), strings(e.getValue()))) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "likeItems")) {
            String word = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim().toLowerCase() : "";
            if (word.isEmpty()) continue;
            StringBuilder hay = new StringBuilder();
            boolean whole = e.getKey().equals("title") || e.getKey().equals("keyword");
            if (whole) hay.append(p.title).append('\n');
            for (String code : whole ? p.modules.keySet() : Set.of(e.getKey())) {
                for (String v : values(p, code)) hay.append(v).append(' ').append(d.namesOf(v)).append('\n');
            }
            if (!hay.toString().toLowerCase().contains(word)) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "geNumbers")) {
            double min = e.getValue().getAsDouble();
            if (numbers(p, e.getKey()).stream().noneMatch(n -> n >= min)) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "leNumbers")) {
            double max = e.getValue().getAsDouble();
            if (numbers(p, e.getKey()).stream().noneMatch(n -> n <= max)) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "rangeNumbers")) {
            JsonArray range = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
            double min = range.size() > 0 && !range.get(0).isJsonNull() ? range.get(0).getAsDouble() : -Double.MAX_VALUE;
            double max = range.size() > 1 && !range.get(1).isJsonNull() ? range.get(1).getAsDouble() : Double.MAX_VALUE;
            if (numbers(p, e.getKey()).stream().noneMatch(n -> n >= min && n <= max)) return false;
        }
        for (Map.Entry<String, JsonElement> e : entries(q, "regionItems")) {
            JsonElement v = p.region.get(e.getKey());
            if (v == null || !v.isJsonPrimitive() || !strings(e.getValue()).contains(v.getAsString())) return false;
        }
        double width = q.has("mapWidth") && !q.get("mapWidth").isJsonNull() ? q.get("mapWidth").getAsDouble() : 0;
        double height = q.has("mapHeight") && !q.get("mapHeight").isJsonNull() ? q.get("mapHeight").getAsDouble() : 0;
        if (center != null && width > 0 && height > 0) {
            double[] at = Store.lngLat(p);
            // The app sends half the visible span (PostMapFragment.getVisibleBounds) as mapWidth/mapHeight.
            return at != null && Math.abs(at[0] - center[0]) <= width && Math.abs(at[1] - center[1]) <= height;
        }
        return true;
    }

    private static boolean anyStartsWith(List<String> values, List<String> wanted) {
        for (String w : wanted) {
            if (w.isBlank()) return true;
            for (String v : values) if (v.startsWith(w)) return true;
        }
        return false;
    }

    /** A module's "values" as strings: 2.0 gives "2", dict codes stay as they are. */
    static List<String> values(Post p, String code) {
        JsonElement m = p.modules.get(code);
        if (m == null || !m.isJsonObject() || !m.getAsJsonObject().has("values")) return List.of();
        return strings(m.getAsJsonObject().get("values"));
    }

    private static String first(JsonObject modules, String code) {
        JsonElement m = modules.get(code);
        if (m == null || !m.isJsonObject() || !m.getAsJsonObject().has("values")) return "";
        List<String> list = strings(m.getAsJsonObject().get("values"));
        return list.isEmpty() ? "" : list.get(0);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(strings(x));
        } else if (e.isJsonPrimitive()) {
            JsonPrimitive pr = e.getAsJsonPrimitive();
            double n = pr.isNumber() ? pr.getAsDouble() : Double.NaN;
            out.add(pr.isNumber() && n == Math.rint(n) && Math.abs(n) < 1e15 ? String.valueOf((long) n) : pr.getAsString());
        }
        return out;
    }

    private static List<Double> numbers(Post p, String code) {
        List<Double> out = new ArrayList<>();
        for (String v : values(p, code)) {
            try {
                out.add(Double.parseDouble(v));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return out;
    }

    private static double price(Post p, double missing) {
        List<Double> n = numbers(p, "price");
        return n.isEmpty() ? missing : n.get(0);
    }

    private static double distance(Post p, double[] c) {
        double[] at = Store.lngLat(p);
        return at == null ? Double.MAX_VALUE : Math.hypot(at[0] - c[0], at[1] - c[1]);
    }

    private static double[] lngLatOf(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        JsonArray a = e.getAsJsonArray();
        if (a.get(0).isJsonNull() || a.get(1).isJsonNull()) return null;
        return new double[] {a.get(0).getAsDouble(), a.get(1).getAsDouble()};
    }

    private static Set<Map.Entry<String, JsonElement>> entries(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().entrySet() : Set.of();
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        for (String s : strings(e)) {
            try {
                out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
                // not a post type
            }
        }
        return out;
    }

    private static JsonArray splitInts(String csv) {
        JsonArray a = new JsonArray();
        for (String part : csv.split(",")) if (!part.isBlank()) a.add(part.trim());
        return a;
    }

    // ---- seed: a seed user and a few posts per post type, through create, audit and publish ----

    private static final Map<Integer, List<String>> SEED_TITLES = Map.of(
        1, List.of("九成新手机", "实木书桌", "儿童自行车"),
        2, List.of("两室一厅出租", "近地铁单间", "精装公寓整租"),
        21, List.of("三室两厅出售", "学区房出售", "临街商铺出售"),
        3, List.of("招聘前端开发", "餐厅招聘服务员", "英语助教兼职"),
        4, List.of("2018年卡罗拉", "本田思域", "大众朗逸自动挡"),
        6, List.of("家庭保洁", "同城搬家", "家电维修"),
        5, List.of("周末跳蚤市场", "求推荐幼儿园", "小区停水通知"),
        7, List.of("面包店新品", "理发店会员", "社区菜店"));

    private static final int[] COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0xA1887F};

    static void seed(Backend b) {
        Store s = b.store;
        DataFiles d = b.data;
        synchronized (s) {
            User u = s.addUser("seed@pd.local", Store.randomHex(16), UserApi.EMAIL);
            u.nickname = "示例用户";
            u.phone = "13800000000";
            u.avatar = s.putFile(b.url(), "avatar.png", "image/png", png(0x4A90E2));
            u.location = new JsonObject();
            u.location.addProperty("city", "北京市");
            u.location.addProperty("showAddress", "北京市朝阳区");
            u.location.addProperty("latitude", 39.92);
            u.location.addProperty("longitude", 116.45);
            u.location.addProperty("userId", u.id);
            int k = 0;
            for (Map.Entry<Integer, String> t : d.kindOfType.entrySet()) {
                if (d.allTypes.contains(t.getKey())) continue;
                String image = s.putFile(b.url(), "seed.png", "image/png", png(COLORS[k / 3 % COLORS.length]));
                List<String> titles = SEED_TITLES.getOrDefault(t.getKey(), List.of("示例帖子1", "示例帖子2", "示例帖子3"));
                for (int i = 0; i < titles.size(); i++, k++) {
                    JsonObject dto = seedPost(d, t.getKey(), titles.get(i), image, i, k);
                    Post p = s.posts.get(create(b, u, dto));
                    audit(p);
                    publish(p, 30);
                    p.publishTime -= k * 60_000L;
                }
            }
        }
    }

    private static JsonObject seedPost(DataFiles d, int type, String title, String image, int i, int k) {
        JsonObject modules = new JsonObject();
        JsonObject region = new JsonObject();
        for (JsonElement e : d.template(type)) {
            JsonObject f = e.getAsJsonObject();
            String code = f.get("code").getAsString();
            JsonObject m = new JsonObject();
            JsonArray values = new JsonArray();
            switch (f.get("type").getAsInt()) {
                case 0 -> {
                    JsonArray urls = new JsonArray();
                    urls.add(image);
                    JsonArray size = new JsonArray();
                    size.add(240);
                    size.add(180);
                    JsonArray sizes = new JsonArray();
                    sizes.add(size);
                    m.add("imageUrls", urls);
                    m.add("imageSizes", sizes);
                }
                case 1 -> values.add(switch (code) {
                    case "title" -> title;
                    case "phone" -> "13800000000";
                    case "email" -> "seed@pd.local";
                    case "company" -> "示例公司";
                    default -> title + "，本地测试数据。";
                });
                case 2 -> {
                    values.add(switch (code) {
                        case "price" -> (i + 1) * 1000;
                        case "area" -> 50 + i * 20;
                        case "mileage" -> 3 + i;
                        default -> (i + 1) * 10;
                    });
                    String unit = f.has("unitCode") ? f.get("unitCode").getAsString() : "";
                    if (!unit.isEmpty()) m.addProperty("unitValue", pick(d, unit, 0));
                }
                case 3 -> values.add(pick(d, f.get("dictCode").getAsString(), i));
                case 4 -> values.add(String.valueOf(2017 + i));
                case 7 -> {
                    JsonArray loc = new JsonArray();
                    loc.add(Math.round((116.40 + 0.01 * (k % 10)) * 1e6) / 1e6);
                    loc.add(Math.round((39.90 + 0.01 * (k / 10)) * 1e6) / 1e6);
                    region.add("location", loc);
                    region.addProperty("title", "示例地点" + (k + 1));
                    region.addProperty("address", "北京市朝阳区示例路" + (k + 1) + "号");
                    region.addProperty("province", "北京市");
                    region.addProperty("city", "北京市");
                    region.addProperty("district", "朝阳区");
                    region.addProperty("adcode", "110105");
                    region.addProperty("citycode", "010");
                    region.addProperty("country", "中国");
                    region.addProperty("countryCode", "CN");
                    region.addProperty("business", "");
                    region.addProperty("addressType", 1);
                }
                default -> {
                }
            }
            if (!values.isEmpty()) m.add("values", values);
            if (m.size() > 0) modules.add(code, m);
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("title", title);
        dto.addProperty("type", type);
        dto.add("modules", modules);
        dto.add("region", region);
        return dto;
    }

    /** The i-th dict item under a dict code (items of its child dicts included). */
    private static String pick(DataFiles d, String dictCode, int i) {
        List<String> items = d.itemCodes.stream().filter(c -> c.startsWith(dictCode) && c.length() > dictCode.length()).toList();
        return items.isEmpty() ? "" : items.get(i % items.size());
    }

    /** A plain one-colour 240x180 PNG, written by hand. */
    private static byte[] png(int rgb) {
        int w = 240, h = 180;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
            out.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
