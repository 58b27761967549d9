/*
 * Shows the splash layout and posts message 1 to a SplashHandler three seconds after onCreate;
 * onDestroy removes that message if it is still pending and clears the handler.
 */
package sale.app.tsawaranibo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import sale.app.tsawaranibo.R;

public class SplashActivity extends Activity
{
	Context context;
	
	Handler handler = new SplashHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.splash_layout);
		context = this;
		handler.sendEmptyMessageDelayed(1, 3000L);
	}
	
	
	@Override
    protected void onDestroy()
    {
        if (context != null)
        {
        	if (handler != null)
        	{
        		handler.removeMessages(1);
            	handler = null;
        	}
        	context = null;
        	
            super.onDestroy();
        }
    }
}
