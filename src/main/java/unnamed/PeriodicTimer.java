package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class PeriodicTimer {

    private Timer timer;
    private TickListener owner;
    private int delay;

    public PeriodicTimer(TickListener listener, int interval) {
        timer = null;
        owner = listener;
        delay = interval;
    }

    /**
     * onTick(1) runs on the Timer thread, first after delay ms and then every delay ms. Each call
     * cancels the Timer of the last one and creates a new Timer.
     */
    public final void start() {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            public final void run() {
                owner.onTick(1);
            }
        }
                , delay, delay);
    }

    public final void stop() {
        // Calling stop before start hits a null timer, and the catch swallows the exception.
        try {
            timer.cancel();
            timer = null;
        } catch (Exception ex) {

        }
    }
}
