// Stand-in for the operator one-click login SDK (com.mobile.auth.gatewayauth, Aliyun number auth; not served here): look of the
// authorization page; the stand-in shows no page, it only keeps the values.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter stores its argument under a key named after the setter and returns the builder, and
 * setAppPrivacyColor stores two keys. create() copies the map, so later setter calls do not change
 * a built config, and get gives null for any key never set.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarHidden(boolean v) { return put("statusBarHidden", v); }
        public Builder setDialogBottom(boolean v) { return put("dialogBottom", v); }
        public Builder setDialogHeight(int v) { return put("dialogHeight", v); }
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setNavReturnHidden(boolean v) { return put("navReturnHidden", v); }
        public Builder setNavReturnImgWidth(int v) { return put("navReturnImgWidth", v); }
        public Builder setNavReturnImgHeight(int v) { return put("navReturnImgHeight", v); }
        public Builder setNavReturnImgDrawable(Drawable v) { return put("navReturnImgDrawable", v); }
        public Builder setNavReturnScaleType(ImageView.ScaleType v) { return put("navReturnScaleType", v); }
        public Builder setWebNavReturnImgDrawable(Drawable v) { return put("webNavReturnImgDrawable", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setLogoImgDrawable(Drawable v) { return put("logoImgDrawable", v); }
        public Builder setLogoScaleType(ImageView.ScaleType v) { return put("logoScaleType", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoOffsetY_B(int v) { return put("logoOffsetY_B", v); }
        public Builder setSloganHidden(boolean v) { return put("sloganHidden", v); }
        public Builder setNumberSizeDp(int v) { return put("numberSizeDp", v); }
        public Builder setNumFieldOffsetY_B(int v) { return put("numFieldOffsetY_B", v); }
        public Builder setCheckboxHidden(boolean v) { return put("checkboxHidden", v); }
        public Builder setPrivacyBefore(String v) { return put("privacyBefore", v); }
        public Builder setAppPrivacyColor(int base, int link) { put("privacyBaseColor", base); return put("privacyLinkColor", link); }
        public Builder setPrivacyOffsetY_B(int v) { return put("privacyOffsetY_B", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnMarginLeftAndRight(int v) { return put("logBtnMarginLeftAndRight", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnOffsetY_B(int v) { return put("logBtnOffsetY_B", v); }
        public Builder setLogBtnTextSizeDp(int v) { return put("logBtnTextSizeDp", v); }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { return put("logBtnBackgroundDrawable", v); }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
