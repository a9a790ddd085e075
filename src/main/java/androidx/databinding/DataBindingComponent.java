package androidx.databinding;

/**
 * The app's binding component: the binding classes take it to reach instance binding adapters.
 * The app's one adapter (BaseLineMeasurementsActivity.setFont) is static, so it declares none.
 */
public interface DataBindingComponent {
}
