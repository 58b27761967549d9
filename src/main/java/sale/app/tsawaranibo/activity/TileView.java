/*
 * Draws and runs a sliding-tile puzzle on a grid of columns by columns cells, cutting each tile
 * out of a cover-scaled photo by its home index. startGame builds or adopts a board once the view
 * has a size, snapshots it as the starting layout and stores it as state 0. A touch goes through
 * startDrag, dragTiles and endDrag, which commits a slide through slideTo once it has moved past
 * half a tile, while move slides the gap one step in a direction. slideTo keeps misplaced current
 * step by step, and checkSolved fills the gap once it reaches zero.
 */
package sale.app.tsawaranibo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import java.util.HashMap;
import java.util.Random;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.model.PuzzleState;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

/**
 * Sliding-tile puzzle board. Each non-null tile's number is its home index and the single null
 * slot is the gap; misplaced counts tiles away from home, so zero means solved.
 */
public class TileView extends View{
	
	private static final String TAG = "sale.app.tsawaranibo.activity.TileView";
	
	/**
	 * Receives the delayed message that startGame posts when it is called before the view has a
	 * size.
	 */
	Handler handler = new TileViewHandler(this);
	
	boolean showNumbers;
	boolean showBorders;
	boolean useImage;
	
	private int photoResId;
	
	/**
	 * Board cells in row-major order at index columns*row+col, with null marking the gap.
	 */
	Tile[] tiles;
	Bitmap photo;
	/**
	 * Side length of the grid; rows equal columns, so a fresh shuffle has columns squared tiles.
	 */
	int columns;
	int numberTextSize;
	/**
	 * Chooses the gap's starting cell in a fresh shuffle: 0 is top-left, 1 is bottom-right, and
	 * any other value is random.
	 */
	int startMode;
	int textColor;
	int borderColor;
	int tileCount;
	/**
	 * Index of the tile being dragged, or -1 when no drag is under way; move does nothing while it
	 * is set.
	 */
	int selectedIndex;
	
	/**
	 * Last touch position, used to turn each drag event into a delta.
	 */
	float touchX;
	float touchY;
	/**
	 * Current drag displacement of the moving run, clamped between zero and one tile toward the
	 * gap.
	 */
	float offsetX;
	float offsetY;
	
	Paint paint;
	
	/**
	 * Snapshots keyed by int; key 0 holds the starting layout stored by startGame.
	 */
	private HashMap states;
	
	private boolean solved;
	
	private Context context;
	
	Chronometer timer;
	
	/**
	 * Number of tiles away from home, adjusted on each step by slideTo instead of being recounted.
	 */
	int misplaced;
	int emptyIndex;
	
	/**
	 * Board passed to the last startGame call, kept even when that call is deferred.
	 */
	Tile[] previousTiles;
	/**
	 * Deep copy of the starting board, read by restoreTiles callers through getInitialTiles, with
	 * its misplaced count and gap index below.
	 */
	Tile[] initialTiles;
	int initialMisplaced = 0;
	int initialEmpty;
	
	/**
	 * Turns screen coordinates into a cell index by subtracting the view's on-screen origin,
	 * dividing by tile size and clamping to the grid; x=250 on a 400-wide, 4-column view at the
	 * screen's left edge lands in column 2.
	 */
	private int tileAt(float x, float y) {
		float tileWidth = getTileWidth();
		float tileHeight = getTileHeight();
		
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		
		int col = (int) ((x - loc[0]) / tileWidth);
		int row = (int) ((y - loc[1]) / tileHeight);
		
		if (col >= columns) col = columns - 1;
		else if (col < 0) col = 0;
		
		if (row >= columns) row = columns - 1;
		else if (row < 0) row = 0;

		return columns * row + col;
	}

	/**
	 * A tile can slide when it shares the gap's row or column; with 4 columns and the gap at 5,
	 * indexes 7 and 13 qualify and 10 does not.
	 */
	private boolean isMovable(int tileIndex) {
		return (tileIndex / columns == emptyIndex / columns ||
				tileIndex % columns == emptyIndex % columns) &&
				tileIndex != emptyIndex;
	}

	/**
	 * Walks the gap one cell at a time toward newEmptyIndex, swapping it with each neighbour; a
	 * target outside the gap's row and column changes nothing.
	 */
	private void slideTo(int newEmptyIndex) {
		
		if (newEmptyIndex / columns == emptyIndex / columns) {
			while (emptyIndex < newEmptyIndex) {
				tiles = (Tile[]) AppUtils.swapItems(tiles, emptyIndex, emptyIndex + 1);
				// The tile just moved into the old gap cell lowers misplaced if it has reached
				// home there, raises it if the cell it left was its home, and leaves the count
				// alone otherwise; with the gap at 0 and tile 0 at index 1, one step drops
				// misplaced by one.
				if (tiles[emptyIndex].number == emptyIndex){
					misplaced--;
				}else if(tiles[emptyIndex].number == emptyIndex + 1){
					misplaced++;
				}
				emptyIndex++;
			}
			while (emptyIndex > newEmptyIndex) {
				tiles = (Tile[]) AppUtils.swapItems(tiles, emptyIndex, emptyIndex - 1);
				if (tiles[emptyIndex].number == emptyIndex){
					misplaced--;
				}else if(tiles[emptyIndex].number == emptyIndex - 1){
					misplaced++;
				}
				emptyIndex--;
			}
			// Only the gap's row needs repainting, because a horizontal slide keeps the gap in
			// that row.
			invalidateRow();
			
		} else if (newEmptyIndex % columns == emptyIndex % columns) {
			
			// Same bookkeeping as the row case, stepping a whole row (columns cells) at a time.
			while (emptyIndex < newEmptyIndex) {
				tiles = (Tile[]) AppUtils.swapItems(tiles, emptyIndex, emptyIndex + columns);
				if (tiles[emptyIndex].number == emptyIndex){
					misplaced--;
				}else if(tiles[emptyIndex].number == emptyIndex + columns){
					misplaced++;
				}
				emptyIndex += columns;
			}
			while (emptyIndex > newEmptyIndex) {
				tiles = (Tile[]) AppUtils.swapItems(tiles, emptyIndex, emptyIndex - columns);
				if (tiles[emptyIndex].number == emptyIndex){
					misplaced--;
				}else if(tiles[emptyIndex].number == emptyIndex - columns){
					misplaced++;
				}
				emptyIndex -= columns;
			}
			invalidateColumn();
		}
	}

	private void init() {
		setFocusable(true);

		paint = new Paint();
		paint.setAntiAlias(true);
		
		paint.setTextAlign(Paint.Align.CENTER);
		
		Typeface typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		paint.setTypeface(typeFace);
	}
	
	/**
	 * Adds to misplaced without resetting it, and skips the gap, so callers must zero it first.
	 */
	private void countMisplaced() {
		for (int i = 0; i < tileCount; i++) {
			if (tiles[i] != null && tiles[i].number != i)
				misplaced++;
		}
	}
	
	/**
	 * The division is done in integers before the float conversion, so 500 pixels over 3 columns
	 * gives 166 per tile.
	 */
	private float getTileWidth() {
		return getWidth() / columns;
	}

	private float getTileHeight() {
		return getHeight() / columns;
	}
	
	private void invalidateRow() {
		int tileHeight = (int) getTileHeight();
		// Pixel top of the gap's row; the band repainted reaches 5 pixels above and below it.
		int row = emptyIndex / columns * tileHeight;
		invalidate(0, row - 5, getRight(), row + tileHeight + 5);
	}
	
	private void invalidateColumn() {
		int tileWidth = (int) getTileWidth();
		int col = emptyIndex % columns * tileWidth;
		invalidate(col - 5, 0, col + tileWidth + 5, getBottom());
	}
	
	/**
	 * Places a tile numbered with the gap's own index into the gap so the finished picture draws
	 * whole; OR-ing 0xff000000 makes its random colour opaque.
	 */
	private void markSolved() {
		solved = true;
		tiles[emptyIndex] = new Tile(emptyIndex, new Random().nextInt() | 0xff000000);
		invalidate();
	}
	
	/**
	 * Returns a new PuzzleState carrying the gap, count and tiles stored under key, then removes
	 * the entry at key + 1 and leaves key in place; it returns null before any state is stored,
	 * and a key with no entry throws NullPointerException.
	 */
	public PuzzleState popState(int key) {
		PuzzleState state = null;
		if (states != null) {
			state = new PuzzleState();
			
			state.setEmptyIndex(((PuzzleState)states.get(key)).getEmptyIndex());
			state.setMisplaced(((PuzzleState)states.get(key)).getMisplaced());
			state.setTiles(((PuzzleState)states.get(key)).getTiles());
			
			states.remove(key + 1);
		}
		
		return state;
	}
	
	/**
	 * Uses timer directly, so a game must have been started or restored before this runs.
	 */
	public void applyTheme() {
		showNumbers = PuzzleSettings.isShowHintEnabled(context);
		textColor = context.getResources().getColor(R.color.white);
		borderColor = context.getResources().getColor(R.color.border_color);
		numberTextSize = (int) context.getResources().getDimension(R.dimen.hint_text_size);
		
		showBorders = true;
		useImage = true;
		
		timer.setTextColor(textColor);
		timer.setVisibility(View.VISIBLE);
	
		requestLayout();
		invalidate();
	}
	
	/**
	 * Selects the touched tile only if it can slide; otherwise selectedIndex stays -1 and later
	 * dragTiles calls return at once. The offsets start again from zero.
	 */
	public void startDrag(float x, float y) {
		int selected = tileAt(x, y);
		selectedIndex = isMovable(selected) ? selected : -1;
		touchX = x;
		touchY = y;
		
		offsetX = 0;
		offsetY = 0;
	}
	
	/**
	 * The map is created on first use, and a second put under the same key replaces the earlier
	 * state.
	 */
	public void putState(int key, PuzzleState state) {
		if (states == null)
			states = new HashMap();
		
		states.put(key, state);
	}
	
	/**
	 * Copies each tile into a new array, so later slides do not rearrange the state's array;
	 * columns and tileCount are left unchanged, so the state must match the current board size.
	 */
	public void restoreState(PuzzleState state, int startMode, Chronometer timer) {
		misplaced = state.getMisplaced();
		emptyIndex = state.getEmptyIndex();
		this.timer = timer;
		selectedIndex = -1;
		solved = false;
		this.startMode = startMode;
		
		Tile[] tileData = state.getTiles();
		
		tiles = new Tile[tileData.length];
		for (int i = 0; i < tileData.length; i++) {
			Tile data = tileData[i];
			if (data == null) {
				tiles[i] = null;
				continue;
			}
			tiles[i] = new Tile(data.number, data.color);
		}
		requestLayout();
		invalidate();
	}
	
	/**
	 * Resets misplaced and the gap to the values captured by the last startGame, so data should
	 * be that starting layout.
	 */
	public void restoreTiles(Tile[] data, int startMode, Chronometer timer) {
		
		misplaced = initialMisplaced;
		emptyIndex = initialEmpty;
		this.timer = timer;
		selectedIndex = -1;
		solved = false;
		this.startMode = startMode;
		
		tiles = new Tile[data.length];
		for (int i = 0; i < data.length; i++) {
			Tile t = data[i];
			if (t == null) {
				tiles[i] = null;
				continue;
			}
			tiles[i] = new Tile(t.number, t.color);
		}
		requestLayout();
		invalidate();
	}
	
	public void reloadHintSetting() {
		showNumbers = PuzzleSettings.isShowHintEnabled(context);
		requestLayout();
		invalidate();
	}
	
	/**
	 * Either deals a new shuffled board or adopts tileSet, then records that layout as the
	 * starting point and as state 0, and marks it solved at once if nothing is out of place.
	 */
	public void startGame(Tile[] tileSet, int startMode, Chronometer timer) {
		misplaced = 0;
		this.timer = timer;
		// selectedIndex must be -1 before the shuffle below, because move returns without sliding
		// while a drag is active.
		selectedIndex = -1;
		solved = false;
		
		this.startMode = startMode;
		previousTiles = tileSet;
		
		// Retry shortly until the view has been laid out
		if (getWidth() == 0 || getHeight() == 0) {
			handler.sendEmptyMessageDelayed(1, 5);
			return;
		}
		
		if (tileSet == null) {
			photo = loadScaledBitmap(this.getContext(), photoResId, getWidth(), getHeight());
			
			// The difficulty level serves directly as the side length, so level 4 gives a 16-tile
			// board.
			columns = PuzzleSettings.getDifficultyLevel(context);
			
			tileCount = columns * columns;
			
			Random rnd = new Random();
			
			tiles = new Tile[tileCount];
			// Start from the solved order; OR-ing 0xff000000 keeps each random colour opaque.
			for (int i = 0; i < tileCount; i++)
				tiles[i] = new Tile(i, rnd.nextInt() | 0xff000000);
			
			if (this.startMode == 0) emptyIndex = 0;
			else if (this.startMode == 1) emptyIndex = tileCount - 1;
			else emptyIndex = rnd.nextInt(tileCount);
			
			tiles[emptyIndex] = null;
			
			// Shuffling through legal gap moves from the solved order keeps the board solvable; a
			// move against an edge returns false without sliding, so fewer than columns*100 slides
			// may happen.
			for (int i = 0; i < columns * 100; i++)
				move(rnd.nextInt(4));
		} else {
			tiles = tileSet;
			tileCount = tileSet.length;
			// Side length comes from the array size, so 16 tiles give 4 columns; misplaced was
			// zeroed above, as countMisplaced requires.
			columns = (int) Math.sqrt(tileCount);
			countMisplaced();
			// The first null marks the gap; if there is none, emptyIndex keeps its previous value.
			for (int i = 0; i < tileCount; i++) {
				if (tileSet[i] == null) {
					emptyIndex = i;
					break;
				}
			}
		}
		
		initialTiles = null;
		// Deep copy of a fresh shuffle or a restored board, so later slides do not change the
		// starting snapshot.
		initialTiles = new Tile[tiles.length];
		for (int i=0; i < tiles.length;i++) {
			Tile data = tiles[i];
			if(data == null)
				initialTiles[i] = null;
			else initialTiles[i] = new Tile(data.number, data.color);
		}

		initialMisplaced = misplaced;
		initialEmpty = emptyIndex;

		// Snapshots from the previous board are dropped before the new state 0 is stored.
		clearStates();
		
		PuzzleState state = new PuzzleState();
		state.setEmptyIndex(emptyIndex);
		state.setMisplaced(misplaced);
		state.setTiles(initialTiles);
		
		putState(0,state);

		if (misplaced == 0) markSolved();
	}

	/**
	 * Commits the slide once the drag has passed half a tile, for example more than 60 pixels on a
	 * 120-wide tile, and returns true; otherwise it repaints the gap's column or row so the tiles
	 * return to place, and returns false.
	 */
	public boolean endDrag(float x, float y) {
		if (selectedIndex != -1) {
			if (Math.abs(offsetX) > getTileWidth() / 2f || 
				Math.abs(offsetY) > getTileHeight() / 2f) {
				slideTo(selectedIndex);
				selectedIndex = -1;
				return true;
			}
		}
			
		if (selectedIndex % columns == emptyIndex % columns) invalidateColumn();
		else if (selectedIndex / columns == emptyIndex / columns) invalidateRow();
			
		selectedIndex = -1;
		
		return false;
	}
	
	/**
	 * direction moves the gap: 0 down a row, 1 up a row, 2 right, 3 left. It returns false at the
	 * board's edge, for any other value, and during a drag.
	 */
	public boolean move(int direction) {
		if (selectedIndex >= 0) return false;

		switch (direction) {
		case 0: if (emptyIndex + columns < tileCount) slideTo(emptyIndex + columns);
				else return false;
				break;
		case 1: if (emptyIndex - columns >= 0) slideTo(emptyIndex - columns);
				else return false;
				break;
		// (emptyIndex + 1) % columns == 0 means the gap is already in the last column.
		case 2: if ((emptyIndex + 1) % columns != 0) slideTo(emptyIndex + 1);
				else return false;
				break;
		case 3: if (emptyIndex % columns != 0) slideTo(emptyIndex - 1);
				else return false;
				break;
		default: return false;
		}
		
		return true;
	}
	
	public void clearStates() {
		if (states != null) {
			states.clear();
			states = null;
		}
	}

	/**
	 * Adds the finger's movement since the last event to the offset along the shared column or
	 * row, then clamps it so tiles can move only toward the gap and by at most one tile. With
	 * 100-pixel tiles below the gap, dragging down leaves offsetY at 0, and dragging up 150 pixels
	 * stops it at -100.
	 */
	public void dragTiles(float x, float y) {
		if (selectedIndex < 0) return;

		int tileWidth = (int) getTileWidth();
		int tileHeight = (int) getTileHeight();
		
		if (selectedIndex % columns == emptyIndex % columns) {
			if (selectedIndex > emptyIndex) {
				offsetY += y - touchY;
				if (offsetY > 0) offsetY = 0;
				else if (Math.abs(offsetY) > tileHeight) offsetY = -tileHeight;
			} else {
				offsetY += y - touchY;
				if (offsetY < 0) offsetY = 0;
				else if (offsetY > tileHeight) offsetY = tileHeight;
			}
			
			touchY = y;
			invalidateColumn();
		} else if (selectedIndex / columns == emptyIndex / columns) {
			if (selectedIndex > emptyIndex) {
				offsetX += x - touchX;
				if (offsetX > 0) offsetX = 0;
				else if (Math.abs(offsetX) > tileWidth) offsetX = -tileWidth;
			} else {
				offsetX += x - touchX;
				if (offsetX < 0) offsetX = 0;
				else if (offsetX > tileWidth) offsetX = tileWidth;
			}
	
			touchX = x;
			invalidateRow();
		}
	}
	
	/**
	 * Stores a deep copy of the current board under key, so later slides leave the snapshot
	 * unchanged.
	 */
	public void saveState(int key) {
		PuzzleState state = new PuzzleState();
	
		state.setEmptyIndex(emptyIndex);
		state.setMisplaced(misplaced);
		
		Tile[] tileData = new Tile[tiles.length];
		for (int i=0; i < tiles.length;i++) {
			Tile data = tiles[i];
			if(data == null)
				tileData[i] = null;
			else tileData[i] = new Tile(data.number,data.color);
			
		}
		state.setTiles(tileData);
		putState(key, state);
	}
	
	public Tile[] getInitialTiles(){
		return initialTiles;
	}
	
	/**
	 * Sets solved and fills the gap the first time misplaced reaches zero; later calls return true
	 * without redrawing.
	 */
	public boolean checkSolved() {
		if (solved) return true;
		else if (misplaced == 0) {
			markSolved();
			return true;
		}
		
		return false;
	}
	
	public boolean isSolved() {
		return solved;
	}
	
	public Tile[] getTiles() {
		return tiles;
	}
	public Bitmap getPhoto(){
		return photo;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// A frame before the (deferred) start of the board has nothing to draw.
		if (columns == 0) return;
		
		// Reloads a missing or recycled photo at the current size; if it is still null or
		// recycled, the default drawable is loaded instead.
		if(photo == null || photo.isRecycled()){
			photo = TileView.loadScaledBitmap(this.getContext(), photoResId, getWidth(), getHeight());
		}
		
		if(photo == null || photo.isRecycled()){
			photo = TileView.loadScaledBitmap(this.getContext(), 
					R.drawable.default_image, getWidth(), getHeight());
		}
		
		float tileWidth = getTileWidth();
		float tileHeight = getTileHeight();

		for (int i = 0; i < tileCount; i++) {
			int y = i / columns;
			int x = i % columns;

			float tileX = x * tileWidth;
			float tileY = y * tileHeight;

			if (tiles[i] == null) continue;
				
			// While a drag is under way, every tile from the selected one to the gap takes the
			// same offset, so the whole run moves together.
			if (selectedIndex != -1) {
				int fromIndex = Math.min(selectedIndex, emptyIndex);
				int toIndex = Math.max(selectedIndex, emptyIndex);
				
				int from_x = fromIndex % columns;
				int from_y = fromIndex / columns;
				
				int to_x = toIndex % columns;
				int to_y = toIndex / columns;
					
				if (y >= from_y && y <= to_y && x == from_x)
					tileY += offsetY;
				if (x >= from_x && x <= to_x && y == from_y)
					tileX += offsetX;
			}
			
			if (useImage) {
				// The photo covers the view and may be larger, so the crop is centred by half the
				// overflow on each axis; the tile's number, its home cell, picks which part of the
				// picture it shows.
				int offsetX = (photo.getWidth() - getWidth()) / 2; 
				int offsetY = (photo.getHeight() - getHeight()) / 2;
				
				int tile_x = (int)(tiles[i].number % columns * tileWidth) + offsetX;
				int tile_y = (int)(tiles[i].number / columns * tileHeight) + offsetY;
				
				Rect src = new Rect(tile_x, tile_y, (int) (tile_x + tileWidth), 
						(int) (tile_y + tileHeight));
				Rect dst = new Rect((int) tileX, (int) tileY, (int) (tileX + tileWidth), 
						(int) (tileY + tileHeight));
				
				canvas.drawBitmap(photo, src, dst, paint);
			} else {
				paint.setColor(tiles[i].color);
				canvas.drawRect(tileX, tileY, tileX + tileWidth, tileY + tileHeight, paint);
			}

				
			if (showNumbers) {
				paint.setShadowLayer(5, 3, 3, Color.BLACK);
				paint.setColor(textColor);
				paint.setTextSize(numberTextSize);
				// Hints are 1-based, so tile 0 is labelled 1.
				canvas.drawText(String.valueOf(tiles[i].number + 1), tileX + tileWidth / 2, tileY + tileHeight / 2, paint);
			}
			
			if (showBorders) {
				Paint borderPaint = new Paint();
				float right = tileX + tileWidth - 1f;
				float bottom = tileY + tileHeight - 1f;
				// Four segments given as x1,y1,x2,y2 groups for the top, left, right and bottom
				// edges, drawn one pixel inside the tile.
				float points[] = {
						tileX, tileY, right, tileY, tileX, tileY, tileX, bottom,
						right, tileY, right, bottom, tileX, bottom, right, bottom };
				borderPaint.setColor(borderColor);
				canvas.drawLines(points, borderPaint);
			}
			
			// The shadow is cleared so it does not carry into the next tile's image or rectangle.
			paint.setShadowLayer(0, 0, 0, 0);
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		
		Context context= getContext();
		
		// Loads the photo as soon as a measured size exists, so the first onDraw does not have to
		// decode it.
		if(width > 0 && height > 0) {
		
			if(photo == null || photo.isRecycled()){
				photo = TileView.loadScaledBitmap(context, photoResId, width, height);
			}
			
			
			if(photo == null || photo.isRecycled()){
				photo = TileView.loadScaledBitmap(context, 
						R.drawable.default_image, width, height);
			}
		
		}
	}
	
	public void setPhotoResId(int resId) {
		this.photoResId = resId;
	}
	
	/**
	 * Decodes a drawable subsampled toward width by height, then scales it to cover that box while
	 * keeping its aspect ratio, so one side may be larger than the box.
	 */
	public static Bitmap loadScaledBitmap(Context context, int resourceId,
			int width, int height){
		Resources resources = context.getResources();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(resources, resourceId, options);
		options.inJustDecodeBounds = false;
		
		// These are integer ratios, so a 2000x1500 image for a 500x500 box gets inSampleSize
		// max(4, 3) = 4; an image smaller than the box gives 0, which BitmapFactory treats as 1.
		int ratio = Math.max(options.outWidth / width, options.outHeight / height);
		options.inSampleSize = ratio;
		
		int finalWidth = width;
		int finalHeight = height;
		
		// Scale so the bitmap covers the requested size while keeping its aspect ratio
		if(options.outWidth < options.outHeight){
			finalHeight = (int)Math.ceil( options.outHeight * ( (float) width / options.outWidth));
			if(finalHeight < height){
				finalWidth = (int)Math.ceil( width * ( (float) height / finalHeight));
				finalHeight = height;
			}
		}else{
			// A wider or square image scales by height first, so 2000x1000 for 600x400 becomes
			// 800x400.
			finalWidth = (int)Math.ceil( options.outWidth * ( (float) height / options.outHeight));
			if(finalWidth < width){
				finalHeight = (int)Math.ceil( height * ( (float) width / finalWidth));
				finalWidth = width;
			}
		}
		
		Bitmap photo = BitmapFactory.decodeResource(resources, resourceId, options);
		
		return Bitmap.createScaledBitmap(photo, finalWidth, finalHeight, false);
	}
	
	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public TileView(Context context) {
		super(context);
		this.context = context;
		init();
	}
}
