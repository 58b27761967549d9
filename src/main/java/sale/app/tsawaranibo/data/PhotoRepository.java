/*
 * Supplies the puzzle photos as one shared list of five drawable ids, built on first use, where a
 * photo's list position is its place in play order.
 */
package sale.app.tsawaranibo.data;

import java.util.ArrayList;

import sale.app.tsawaranibo.R;

/**
 * The puzzle photos, as drawable resource ids in play order.
 */
public class PhotoRepository {

	private static PhotoRepository instance;

	private final ArrayList photos = new ArrayList();

	private PhotoRepository() {
		photos.add(R.drawable.photo_1);
		photos.add(R.drawable.photo_2);
		photos.add(R.drawable.photo_3);
		photos.add(R.drawable.photo_4);
		photos.add(R.drawable.photo_5);
	}

	/**
	 * Synchronized so two first calls cannot each build their own list.
	 */
	public static synchronized PhotoRepository getInstance() {
		if (instance == null)
			instance = new PhotoRepository();
		return instance;
	}

	public ArrayList getPhotos() {
		return photos;
	}
}
