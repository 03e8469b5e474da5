package android.databinding;

/**
 * The app's binding component; it declares nothing, since the app has no binding adapters.
 */
public interface DataBindingComponent {
}
