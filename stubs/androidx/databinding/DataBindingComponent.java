// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves: the component interface the data-binding compiler generates for the app.
package androidx.databinding;

/**
 * Holds the instances of instance binding adapters. The app's layouts use only static adapters,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}
