package sale.app.tsawaranibo.model;

import java.io.Serializable;

import sale.app.tsawaranibo.activity.Tile;

/**
 * Snapshot of a game in progress: moves, time and tiles. Serializing it also needs Tile to be
 * Serializable.
 */
public class PuzzleState implements Serializable {
	private int    moves;
	private int    time;
	private Tile[] tiles;
	
	public int getMoves() {
		return moves;
	}
	public void setMoves(int moves) {
		this.moves = moves;
	}
	public void setTiles(Tile[] tiles) {
		this.tiles = tiles;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public Tile[] getTiles() {
		return tiles;
	}
}
