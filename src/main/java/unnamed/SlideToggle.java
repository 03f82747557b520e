package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlideToggle
{

    public final int getExtent(int i)
    {
        // Axis 0 gives the track length inside 6px margins on each side. Any other axis gives the
        // knob image width.
        if(i == 0)
            return viewWidth - 6 - 6;
        else
            return images[0].getWidth();
    }

    public final void setBounds(int i, int j)
    {
        viewWidth = i;
        viewHeight = j;
    }

    public final void paint(Graphics g, int i, int j, int k, int l, boolean flag)
    {
        trackX = i;
        trackY = j;
        hitOffset = k;
        padding = l;
        // Switching orientation cancels a drag and resets the knob. For example, vertical with
        // viewHeight 200, l 10, j 20 and knobHeight 30 starts at pos 120.
        if(vertical != flag)
        {
            dragging = false;
            offset = 0;
            pos = 0;
            if(flag)
                pos = viewHeight - l - j - j - knobHeight;
        }
        vertical = flag;
        if(flag)
        {
            drawWidth = knobWidth;
            drawHeight = viewHeight - l - 6 - 6;
            offset = i;
            minPos = j;
            drawTrack(g);
            drawKnob(g);
            return;
        } else
        {
            drawWidth = viewWidth - 6 - 6;
            drawHeight = knobHeight;
            pos = j;
            // The drag completes when the knob's left edge reaches the right end of the track.
            maxPos = (i + drawWidth) - knobWidth;
            drawTrack(g);
            drawKnob(g);
            return;
        }
    }

    public final boolean press(int i, int j)
    {
        // The bounds are strict and come from the last drawKnob, so a press before the first paint
        // tests against 0,0.
        if(i > hitLeft && i < hitLeft + knobWidth && j > hitTop && j < hitTop + knobHeight)
        {
            lastX = i;
            lastY = j;
            dragging = true;
        }
        return dragging;
    }

    // Moves the knob with the pointer; returns true once it reaches the end of the track.
    public final boolean drag(int i, int j)
    {
        if(dragging)
            if(!vertical)
            {
                int k = 0;
                // This moves lastX to i, so each call applies only the movement since the previous
                // one.
                k = lastX - i;
                lastX = lastX - k;
                offset = offset - k;
                if(offset < 0)
                    offset = 0;
                // Reaching the far end ends the drag and snaps the knob back to its rest position.
                if(offset + trackX >= maxPos)
                {
                    dragging = false;
                    offset = 0;
                    return true;
                }
            } else
            {
                int l = 0;
                l = lastY - j;
                lastY = lastY - l;
                pos = pos - l;
                // Vertical drags are capped at the bottom rest position and complete at minPos at
                // the top.
                if(pos >= viewHeight - padding - 6 - knobHeight)
                    pos = viewHeight - padding - 6 - knobHeight;
                if(pos + trackY <= minPos)
                {
                    dragging = false;
                    pos = viewHeight - padding - 6 - knobHeight;
                    return true;
                }
            }
        return false;
    }

    public final void release()
    {
        // Letting go early returns the knob to its rest position.
        if(dragging)
        {
            dragging = false;
            if(vertical)
                pos = viewHeight - padding - 6 - knobHeight;
            else
                offset = 0;
        }
    }

    private void drawKnob(Graphics g)
    {
        if(!vertical)
        {
            if(dragging)
                if(images[1] != null)
                    g.drawImage(images[1], offset + trackX, pos, 0);
                else
                    g.drawImage(images[0], offset + trackX, pos, 0);
            else
                g.drawImage(images[0], offset + trackX, pos, 0);
            // Records the hit box used by press.
            hitLeft = offset + trackX;
            hitTop = pos + padding;
        } else
        {
            if(dragging)
                if(images[1] != null)
                    g.drawImage(images[1], offset, pos + trackY, 0);
                else
                    g.drawImage(images[0], offset, pos + trackY, 0);
            else
                g.drawImage(images[0], offset, pos + trackY, 0);
            hitLeft = offset + hitOffset;
            hitTop = pos + padding + trackY;
        }
    }

    private void drawTrack(Graphics g)
    {
        int i = g.getColor();
        int i1 = -8421505;
        if(vertical)
            DrawUtil.drawRoundedFrame(g, -1, i1, trackX, trackY, drawWidth, drawHeight, 28, 28);
        else
            DrawUtil.drawRoundedFrame(g, i1, -1, trackX, trackY, drawWidth, drawHeight, 28, 28);
        // Restores the caller's colour, which drawRoundedFrame may have changed.
        g.setColor(i);
    }

    public SlideToggle(Image aimage[])
    {
        images = aimage;
        // images[0] must be present. It sets the knob size, and images[1] is only an optional
        // pressed image.
        knobWidth = aimage[0].getWidth();
        knobHeight = aimage[0].getHeight();
    }

    private int viewWidth;
    private int viewHeight;
    private Image images[];
    private boolean vertical;
    private boolean dragging;
    private int minPos;
    private int maxPos;
    private int lastX;
    private int lastY;
    private int offset;
    private int pos;
    private int padding;
    private int hitOffset;
    public int hitLeft;
    public int hitTop;
    public int knobWidth;
    public int knobHeight;
    private int drawWidth;
    private int drawHeight;
    private int trackX;
    private int trackY;
}
