// Stand-in for the old Android support library's android.support.v4.app.FragmentActivity
// (support-fragment, superseded by androidx and not on this class path): only the type, which Glide
// 3.7's Glide.with(...) and RequestManagerRetriever overloads name and test contexts against. The app
// has no such activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
