/*
 * Shows the photos from PhotoRepository as a grid of thumbnails, with an ads strip below. onCreate
 * binds the views, wires item taps to a PhotoPickListener and updates the ads area. It then loads
 * the photo list and hands it to a ThumbnailAdapter that is created on first use. The result is
 * set to RESULT_CANCELED up front, so the caller receives a cancel unless another path sets a
 * different result.
 */
package sale.app.tsawaranibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.adapter.ThumbnailAdapter;
import sale.app.tsawaranibo.data.PhotoRepository;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class ChoosePhotosGridActivity extends BaseActivity {
	
	Context context;
	
	private GridView gridView;
	private ThumbnailAdapter adapter;
	private ArrayList photos;
	private TextView errorView;
	private View bottomContainer;
	private RelativeLayout adsView;
	
	/**
	 * The grid appears only for a non-null, non-empty list, which also reveals the bottom
	 * container and hides the error view. Otherwise no adapter is created and both views keep the
	 * visibility the layout gives them.
	 */
	private void showGrid() {
        if (photos != null && photos.size() > 0) {
            // The adapter is built once and reused, so later calls only swap its list.
            if (null == adapter) {
                adapter = new ThumbnailAdapter(context);
                gridView.setAdapter(adapter);
            }
            this.adapter.setPhotos(photos);
            bottomContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }
	
	private void updateAds(){
        if(PuzzleSettings.isAdsRemoved(this.context)){
            this.adsView.setVisibility(View.GONE);
        } else {
            this.adsView.setVisibility(View.VISIBLE);
            AppUtils.showAd(this, adsView);
        }
    }
	
	private void bindViews() {
	    this.adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
	    this.bottomContainer = findViewById(R.id.bottom_container_view);
	    this.errorView = (TextView) findViewById(R.id.error_textview);
		this.gridView = (GridView) findViewById(R.id.grid_view);
		this.gridView.setOnItemClickListener(new PhotoPickListener(this));
		updateAds();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_favorite_photos_layout);
		setResult(RESULT_CANCELED);
		context = this;
		bindViews();
		// This must run after bindViews, because showGrid touches gridView, errorView and
		// bottomContainer, which are null until bindViews assigns them.
		this.photos = PhotoRepository.getInstance().getPhotos();
		showGrid();
	}

	@Override
	public void onDestroy() {
		if (null != context) {
			context = null;
			super.onDestroy();
		}
	}
}
