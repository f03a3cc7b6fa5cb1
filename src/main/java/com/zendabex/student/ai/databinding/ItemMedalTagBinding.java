/*
 * Abstract binding for the item_medal_tag layout. It exposes a background image and a tag name
 * view, and holds two bindable variables: a medal group and a MultiTypeAdapter. Both setters are
 * abstract, so the concrete subclass decides how the values reach the views. The getters return
 * the stored fields. The static inflate and bind overloads without a component route to the
 * deprecated ones with DataBindingUtil's default component, which inflate or bind item_medal_tag
 * and cast the result to this type.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.model.MedalGroup;

abstract public class ItemMedalTagBinding extends ViewDataBinding {

    // views
        @NonNull
        public final android.widget.ImageView tagBg;
        @NonNull
        public final android.widget.TextView tagNameView;

    // variables
        @androidx.databinding.Bindable
        protected MedalGroup mMedalGroup;

        @androidx.databinding.Bindable
        protected MultiTypeAdapter mAdapter;

    /**
     * The subclass supplies the views it mapped from the layout; this constructor only stores
     * them.
     */
    protected ItemMedalTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView tagBg
        , android.widget.TextView tagNameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagBg = tagBg;
        this.tagNameView = tagNameView;
    }
        /**
         * Implementations must store the group and trigger a rebind so the name and medal list
         * reach the views.
         */
        public abstract void setMedalGroup(@Nullable MedalGroup MedalGroup);
        @Nullable
        public MedalGroup getMedalGroup() {
            return mMedalGroup;
        }
        public abstract void setAdapter(@Nullable MultiTypeAdapter Adapter);
        @Nullable
        public MultiTypeAdapter getAdapter() {
            return mAdapter;
        }
    /**
     * With attachToRoot true and a non-null root, the new view is added to root; root also
     * provides layout params.
     */
    @NonNull
    public static ItemMedalTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes item_medal_tag resolves to this binding type; if not, it throws
        // ClassCastException.
        return (ItemMedalTagBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_medal_tag, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMedalTagBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemMedalTagBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_medal_tag, null, false, component);
    }
    /**
     * The view passed in must be the root of an inflated item_medal_tag layout.
     */
    @NonNull
    public static ItemMedalTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalTagBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMedalTagBinding)bind(component, view, com.zendabex.student.ai.R.layout.item_medal_tag);
    }
}
