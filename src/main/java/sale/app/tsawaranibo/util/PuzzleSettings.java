/*
 * Saves and loads puzzle settings in one private preferences file, setting_puzzle_pref, with each
 * setting under its own key that a save method writes and a getter reads. Saves use commit, which
 * writes before returning; its result is ignored. Getters fall back to defaults when a key is
 * absent: difficulty 3, photo position and empty location 0, sound and vibration on, hints off. No
 * method here writes ads_removed, so isAdsRemoved reads false unless that key holds true.
 */
package sale.app.tsawaranibo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PuzzleSettings {

    /**
     * putBoolean unboxes the Boolean argument, so passing null throws a NullPointerException; the
     * same holds for the sound and vibrate setters.
     */
    public static void saveShowHintEnabled(Context mContext, Boolean hinttype) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE).edit();
        editor.putBoolean("showhint_enable_disable", hinttype);
        editor.commit();
    }

    /**
     * The key must match the one in getDifficultyLevel; if either side is renamed, the getter
     * returns its default of 3.
     */
    public static void saveDifficultyLevel(Context mContext, int difftype) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE).edit();
       editor.putInt("difficulty_level", difftype);
        editor.commit();
    }

    public static void savePhotoPosition(Context mContext, int phototype) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE).edit();
        editor.putInt("photo_position", phototype);
        editor.commit();
    }

    /**
     * Stored as a plain int with no range check, and getEmptyLocation returns 0 until something is
     * saved.
     */
    public static void saveEmptyLocation(Context mContext, int emptyLocType) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE).edit();
        editor.putInt("empty_location", emptyLocType);
        editor.commit();
    }

    public static void saveSoundEnabled(Context mContext, Boolean soundtype) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE).edit();
        editor.putBoolean("sound_enable_disable", soundtype);
        editor.commit();
    }

    public static void saveVibrateStatus(Context mContext, Boolean vibtype) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("setting_puzzle_pref",Activity.MODE_PRIVATE).edit();
        editor.putBoolean("vibrate_status", vibtype);
        editor.commit();
    }

   /**
    * Before any save this returns the default 3; after saveDifficultyLevel(ctx, 4) it returns 4.
    */
   public static int getDifficultyLevel(Context mContext) {
        int difftype = 3;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE);
        difftype = prefs.getInt("difficulty_level", difftype);
        return difftype;
    }

    public static int getPhotoPosition(Context mContext) {
        int phototype = 0;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE);
        phototype = prefs.getInt("photo_position", phototype);
        return phototype;
    }

    public static int getEmptyLocation(Context mContext) {
        int emptylocType = 0;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE);
        emptylocType = prefs.getInt("empty_location", emptylocType);
        return emptylocType;
    }

    /**
     * Sound defaults to enabled, so a fresh install plays sounds until saveSoundEnabled stores
     * false.
     */
    public static boolean isSoundEnabled(Context mContext) {
        boolean soundtype = true;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE);
        soundtype = prefs.getBoolean("sound_enable_disable", soundtype);
        return soundtype;
    }
    public static boolean isAdsRemoved(Context mContext) {
    	boolean removeAd = false;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",Activity.MODE_PRIVATE);
        removeAd = prefs.getBoolean("ads_removed", removeAd);
        return removeAd;
    }
    
    
    public static boolean isVibrateEnabled(Context mContext) {
        boolean vibStatus = true;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",Activity.MODE_PRIVATE);
        vibStatus = prefs.getBoolean("vibrate_status", vibStatus);
        return vibStatus;
    }


    /**
     * Hints default to off until saveShowHintEnabled stores true.
     */
    public static boolean isShowHintEnabled(Context mContext) {
        boolean hinttype = false;
        SharedPreferences prefs = mContext.getSharedPreferences("setting_puzzle_pref",
                Activity.MODE_PRIVATE);
        hinttype = prefs.getBoolean("showhint_enable_disable", hinttype);
        return hinttype;
    }
}
