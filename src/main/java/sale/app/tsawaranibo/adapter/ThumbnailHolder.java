/*
 * Holds a grid cell's thumbnail view so that ThumbnailAdapter can reuse it.
 */
package sale.app.tsawaranibo.adapter;

import android.widget.ImageView;

class ThumbnailHolder {
    
	ImageView thumbnail;
}
