package sale.app.tsawaranibo.activity;

import android.os.Handler;
import android.os.Message;

import sale.app.tsawaranibo.R;

class SlideWinHandler extends Handler {

    SlideWinHandler(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops any other pending message 1 so the win dialog is shown only once.
        slidePuzzleActivity.handler.removeMessages(1);
        // 8 is View.GONE.
        slidePuzzleActivity.emptyView.setVisibility(8);
        // Starts with a space so it can follow the congratulation text. With 42 moves it reads:
        // space, 42, lowercased moves label, the and label, the timer text, lowercased time label.
        String message = (new StringBuilder(" ")).append(slidePuzzleActivity.moves).append(" ").append(slidePuzzleActivity.getString(R.string.moves).toLowerCase()).append(" ").append(slidePuzzleActivity.getString(R.string.and)).append(" ").append(slidePuzzleActivity.timer.getText().toString()).append(" ").append(slidePuzzleActivity.getString(R.string.time).toLowerCase()).toString();
        // The last argument is true only for the last photo, e.g. index 9 of 10 photos.
        if (slidePuzzleActivity.photoIndex == -1 + slidePuzzleActivity.photoList.size())
            slidePuzzleActivity.showBlockingConfirmation(slidePuzzleActivity.getString(R.string.win), (new StringBuilder(String.valueOf(slidePuzzleActivity.getString(R.string.congrates)))).append(message).toString(), slidePuzzleActivity.getString(R.string.next), slidePuzzleActivity.getString(R.string.retry), true);
        else
            slidePuzzleActivity.showBlockingConfirmation(slidePuzzleActivity.getString(R.string.win), (new StringBuilder(String.valueOf(slidePuzzleActivity.getString(R.string.congrates)))).append(message).toString(), slidePuzzleActivity.getString(R.string.next), slidePuzzleActivity.getString(R.string.retry), false);
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
