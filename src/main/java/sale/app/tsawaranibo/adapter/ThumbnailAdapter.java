/*
 * Grid adapter that shows photo resource ids as square thumbnails, sized so that the configured
 * number of columns fills the screen width. The constructor computes the thumbnail size once from
 * screen width, column count, spacing and padding, and keeps one LayoutParams for every cell.
 * getView decodes a bitmap sampled to that size, falling back to the launcher icon when decoding
 * returns null. setPhotos replaces the id list and refreshes the grid.
 */
package sale.app.tsawaranibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.AppUtils;

public class ThumbnailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList photoIds;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int gridWidth = 0;
    private float spacing = 0;
    private int columns = 0;
    private float padding = 0;
    /**
     * This single LayoutParams instance is shared by every thumbnail view.
     */
    private RelativeLayout.LayoutParams itemParams;
    
    public ThumbnailAdapter(Context c) {
        super();
        this.context = c;
        inflater = (LayoutInflater)this.context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridWidth = AppUtils.getScreenWidth(this.context);
        columns = this.context.getResources().getInteger(R.integer.grid_columns);
        spacing = this.context.getResources().getDimension(R.dimen.grid_view_spacing);
        padding = this.context.getResources().getDimension(R.dimen.grid_view_padding);
        // square thumbnails: screen width minus gaps and side padding, split across the columns
        double picsWidth = gridWidth - ((columns - 1)*spacing*1.0 + padding * 2 * 1.0);
        // The division truncates to int. For example, a width of 720, 3 columns, spacing 10 and
        // padding 20 give 720 - (20 + 40) = 660, so each thumbnail is 220 pixels square.
        thumbWidth = (int)(picsWidth/columns);
        thumbHeight = thumbWidth;
        itemParams = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
    }

    /**
     * Returns null while no list is set. Elements of the raw list are cast to Integer, so anything
     * else stored there throws.
     */
    public Integer getPhotoId(int which) {
        Integer value = null;

        if(this.photoIds != null){
            value = (Integer) photoIds.get(which);
        }

        return value;
    }
    
    public void setPhotos(ArrayList photos){
        this.photoIds = photos;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        int count = 0;

        if(photoIds != null){
            count = photoIds.size();
        }

        return count;
    }

    @Override
    public Object getItem(int pos) {
        return getPhotoId(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView (int i, View v, ViewGroup p){

    	ThumbnailHolder holder = null;
        
        if(v == null){ 
            v = this.inflater.inflate(R.layout.favorite_gridview_item, null);            
            holder = new ThumbnailHolder();
            holder.thumbnail = (ImageView)v.findViewById(R.id.thumbnail_imageview);
            // The size is applied only when a view is inflated; recycled views keep it.
            holder.thumbnail.setLayoutParams(itemParams);
            v.setTag(holder);
        }
        
        Integer photoId = getPhotoId(i);
        holder = (ThumbnailHolder)v.getTag(); 
        // Decoding runs on every bind, including for recycled cells, so scrolling back to a cell
        // decodes its photo again.
        Bitmap mainPhoto = AppUtils.decodeSampledBitmapFromResource(this.context, photoId, thumbWidth, thumbHeight);
        if (null != mainPhoto) {
            holder.thumbnail.setImageBitmap(mainPhoto);
        } else {
            holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        }
   
        return v;
    }    
}
