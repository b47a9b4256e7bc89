/*
 * Collects default skin attributes in a map and returns it through SkinAttrSource.
 */
package skin.attr;

import androidx.collection.SimpleArrayMap;

public class SkinAttrStore implements SkinAttrSource {
    /**
     * Default skin attributes, keyed by attribute name.
     */
    public SimpleArrayMap skinAttrs = new SimpleArrayMap();

    public void putSkinAttr(String skinAttrName, int resId) {
        // Putting an existing name again replaces its earlier resource id, and the int is boxed to
        // Integer.
        skinAttrs.put(skinAttrName, resId);
    }

    @Override
    public SimpleArrayMap getDefaultSkinAttrs() {
        // Returns the live map rather than a copy, so later puts are visible to anyone holding it.
        return skinAttrs;
    }

}
