package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorBar
{

    // Fills the bar (solid or gradient), draws a 4px stripe at its bottom and returns the bar's bottom edge.
    public final int paint(Graphics g, int width)
    {
        int color = g.getColor();
        // A single colour fills solid. Otherwise the first two colours form a gradient and any
        // further colours are ignored.
        if(colors.length == 1)
        {
            g.setColor(colors[0]);
            g.fillRect(left, top, width, height);
        } else
        {
            DrawUtil.fillGradient(g, colors[0], colors[1], left, top, width, height, true);
        }
        g.setColor(-4517094);
        g.fillRect(left, top + height - 4, width, 4);
        // Restores the caller's colour.
        g.setColor(color);
        return top + height;
    }

    public ColorBar(int colors[], int left, int top, int height)
    {
        this.colors = colors;
        this.left = left;
        this.top = top;
        this.height = height;
    }

    private int colors[];
    private int left;
    private int top;
    public int height;
}
