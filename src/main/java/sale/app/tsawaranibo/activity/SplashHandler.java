/*
 * Handles the splash timeout message: it cancels any pending repeats of message 1, opens
 * HomeActivity, and finishes the splash so that Back from home does not return to it.
 */
package sale.app.tsawaranibo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    SplashHandler(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        splashActivity.handler.removeMessages(1);
        Intent intent = new Intent(splashActivity.context, HomeActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }

    final SplashActivity splashActivity;
}
