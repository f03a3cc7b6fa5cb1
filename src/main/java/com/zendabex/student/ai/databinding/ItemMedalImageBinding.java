/*
 * Abstract binding for the item_medal_image layout. It holds an image view, a name view and three
 * bindable variables: medal, unlocked flag and new flag. The setters are abstract, so a concrete
 * subclass must store each value and schedule the view update. Static inflate and bind factories
 * create or attach the binding. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, and those inflate the layout or bind an existing view and
 * then cast the result.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

abstract public class ItemMedalImageBinding extends ViewDataBinding {

    // views
        @NonNull
        public final android.widget.ImageView medalImageView;
        @NonNull
        public final android.widget.TextView medalNameView;

    // variables
        @androidx.databinding.Bindable
        protected com.zendabex.student.ai.model.Medal mMedal;

        @androidx.databinding.Bindable
        protected java.lang.Boolean mIsUnlocked;

        @androidx.databinding.Bindable
        protected java.lang.Boolean mIsNew;

    /**
     * The views arrive already located by the subclass, which maps them from the inflated layout
     * before calling this constructor.
     */
    protected ItemMedalImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView medalImageView
        , android.widget.TextView medalNameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.medalImageView = medalImageView;
        this.medalNameView = medalNameView;
    }
        /**
         * Implementations are expected to store the value and request a rebind, since the getter
         * only returns the stored field.
         */
        public abstract void setMedal(@Nullable com.zendabex.student.ai.model.Medal Medal);
        @Nullable
        public com.zendabex.student.ai.model.Medal getMedal() {
            return mMedal;
        }
        public abstract void setIsUnlocked(@Nullable java.lang.Boolean IsUnlocked);
        @Nullable
        public java.lang.Boolean getIsUnlocked() {
            return mIsUnlocked;
        }
        public abstract void setIsNew(@Nullable java.lang.Boolean IsNew);
        @Nullable
        public java.lang.Boolean getIsNew() {
            return mIsNew;
        }
    /**
     * When attachToRoot is true and root is non-null, the inflated view is added to root; a
     * non-null root also supplies its layout params.
     */
    @NonNull
    public static ItemMedalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout id resolving to this binding type; another type makes it
        // throw ClassCastException.
        return (ItemMedalImageBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_medal_image, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the item is returned unattached and without layout params from a
     * parent.
     */
    @NonNull
    public static ItemMedalImageBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemMedalImageBinding)inflateInternal(inflater, com.zendabex.student.ai.R.layout.item_medal_image, null, false, component);
    }
    /**
     * The view must be the root of an inflated item_medal_image layout for the cast in the
     * overload below to succeed.
     */
    @NonNull
    public static ItemMedalImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMedalImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMedalImageBinding)bind(component, view, com.zendabex.student.ai.R.layout.item_medal_image);
    }
}
