package android.databinding;

/**
 * The app's data binding component, in the form the data binding compiler generates. It is empty
 * because no layout of the app uses an instance binding adapter, so there is nothing to supply.
 */
public interface DataBindingComponent {
}
