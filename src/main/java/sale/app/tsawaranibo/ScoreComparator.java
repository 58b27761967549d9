package sale.app.tsawaranibo;

import java.util.Comparator;

import sale.app.tsawaranibo.model.PuzzleInfo;

/**
 * Orders score records by elapsed time, which they hold as milliseconds in text. Ascending
 * puts the fastest time first.
 */
public class ScoreComparator implements Comparator<PuzzleInfo> {

	private final boolean ascending;

	public ScoreComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(PuzzleInfo first, PuzzleInfo second) {
		int order = Long.compare(Long.parseLong(first.getElapsedTime()), Long.parseLong(second.getElapsedTime()));
		return ascending ? order : -order;
	}
}
