// Stand-in for the app's real backend, which can't be had here: channels, dicts, templates, filters and sorts read from the app's own asset files.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DataFiles {
    private final JsonArray channels;
    private final JsonArray dicts;
    private final JsonObject templates;
    private final JsonObject filters;
    private final JsonObject sorts;
    /** post type code → kind code, isAll post types, kind code → its post types. */
    final Map<Integer, String> kindOfType = new LinkedHashMap<>();
    final Set<Integer> allTypes = new LinkedHashSet<>();
    final Map<String, List<Integer>> typesOfKind = new HashMap<>();
    /** dict and dict item code → name. */
    final Map<String, String> names = new HashMap<>();
    /** dict item codes in file order. */
    final List<String> itemCodes = new ArrayList<>();

    DataFiles(Path folder) {
        channels = read(folder, "channel.json", true).getAsJsonArray();
        dicts = read(folder, "dict.json", true).getAsJsonArray();
        templates = read(folder, "template.json", true).getAsJsonObject();
        JsonElement f = read(folder, "filter.json", false);
        JsonElement s = read(folder, "sort.json", false);
        filters = f == null ? new JsonObject() : f.getAsJsonObject();
        sorts = s == null ? new JsonObject() : s.getAsJsonObject();
        for (JsonElement k : channels) {
            String kind = k.getAsJsonObject().get("code").getAsString();
            JsonElement list = k.getAsJsonObject().get("postTypeList");
            if (list == null || !list.isJsonArray()) continue;
            for (JsonElement t : list.getAsJsonArray()) {
                int code = t.getAsJsonObject().get("code").getAsInt();
                kindOfType.put(code, kind);
                typesOfKind.computeIfAbsent(kind, x -> new ArrayList<>()).add(code);
                if (t.getAsJsonObject().get("isAll").getAsInt() == 1) allTypes.add(code);
            }
        }
        indexDicts(dicts);
    }

    private static JsonElement read(Path folder, String name, boolean required) {
        Path file = folder.resolve(name);
        if (!required && !Files.isRegularFile(file)) return null;
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void indexDicts(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject d = e.getAsJsonObject();
            names.put(d.get("code").getAsString(), d.get("name").getAsString());
            if (d.has("items") && d.get("items").isJsonArray()) {
                for (JsonElement i : d.getAsJsonArray("items")) {
                    String code = i.getAsJsonObject().get("code").getAsString();
                    names.put(code, i.getAsJsonObject().get("name").getAsString());
                    itemCodes.add(code);
                }
            }
            if (d.has("children") && d.get("children").isJsonArray()) indexDicts(d.getAsJsonArray("children"));
        }
    }

    /** Kinds with their post types; without hasAll the isAll entries are left out. */
    JsonArray channels(boolean hasAll) {
        JsonArray out = channels.deepCopy();
        if (!hasAll) {
            for (JsonElement k : out) {
                JsonElement list = k.getAsJsonObject().get("postTypeList");
                if (list != null && list.isJsonArray()) {
                    list.getAsJsonArray().asList().removeIf(t -> t.getAsJsonObject().get("isAll").getAsInt() == 1);
                }
            }
        }
        return out;
    }

    /** Base64 of the UTF-8 JSON array of dict trees. */
    String dictZip() {
        return Base64.getEncoder().encodeToString(dicts.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The JSON object {postType: base64 template JSON}, as text. */
    String templatesText() {
        return templates.toString();
    }

    /** One post type's template: a JSON array of form fields, or an empty array. */
    JsonArray template(int type) {
        JsonElement e = templates.get(String.valueOf(type));
        if (e == null) return new JsonArray();
        String text = new String(Base64.getMimeDecoder().decode(e.getAsString()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonArray();
    }

    JsonArray filters(int type) {
        return withType(filters.get(String.valueOf(type)), type);
    }

    JsonArray sorts(int type) {
        JsonElement list = sorts.has(String.valueOf(type)) ? sorts.get(String.valueOf(type)) : sorts.get("default");
        return withType(list, type);
    }

    private static JsonArray withType(JsonElement list, int type) {
        JsonArray out = new JsonArray();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("type", type);
            out.add(o);
        }
        return out;
    }

    /** The types a query names: an isAll type stands for every type of its kind. */
    Set<Integer> expand(Collection<Integer> types) {
        Set<Integer> out = new LinkedHashSet<>();
        for (int t : types) {
            out.add(t);
            if (allTypes.contains(t)) out.addAll(typesOfKind.getOrDefault(kindOfType.get(t), List.of()));
        }
        return out;
    }

    /** The code's name and the names of the dicts above it, e.g. a car model with its brand. */
    String namesOf(String code) {
        StringBuilder sb = new StringBuilder();
        for (String c = code; c.length() >= 3; c = c.substring(0, c.length() - 3)) {
            String n = names.get(c);
            if (n != null) sb.append(n).append(' ');
        }
        return sb.toString();
    }
}
