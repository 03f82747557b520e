package unnamed;

import java.util.TimerTask;

public final class ConnectionWatchTask extends TimerTask
{

    public final void run()
    {
        // Idle checks run only while the target is active, ready and not busy. Otherwise the outer
        // else clears a suppression once the delay has passed again.
        if(target.active && target.ready && !target.busy)
        {
            if(target.state.mode != 4 && System.currentTimeMillis() - target.lastActivityTime > target.delay && !target.suppressed)
            {
                if(target.state.mode == 1)
                {
                    int i;
                    if((i = target.poll(false)) == 2)
                    {

                        target.lastActivityTime = System.currentTimeMillis();
                        // Setting suppressed stops further checks here. Only the outer else clears
                        // it.
                        target.suppressed = true;
                    } else
                    if(i == 1)
                        target.update(false, true, false);
                } else
                if(target.state.kind == 3 || target.state.kind == 1 || target.state.kind == 2)
                {

                    target.lastActivityTime = System.currentTimeMillis();
                    target.suppressed = true;
                    target.refresh(true);
                    target.clearEntry();
                } else
                {

                    // Kinds other than 1, 2 and 3 refresh without suppressing, so the next tick
                    // past the delay checks again.
                    target.refresh(true);
                    target.suppressed = false;
                    target.clearEntry();
                }
            }
        } else
        if(target.suppressed && System.currentTimeMillis() - target.lastActivityTime > target.delay)
        {

            target.suppressed = false;
            target.update(false, true, true);
        }
    }

    public ConnectionWatchTask(ListController listcontroller)
    {
        target = listcontroller;
    }

    private ListController target;
}
