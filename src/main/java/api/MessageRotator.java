/*
 * A TimerTask that picks a random entry from messages on every run and posts it to the TextView,
 * so the view is changed on its UI thread rather than the timer thread. An empty list makes
 * nextInt(0) throw, which ends the timer's thread.
 */
package api;

import android.widget.TextView;

import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public final class MessageRotator extends TimerTask {

    public List<String> messages;
    public TextView textView;

    public MessageRotator(TextView mTextView, List<String> list) {
        textView = mTextView;
        messages = list;
    }

    @Override
    public final void run() {
        // Picks are independent, so the same message can appear twice in a row.
        Random random = new Random();
        int index = random.nextInt(messages.size());
        final String message = messages.get(index);
        textView.post(new Runnable() {
            @Override
            public void run() {
                showText(message);
            }
        });
    }

    private void showText(String message) {
        textView.setText(message);
    }

}
