package sale.app.tsawaranibo;

import android.app.Application;

/**
 * The app's Application. It keeps the package name so the share row can name the store page.
 */
public class PhotoPuzzleApplication extends Application {

	private static String packageName;

	@Override
	public void onCreate() {
		super.onCreate();
		packageName = getPackageName();
	}

	/**
	 * The store's web page for this app, as the rate row's web fallback opens it.
	 */
	public static String getShareApplicationUrl() {
		return "http://play.google.com/store/apps/details?id=" + packageName;
	}
}
