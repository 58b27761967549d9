/*
 * Robolectric tests of navigation. Each home row must start its own screen, and the photo grid
 * must show one thumbnail per repository photo, store the tapped position and open the game with
 * that photo. Started intents are taken from the shadow activity rather than run, and the last
 * test builds the game from the captured intent to check which drawable its board received.
 */
package sale.app.tsawaranibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.data.PhotoRepository;
import sale.app.tsawaranibo.util.PuzzleSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPhotoPickerTest {

	@Test
	public void eachHomeEntryOpensItsScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// entries[i] must start screens[i]; the two arrays are matched by index.
		int[] entries = {R.id.new_game_layout, R.id.slidepuzzle_scores_layout, R.id.setting_layout};
		Class<?>[] screens = {ChoosePhotosGridActivity.class, ScoreActivity.class, SettingsActivity.class};

		for (int i = 0; i < entries.length; i++) {
			// Each click queues one started intent, and getNextStartedActivity takes them off in
			// the order they were started.
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pickingAThumbnailPlaysThatPhoto() {
		ChoosePhotosGridActivity picker = Robolectric.buildActivity(ChoosePhotosGridActivity.class).setup().get();
		GridView grid = picker.findViewById(R.id.grid_view);
		// Runs the main looper's pending work so the grid has created its children and loaded
		// their thumbnails.
		SlidePuzzleActivityTest.idle(50);

		assertEquals(PhotoRepository.getInstance().getPhotos().size(), grid.getAdapter().getCount());
		assertEquals(View.GONE, picker.findViewById(R.id.error_textview).getVisibility());
		View third = grid.getChildAt(2);
		assertNotNull(((ImageView) third.findViewById(R.id.thumbnail_imageview)).getDrawable());

		// Position and id are both 2, which is the third photo.
		grid.performItemClick(third, 2, 2);

		assertEquals(2, PuzzleSettings.getPhotoPosition(picker));
		Intent game = shadowOf(picker).getNextStartedActivity();
		assertEquals(SlidePuzzleActivity.class.getName(), game.getComponent().getClassName());
		SlidePuzzleActivity activity = Robolectric.buildActivity(SlidePuzzleActivity.class, game).setup().get();
		// The board's photoResId must be the repository's third entry, the one that was tapped.
		assertEquals(PhotoRepository.getInstance().getPhotos().get(2),
				ReflectionHelpers.getField(activity.tileView, "photoResId"));
	}
}
