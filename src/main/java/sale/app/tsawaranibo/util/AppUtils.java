/*
 * Static helpers share one lazily created MediaPlayer, one vibrator and two raw-resource
 * descriptors across all calls, so each new sound resets whatever the player was doing and
 * resetSound stops it. Bitmaps are decoded twice, first for bounds only and then scaled by
 * calculateInSampleSize. Banner ads load only while a network is connected; otherwise their
 * container is hidden. The remaining helpers report screen size, screen width and connectivity,
 * and swap two array slots in place.
 */
package sale.app.tsawaranibo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import sale.app.tsawaranibo.R;

public class AppUtils {
	private static Vibrator vibrator;
    private static MediaPlayer mediaPlayer;
    /**
     * Descriptor for the last nonzero sound id passed to playSound; it stays open between calls
     * and is closed only when another nonzero id arrives.
     */
    private static AssetFileDescriptor fileDescriptor;
    /**
     * Opened on the first playSound call and reused for every applause after that.
     */
    private static AssetFileDescriptor applauseDescriptor;
    
    // Picks a sample size so that the decoded bitmap is close to the requested size
    // and holds at most twice the requested number of pixels.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    	int height = options.outHeight;
    	int width  = options.outWidth;
    	int inSampleSize;
    	if (height <= reqHeight && width <= reqWidth) {
    		inSampleSize = 1;
    	}
    	else {
    		// Starts from the smaller rounded ratio: 2000 wide by 1000 high into 500x500 gives a
    		// height ratio of 2 and a width ratio of 4, and 2 is kept.
    		inSampleSize = Math.round((float) height / reqHeight);
    		int widthRatio = Math.round((float) width / reqWidth);
    		if (inSampleSize >= widthRatio) {
    			inSampleSize = widthRatio;
    		}
    		float totalPixels = width * height;
    		float totalReqPixelsCap = reqWidth * reqHeight * 2;
    		// Raises the divisor until the sampled pixel count fits the cap; in that example
    		// 2,000,000 / (2*2) = 500,000 equals the 500,000 cap, so the result stays 2.
    		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
    			inSampleSize++;
    		}
    	}
    	return inSampleSize;
    }
    
    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
    	Bitmap bitmap;
    	try {
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// This pass fills outWidth and outHeight without allocating pixels, and
    		// calculateInSampleSize needs those before the real decode.
    		options.inJustDecodeBounds = true;
    		BitmapFactory.decodeResource(context.getResources(), resId, options);
    		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    		options.inJustDecodeBounds = false;
    		bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
    	}
    	catch (Throwable t) {
    		t.printStackTrace();
    		if (t instanceof OutOfMemoryError) {
    			System.gc();
    		}
    		bitmap = null;
    	}
    	return bitmap;
    }
    
    public static void resetSound() {
    	if (mediaPlayer != null) {
    		mediaPlayer.reset();
    	}
    }
    
    // Sound type 1 plays the given resource, type 3 plays the applause.
    public static void playSound(Context context, int soundResId, int soundType, boolean loop) {
    	if (context != null) {
    		try {
    			if (mediaPlayer == null) {
    				mediaPlayer = new MediaPlayer();
    			}
    			// A zero id keeps the previous descriptor, so type 1 replays the last sound given;
    			// another id closes it before opening its own.
    			if (soundResId != 0) {
    				if (fileDescriptor != null) {
    					fileDescriptor.close();
    				}
    				fileDescriptor = context.getResources().openRawResourceFd(soundResId);
    			}
    			if (applauseDescriptor == null) {
    				applauseDescriptor = context.getResources().openRawResourceFd(R.raw.applause);
    			}
    			AssetFileDescriptor descriptor;
    			// Any other type leaves descriptor null, so the call ends in the catch after the
    			// reset and nothing plays.
    			if (soundType == 1) {
    				descriptor = fileDescriptor;
    			}
    			else if (soundType == 3) {
    				descriptor = applauseDescriptor;
    			}
    			else {
    				descriptor = null;
    			}
    			mediaPlayer.reset();
    			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
    					descriptor.getDeclaredLength());
    			mediaPlayer.prepare();
    			mediaPlayer.setOnPreparedListener(new RestartOnPrepared());
    			mediaPlayer.setOnCompletionListener(new LoopOnCompletion(loop));
    		}
    		catch (Exception e) {
    			// Sound is optional; failures are ignored
    		}
    	}
    }
    
    public static void vibrate(Context context, long duration) {
    	if (vibrator == null) {
    		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	}
    	if (vibrator != null) {
    		// A zero duration becomes a 50 ms pulse.
    		long vibrateTime = duration == 0L ? 50L : duration;
    		vibrator.vibrate(vibrateTime);
    	}
    }
    
    public static void showAd(Context context, RelativeLayout relativeLayout) {
    	if (AppUtils.isNetworkConnected(context)) {
    		AdRequest adRequest = new AdRequest.Builder().build();   
    		// The cast requires the context to be an Activity.
    		AdView adView       = new AdView((Activity)context);
    		adView.setAdSize(AdSize.BANNER);
    		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    		adView.loadAd(adRequest);
    		// Clearing the container first keeps a single banner in it across repeated calls.
    		relativeLayout.removeAllViews();
    		relativeLayout.addView(adView);    		
    	}
    	else {
    		relativeLayout.setVisibility(View.GONE);
    	}
    }
	
	public static boolean isLargeScreen(Context context) {
		if (context == null) {
			return false;
		}
		
		// Masking isolates the size bits; large and xlarge both compare at or above
		// SCREENLAYOUT_SIZE_LARGE, so both count.
		int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
		
		boolean largeORxlarge = false;
		
		if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			largeORxlarge = true;
		}
		
		return largeORxlarge;
	}
	
	/**
	 * Swaps in place and returns the same array; an index outside 0..length-1 leaves it untouched,
	 * so swapItems(a, 0, a.length) changes nothing.
	 */
	public static Object[] swapItems(Object[] items, int first, int second) {
		if (first < items.length && second < items.length && first >= 0 && second >= 0) {
			Object temp = items[first];
			items[first] = items[second];
			items[second] = temp;
		}
		return items;
	}
	
	public static int getScreenWidth(Context c) {
	    DisplayMetrics dm = c.getResources().getDisplayMetrics();
	    return dm.widthPixels;
	}
	
	public static boolean isNetworkConnected(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager)c.getSystemService(Activity.CONNECTIVITY_SERVICE);
        
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) return false;
        NetworkInfo.State state = activeNetworkInfo.getState();
        // Only a CONNECTED state counts; a connecting network or no active network gives false.
        return (state == NetworkInfo.State.CONNECTED);   
	}
   
}
