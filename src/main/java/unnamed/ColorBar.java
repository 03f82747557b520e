package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorBar
{

    // Fills the bar (solid or gradient), draws a 4px stripe at its bottom and returns the bar's bottom edge.
    public final int paint(Graphics g, int i)
    {
        int j = g.getColor();
        // A single colour fills solid. Otherwise the first two colours form a gradient and any
        // further colours are ignored.
        if(colors.length == 1)
        {
            g.setColor(colors[0]);
            g.fillRect(left, top, i, height);
        } else
        {
            DrawUtil.fillGradient(g, colors[0], colors[1], left, top, i, height, true);
        }
        g.setColor(-4517094);
        g.fillRect(left, top + height - 4, i, 4);
        // Restores the caller's colour.
        g.setColor(j);
        return top + height;
    }

    public ColorBar(int ai[], int i, int j, int k)
    {
        colors = ai;
        left = i;
        top = j;
        height = k;
    }

    private int colors[];
    private int left;
    private int top;
    public int height;
}
