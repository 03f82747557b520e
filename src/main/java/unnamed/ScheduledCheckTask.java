/*
 * Calls commitCurrent once a held key's pending, uncommitted entry has idled more than maxLength
 * milliseconds since lastKeyTime, unless the keypad is at stage 4.
 */
package unnamed;

import java.util.TimerTask;

public final class ScheduledCheckTask extends TimerTask
{

    public final void run()
    {
        if(target.keyHeld && target.entryPending && !target.committed && target.keypad.stage != 4 && System.currentTimeMillis() - target.lastKeyTime > target.maxLength)
            target.commitCurrent();
    }

    public ScheduledCheckTask(TextInputField field)
    {
        target = field;
    }

    private TextInputField target;
}
