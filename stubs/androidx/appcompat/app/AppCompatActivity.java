// Stand-in for AndroidX AppCompat (served only as an AAR that needs resource merging): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike AndroidX, whose AppCompatActivity builds on FragmentActivity.
 */
public class AppCompatActivity extends Activity {}
