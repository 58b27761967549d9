package sale.app.tsawaranibo.model;

import java.io.Serializable;

import sale.app.tsawaranibo.activity.Tile;

/**
 * Snapshot of a game in progress: the count of misplaced tiles, the gap's index and the tiles.
 * Serializing it also needs Tile to be Serializable.
 */
public class PuzzleState implements Serializable {
	private int    misplaced;
	private int    emptyIndex;
	private Tile[] tiles;
	
	public int getMisplaced() {
		return misplaced;
	}
	public void setMisplaced(int misplaced) {
		this.misplaced = misplaced;
	}
	public void setTiles(Tile[] tiles) {
		this.tiles = tiles;
	}
	public int getEmptyIndex() {
		return emptyIndex;
	}
	public void setEmptyIndex(int emptyIndex) {
		this.emptyIndex = emptyIndex;
	}
	public Tile[] getTiles() {
		return tiles;
	}
}
