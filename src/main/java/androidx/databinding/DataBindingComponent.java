package androidx.databinding;

/**
 * The generated binding component of this app. No binding adapter of the app is an instance
 * method (they are all static: view.binding.ViewBindingKt and RecyclerViewBinding), so the
 * component has no getters, and the Impls never call anything on it.
 */
public interface DataBindingComponent {
}
