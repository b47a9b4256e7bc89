/*
 * Gives callers a map of default skin attributes.
 */
package skin.attr;

import androidx.collection.SimpleArrayMap;

public interface SkinAttrSource {
    SimpleArrayMap getDefaultSkinAttrs();
}
