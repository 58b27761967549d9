/*
 * List adapter that renders PuzzleInfo scores as numbered rows showing moves, time and whether a
 * hint was taken, with one row highlighted. Rows are recycled through a ScoreHolder stored in each
 * view's tag. setScores swaps the list and refreshes the view. release clears the list, inflater
 * and context, after which the count is zero.
 */
package sale.app.tsawaranibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.model.PuzzleInfo;

public class ScoreAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList scores;
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted until
	 * setSelected names another.
	 */
	private int selected;
	private String yesLabel;
	private String noLabel;
	
	public ScoreAdapter(Context c) {
	    super();
    	this.context = c;
    	// The yes and no labels are read once here rather than on every row bind.
    	yesLabel = context.getString(R.string.yes);
    	noLabel = context.getString(R.string.no);
    	this.inflater = (LayoutInflater)c.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void release(){
		this.scores = null;
		this.inflater = null;
		this.context = null;
	}
	
	public void setSelected(int num){
	    this.selected = num;
	}
	
	public void setScores(ArrayList s){
        this.scores = s;
        this.notifyDataSetChanged();
    }
	
	/**
	 * Returns null while no list is set. An index outside the list throws from ArrayList.get.
	 */
	public PuzzleInfo getScore(int which){
	    PuzzleInfo value = null;
	    
	    if(this.scores != null){
	        value = (PuzzleInfo) scores.get(which);
	    }
	    
	    return value;
	}

	@Override
	public int getCount() {
	    int count = 0;
	    
		if(this.scores != null){
		    count = scores.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int which) {
		return getScore(which);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView (int i, View v, ViewGroup parent){
	    PuzzleInfo score = getScore(i);
	    ScoreHolder holder = null;
	    // A null view is inflated and given a new holder; a recycled view already carries one in
	    // its tag.
	    if(v == null){ 
         v = this.inflater.inflate(R.layout.scorelist_layout, null);           
         holder = new ScoreHolder();
         holder.rankView = (TextView)v.findViewById(R.id.no_textview);
         holder.timeView = (TextView)v.findViewById(R.id.time_textview);
         holder.movesView = (TextView)v.findViewById(R.id.moves_textview);
         holder.helpTakenView = (TextView)v.findViewById(R.id.helptaken_textview);
         v.setTag(holder);
	    }
	    
	    holder = (ScoreHolder) v.getTag();
        
	    // With no score for this position, the view is returned unbound and keeps whatever text a
	    // recycled row last showed.
	    if(holder == null || score == null){
	        return v;
	    }

	    holder.movesView.setText(score.getMoves());
	    holder.timeView.setText(score.getTime());
	    // The rank is the 1-based position, so position 0 shows 1.
	    holder.rankView.setText(String.valueOf(i + 1));
	    
	    // The hint flag is a string compared ignoring case, so TRUE or True also show the yes
	    // label.
	    if (score.getHintTaken().equalsIgnoreCase("true")){
	    	holder.helpTakenView.setText(yesLabel);
	    } else {
	    	holder.helpTakenView.setText(noLabel);
	    }
	    
	    // Both branches set the background, because a recycled row may still carry the highlight
	    // from another position.
	    if(selected == i){
	        v.setBackgroundResource(R.drawable.rounded_rectangle_blue_border);
	    } else {
	        v.setBackgroundResource(R.color.transparent);
	    }
	    
        return v;
	}
}
