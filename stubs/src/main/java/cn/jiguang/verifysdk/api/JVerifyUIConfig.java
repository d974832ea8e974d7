// Stand-in for the Jiguang one-click login SDK's JVerifyUIConfig (cn.jiguang.verifysdk.api): the
// look of the one-click login page. The stand-in never shows that page; the config only keeps what
// its Builder was given, readable by setting name (the setter's name without "set", e.g.
// "logBtnText"; two-value setters keep an Object[]).
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /** A view added to the page, in the nav bar or the page body. */
    public static class CustomView {
        public final View view;
        public final boolean inNavBar;
        public final boolean finishOnClick;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean inNavBar, boolean finishOnClick, JVerifyUIClickCallback callback) {
            this.view = view;
            this.inNavBar = inNavBar;
            this.finishOnClick = finishOnClick;
            this.callback = callback;
        }
    }

    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The value given to the named setter, or null if it was not called. */
    public Object get(String name) {
        return settings.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return put("statusBarHidden", hidden);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("sloganOffsetY", offsetY);
        }

        public Builder setLogoOffsetY(int offsetY) {
            return put("logoOffsetY", offsetY);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setLogoImgPath(String path) {
            return put("logoImgPath", path);
        }

        public Builder setNavTransparent(boolean transparent) {
            return put("navTransparent", transparent);
        }

        public Builder setNavReturnImgPath(String path) {
            return put("navReturnImgPath", path);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", new Object[]{baseColor, linkColor});
        }

        public Builder setPrivacyText(String before, String after) {
            return put("privacyText", new Object[]{before, after});
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            return put("privacyCheckboxHidden", hidden);
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            return put("privacyTextCenterGravity", center);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return put("privacyOffsetX", offsetX);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("privacyOffsetY", offsetY);
        }

        public Builder setCheckedImgPath(String path) {
            return put("checkedImgPath", path);
        }

        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, true, false, callback));
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, false, finishOnClick, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
