/*
 * Abstract binding for the item_pack layout. It exposes an image view, a background view, a name
 * view and a state image view, and holds two bindable variables: a user avatar string and a pack
 * item. The setters are abstract, so the concrete subclass chooses which of them update views. The
 * static inflate and bind overloads without a component delegate to deprecated ones with
 * DataBindingUtil's default component, which inflate item_pack or bind an existing view and cast
 * the result.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.model.PackItem;

abstract public class ItemPackBinding extends ViewDataBinding {

    // views
        @NonNull
        public final android.widget.ImageView avatarDecorView;
        @NonNull
        public final android.view.View bg;
        @NonNull
        public final android.widget.TextView itemNameView;
        @NonNull
        public final android.widget.ImageView stateView;

    // variables
        @androidx.databinding.Bindable
        protected String mUserAvatar;

        @androidx.databinding.Bindable
        protected PackItem mItem;

    /**
     * Views come from the subclass, which maps them from the inflated layout; they are only stored
     * here.
     */
    protected ItemPackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarDecorView
        , android.view.View bg
        , android.widget.TextView itemNameView
        , android.widget.ImageView stateView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarDecorView = avatarDecorView;
        this.bg = bg;
        this.itemNameView = itemNameView;
        this.stateView = stateView;
    }
        public abstract void setUserAvatar(@Nullable String UserAvatar);
        @Nullable
        public String getUserAvatar() {
            return mUserAvatar;
        }
        /**
         * Implementations must store the item and trigger a rebind for its name and image to
         * appear.
         */
        public abstract void setItem(@Nullable PackItem Item);
        @Nullable
        public PackItem getItem() {
            return mItem;
        }
    /**
     * With attachToRoot true and a non-null root, the inflated view is added to root, which also
     * provides layout params.
     */
    @NonNull
    public static ItemPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes item_pack resolves to this binding type; if it does not, a
        // ClassCastException is thrown.
        return (ItemPackBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_pack, root, attachToRoot, component);
    }
    @NonNull
    public static ItemPackBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemPackBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_pack, null, false, component);
    }
    /**
     * The view must be the root of an inflated item_pack layout.
     */
    @NonNull
    public static ItemPackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPackBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPackBinding)bind(component, view, com.zendabex.student.ai.R.layout.item_pack);
    }
}
