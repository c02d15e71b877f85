/*
 * Runs a room countdown on its own thread and shows the label and an m:s text on two TextViews
 * through main-looper posts once per second. The static ready and running flags are shared by
 * every instance: ready lets one timer count at a time, and running reports that a countdown is
 * active. cancel and setUnlimited interrupt the thread and set cancelled so the end-of-count path
 * is skipped. At a natural end, the instance is cast to ChatActivity.RoomTimer and finishes the
 * countdown when it belongs to the current user.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.MainActivity;
import com.tallanor.live.R;

import app.strings.StringDecoder;
import app.text.TextAppender;

public abstract class CountdownTimer extends Thread {

    public int secondsLeft;
    public String label;
    public TextView titleView, timeView;
    public boolean cancelled;
    /**
     * Volatile, so the waiting loop and other threads see writes made on another thread without
     * extra locking.
     */
    public static volatile boolean ready = true, running;

    public CountdownTimer(String label, int secondsLeft, TextView titleView, TextView timeView){
        this.timeView = timeView;
        this.label = label;
        this.titleView = titleView;
        cancelled = false;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public void run() {

        // Waits in 100 ms steps until the previous timer sets ready back to true; one waiting
        // timer at a time takes it.
        synchronized (CountdownTimer.class) {
            while (!ready) {
                SystemClock.sleep(100);
            }

            ready = false;
        }
        if (!isInterrupted()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView != null) {
                        titleView.setText(label);
                    }
                }
            });
        }
        running = true;
        while (secondsLeft > 0 && !isInterrupted()) {

            // Published each tick; because the loop stops before secondsLeft reaches 0 here, the
            // last value it writes is 1.
            AppSettings.timerSeconds = secondsLeft;

            // Example: 125 seconds gives 125/60 = 2 and 125%60 = 5. Each part gets the decoded pad
            // below only when its built string is one character long.
            String minutes = StringDecoder.decode(-164211802135042L) + (secondsLeft / 60);
            String seconds = StringDecoder.decode(-164216097102338L) + (secondsLeft % 60);

            if (minutes.length() == 1) {
                minutes = StringDecoder.decode(-164220392069634L) + minutes;
            }
            if (seconds.length() == 1) {
                seconds = StringDecoder.decode(-164228982004226L) + seconds;
            }
            // Kept in a final local so the posted runnable shows this tick's text even after
            // secondsLeft is decremented.
            final String finalText =
                    TextAppender.start(minutes).append(StringDecoder.decode(-164237571938818L)).append(seconds).toString();

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView != null) {
                        titleView.setText(label);
                    }

                    if (timeView != null) {
                        timeView.setText(finalText);
                    }
                }
            });

            // SystemClock.sleep finishes the full second even when interrupted and then restores
            // the interrupt flag, so an interrupted timer decrements once more and stops at the
            // next loop check.
            SystemClock.sleep(1000);
            secondsLeft -= 1;
        }
        Utils.logTagged(StringDecoder.decode(-164057183312386L), StringDecoder.decode(-164082953116162L));
        // Released before the cancelled check, so a waiting timer can start whether this one
        // finished or was stopped.
        ready = true;
        // Skipped after setUnlimited(), which sets cancelled. The cast expects every instance to
        // be a ChatActivity.RoomTimer; finishCountdown runs only when userName is the current user's
        // name.
        if (!cancelled) {
            running = false;
            ChatActivity.RoomTimer timer = (ChatActivity.RoomTimer) this;
            if (timer.userName.equals(AppSettings.currentUser.name)) {
                ChatActivity.finishCountdown(timer.activity);
            }
            Utils.logTagged(StringDecoder.decode(-164147377625602L), StringDecoder.decode(-164173147429378L));
        }
    }

    /**
     * The thread exits after its current sleep. Unlike the loop's posts, this UI post does not
     * null-check either view.
     */
    public void cancel() {
        interrupt();
        // Set so the exiting loop skips the finish path above, as setUnlimited does.
        cancelled = true;
        // Cleared here at once because the end-of-run branch that would clear it is skipped once
        // cancelled is set.
        running = false;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(StringDecoder.decode(-163992758802946L));
                timeView.setText(StringDecoder.decode(-164031413508610L));
            }
        });
    }

    /**
     * Stops the count like cancel but, on the main thread, sets running to true, sets timerSeconds
     * to 0 and shows the unlimited text in place of a time.
     */
    public void setUnlimited() {
        cancelled = true;
        interrupt();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppSettings.timerSeconds = 0;
                running = true;
                if (titleView != null) {
                    titleView.setText(label);
                }
                if (timeView != null) {
                    timeView.setText(MainActivity.instance.getString(R.string.unlimited));
                }
            }
        });
    }

    /**
     * Only rearms the fields; it does not start the thread again, and a Thread can be started just
     * once.
     */
    public void resetSeconds(int seconds) {
        secondsLeft = seconds;
        cancelled = false;
    }
}
