package sale.app.tsawaranibo.model;

import java.io.Serializable;

/**
 * One solved game's score: elapsed time in ms and as shown, level key, position in its loaded
 * list, moves and whether hints were taken, all but the position as text. There is no
 * validation, so any field may be null or zero until set.
 */
public class PuzzleInfo implements Serializable {
	private String elapsedTime;
	private String level;
	private String time;
	private int    position;
	private String moves;
	private String hintTaken;
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setMoves(String moves) {
		this.moves = moves;
	}
	public String getMoves() {
		return moves;
	}
	
	public void setHintTaken(String hintTaken) {
		this.hintTaken = hintTaken;
	}
	public String getHintTaken() {
		return hintTaken;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}	
	public void setElapsedTime(String elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	public String getElapsedTime() {
		return elapsedTime;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel() {
		return level;
	}
}
