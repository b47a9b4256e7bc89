package app.util;

import com.google.gson.JsonPrimitive;
import java.util.HashMap;
import java.util.Set;

public abstract class JsonMapWriter {

    /**
     * Key order follows HashMap iteration, so it is unspecified. An empty map writes {}. Keys and
     * values are written as escaped JSON strings.
     */
    public static void appendMapAsJson(StringBuilder writer, HashMap<String,String> params) {
        writer.append("{");
        boolean first = true;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (!first) {
                writer.append(",");
            }
            String value = params.get(key);
            writer.append(new JsonPrimitive(key)).append(":");
            // A null value becomes the bare literal null, not a quoted string.
            if (value == null) {
                writer.append("null");
            } else {
                writer.append(new JsonPrimitive(value));
            }
            first = false;
        }
        writer.append("}");
    }
}
