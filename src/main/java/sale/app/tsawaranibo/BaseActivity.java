package sale.app.tsawaranibo;

import android.app.Activity;

/**
 * Common superclass of the app's screens after the splash.
 */
public class BaseActivity extends Activity {
}
