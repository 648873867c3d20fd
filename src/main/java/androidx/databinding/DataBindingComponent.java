package androidx.databinding;

/**
 * The binding component the data binding compiler generates for this app. No layout uses an
 * instance binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
