package sale.app.tsawaranibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import sale.app.tsawaranibo.util.PuzzleSettings;

/**
 * An OnItemClickListener that responds to clicks in the photo grid by 
 * storing the photo selection and launching the SlidePuzzleActivity.
 */
class PhotoPickListener implements AdapterView.OnItemClickListener{
	/**
	 * The position is saved before launch so SlidePuzzleActivity can read the chosen photo from
	 * settings.
	 */
	final ChoosePhotosGridActivity activity;
	PhotoPickListener(ChoosePhotosGridActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		PuzzleSettings.savePhotoPosition(activity.context,position);
		
		Intent intent = new Intent(activity.context, SlidePuzzleActivity.class);

		activity.startActivity(intent);
	
	}
}
