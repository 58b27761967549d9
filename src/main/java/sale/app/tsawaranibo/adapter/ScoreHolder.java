/*
 * Caches a score row's four text views for reuse by ScoreAdapter.
 */
package sale.app.tsawaranibo.adapter;

import android.widget.TextView;

class ScoreHolder {
	
    TextView rankView;
    TextView timeView;
    TextView movesView;
    TextView helpTakenView;
}
