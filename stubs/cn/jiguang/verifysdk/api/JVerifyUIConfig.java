// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The look of the one-tap login page: the values the Builder was given, by setter name without
 * "set" (for example "LogoWidth"), and the custom views.
 */
public class JVerifyUIConfig {

    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder builder) {
        this.values = Collections.unmodifiableMap(new HashMap<>(builder.values));
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** A view added to the page, whether it closes the page when clicked, and its click callback. */
    public static final class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            return put("NavHidden", hidden);
        }

        public Builder setLogoWidth(int width) {
            return put("LogoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("LogoHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("LogoHidden", hidden);
        }

        public Builder setLogoOffsetY(int offsetY) {
            return put("LogoOffsetY", offsetY);
        }

        public Builder setLogoImgPath(String path) {
            return put("LogoImgPath", path);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("NumFieldOffsetY", offsetY);
        }

        public Builder setNumberColor(int color) {
            return put("NumberColor", color);
        }

        public Builder setNumberSize(int sizeSp) {
            return put("NumberSize", sizeSp);
        }

        public Builder setNumberTextBold(boolean bold) {
            return put("NumberTextBold", bold);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("SloganOffsetY", offsetY);
        }

        public Builder setSloganTextSize(int sizeSp) {
            return put("SloganTextSize", sizeSp);
        }

        public Builder setSloganTextColor(int color) {
            return put("SloganTextColor", color);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("LogBtnImgPath", path);
        }

        public Builder setLogBtnWidth(int width) {
            return put("LogBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("LogBtnHeight", height);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("LogBtnOffsetY", offsetY);
        }

        public Builder setLogBtnTextSize(int sizeSp) {
            return put("LogBtnTextSize", sizeSp);
        }

        public Builder setLogBtnText(String text) {
            return put("LogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("LogBtnTextColor", color);
        }

        /** The text around the privacy links: before, between one and two, between two and more, after. */
        public Builder setPrivacyText(String before, String join1, String join2, String after) {
            return put("PrivacyText", new String[]{before, join1, join2, after});
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("AppPrivacyTwo", new String[]{name, url});
        }

        public Builder setAppPrivacyNavTitle1(String title) {
            return put("AppPrivacyNavTitle1", title);
        }

        public Builder setAppPrivacyNavTitle2(String title) {
            return put("AppPrivacyNavTitle2", title);
        }

        /** Colours of the plain privacy text and of the links. */
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("AppPrivacyColor", new int[]{baseColor, linkColor});
        }

        /** Whether to show hint when login is tapped with the privacy box unchecked, and the toast to show. */
        public Builder enableHintToast(boolean enable, Toast toast) {
            put("HintToastEnabled", enable);
            return put("HintToast", toast);
        }

        public Builder setUncheckedImgPath(String path) {
            return put("UncheckedImgPath", path);
        }

        public Builder setCheckedImgPath(String path) {
            return put("CheckedImgPath", path);
        }

        public Builder setPrivacyCheckboxSize(int sizeDp) {
            return put("PrivacyCheckboxSize", sizeDp);
        }

        public Builder setPrivacyTextSize(int sizeSp) {
            return put("PrivacyTextSize", sizeSp);
        }

        /** Whether the privacy box starts checked. */
        public Builder setPrivacyState(boolean checked) {
            return put("PrivacyState", checked);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("PrivacyOffsetY", offsetY);
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
