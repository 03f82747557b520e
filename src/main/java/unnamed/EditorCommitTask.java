/*
 * Timer task that commits its TextEditor's pending character once delay milliseconds have passed
 * since lastKeyTime, but only while the editor is composing, ready and not paused. Some commits
 * restart that clock and set suppressed. A later tick outside those conditions clears the flag and
 * calls afterInput(false, true, true).
 */
package unnamed;

import java.util.TimerTask;

public final class EditorCommitTask extends TimerTask
{

    public final void run()
    {
        // Idle checks run only while a character is pending, the editor is shown and not paused.
        // Otherwise the outer else clears a suppression once the delay has passed again.
        if(target.composing && target.ready && !target.paused)
        {
            // Script 4 never commits on idle, and suppressed blocks further commits until it is
            // cleared.
            if(target.inputState.script != 4 && System.currentTimeMillis() - target.lastKeyTime > target.delay && !target.suppressed)
            {
                if(target.inputState.script == 1)
                {
                    int result;
                    // A result of 2 restarts the delay instead of finishing, a result of 1
                    // finishes the input, and any other result does nothing.
                    if((result = target.commitChar(false)) == 2)
                    {

                        target.lastKeyTime = System.currentTimeMillis();
                        target.suppressed = true;
                    } else
                    if(result == 1)
                        target.afterInput(false, true, false);
                } else
                if(target.inputState.stage == 3 || target.inputState.stage == 1 || target.inputState.stage == 2)
                {

                    // Stages 1 to 3 set suppressed before committing, so the afterInput call waits
                    // one more delay.
                    target.lastKeyTime = System.currentTimeMillis();
                    target.suppressed = true;
                    target.commitChar(true);
                    target.redraw();
                } else
                {

                    target.commitChar(true);
                    target.suppressed = false;
                    target.redraw();
                }
            }
        } else
        if(target.suppressed && System.currentTimeMillis() - target.lastKeyTime > target.delay)
        {

            target.suppressed = false;
            target.afterInput(false, true, true);
        }
    }

    public EditorCommitTask(TextEditor editor)
    {
        target = editor;
    }

    private TextEditor target;
}
