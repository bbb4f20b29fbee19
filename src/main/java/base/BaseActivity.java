package base;

import android.app.Activity;

/**
 * Base of the app's screens, in the place of the support library's activity.
 */
public class BaseActivity extends Activity {
}
