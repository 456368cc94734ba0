// Stand-in for the old Android support library's android.support.v4.app.Fragment (support-fragment,
// superseded by androidx and not on this class path): only the type, which Glide 3.7's
// Glide.with(...) and RequestManagerRetriever overloads name. The app passes no such fragment.
package android.support.v4.app;

public class Fragment {
}
