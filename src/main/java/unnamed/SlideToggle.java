/*
 * Draws a knob image over a rounded gradient track, laid out horizontally or vertically, and turns
 * pointer drags into a completed slide. The owner sets the view size with setBounds, then calls
 * paint each frame, which stores the track origin and padding and records the knob's hit box.
 * press tests a point against that box, drag moves the knob and reports reaching the track end,
 * and release snaps it back. The knob moves along offset when horizontal and along pos when
 * vertical.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlideToggle
{

    /**
     * Axis 0 gives the view width less a 6px margin on each side, and any other axis gives the
     * knob image width.
     */
    public final int getExtent(int axis)
    {
        if(axis == 0)
            return viewWidth - 6 - 6;
        else
            return images[0].getWidth();
    }

    public final void setBounds(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
    }

    public final void paint(Graphics g, int trackX, int trackY, int hitOffset, int padding, boolean vertical)
    {
        this.trackX = trackX;
        this.trackY = trackY;
        this.hitOffset = hitOffset;
        this.padding = padding;
        // Switching orientation cancels a drag and resets the knob. For example, vertical with
        // viewHeight 200, padding 10, trackY 20 and knobHeight 30 starts at pos 120.
        if(this.vertical != vertical)
        {
            dragging = false;
            offset = 0;
            pos = 0;
            if(vertical)
                pos = viewHeight - padding - trackY - trackY - knobHeight;
        }
        this.vertical = vertical;
        if(vertical)
        {
            // Vertical: the track is one knob wide and the view height less padding and two
            // margins. The knob keeps x at trackX, and minPos marks the top end.
            drawWidth = knobWidth;
            drawHeight = viewHeight - padding - 6 - 6;
            offset = trackX;
            minPos = trackY;
            drawTrack(g);
            drawKnob(g);
            return;
        } else
        {
            // Horizontal: for example, viewWidth 240 gives drawWidth 228, and with trackX 6 and
            // knobWidth 40, maxPos is 194. The slide then completes when offset reaches 188.
            drawWidth = viewWidth - 6 - 6;
            drawHeight = knobHeight;
            pos = trackY;
            maxPos = (trackX + drawWidth) - knobWidth;
            drawTrack(g);
            drawKnob(g);
            return;
        }
    }

    public final boolean press(int x, int y)
    {
        // The bounds are strict, so edge pixels miss, and the box is whatever the last paint left.
        // A miss during a drag still returns true.
        if(x > hitLeft && x < hitLeft + knobWidth && y > hitTop && y < hitTop + knobHeight)
        {
            lastX = x;
            lastY = y;
            dragging = true;
        }
        return dragging;
    }

    // Moves the knob with the pointer; returns true once it reaches the end of the track.
    public final boolean drag(int x, int y)
    {
        if(dragging)
            if(!vertical)
            {
                // This moves lastX to x, so each call applies only the movement since the previous
                // one.
                int dx = lastX - x;
                lastX = lastX - dx;
                offset = offset - dx;
                // The knob cannot move left of its rest position.
                if(offset < 0)
                    offset = 0;
                if(offset + trackX >= maxPos)
                {
                    dragging = false;
                    offset = 0;
                    return true;
                }
            } else
            {
                int dy = lastY - y;
                lastY = lastY - dy;
                pos = pos - dy;
                // The knob is clamped at its bottom rest position. Since minPos equals trackY, the
                // end test below passes once pos falls to 0 or less.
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

    /**
     * Ending a drag early returns the knob to rest without reporting completion.
     */
    public final void release()
    {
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
            // images[1] is an optional pressed image, and images[0] stands in when it is null.
            if(dragging)
                if(images[1] != null)
                    g.drawImage(images[1], offset + trackX, pos, 0);
                else
                    g.drawImage(images[0], offset + trackX, pos, 0);
            else
                g.drawImage(images[0], offset + trackX, pos, 0);
            hitLeft = offset + trackX;
            // The horizontal hit box is offset down by padding from where the image is drawn.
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
            // The vertical hit box's left edge uses hitOffset rather than the drawn x.
            hitLeft = offset + hitOffset;
            hitTop = pos + padding + trackY;
        }
    }

    private void drawTrack(Graphics g)
    {
        int color = g.getColor();
        int edgeColor = -8421505;
        // Vertical and horizontal tracks use the same two colours in reverse order.
        if(vertical)
            DrawUtil.fillRoundedGradient(g, -1, edgeColor, trackX, trackY, drawWidth, drawHeight, 28, 28);
        else
            DrawUtil.fillRoundedGradient(g, edgeColor, -1, trackX, trackY, drawWidth, drawHeight, 28, 28);
        // Restores the caller's colour, which fillRoundedGradient may have changed.
        g.setColor(color);
    }

    public SlideToggle(Image images[])
    {
        this.images = images;
        // images[0] must be present, because its size fixes the knob's dimensions.
        knobWidth = images[0].getWidth();
        knobHeight = images[0].getHeight();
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
