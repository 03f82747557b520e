/*
 * Paints toolbar rows and slider rows onto a MIDP Graphics. Command rows put toolbar slot 1 at the
 * left, slot 0 at the right and slot 2 in the centre. Each slot draws the command's icon; when
 * getIcon returns null, drawImage throws NullPointerException and the label in the configured
 * language is drawn instead. drawItem and drawRow choose a layout from an orientation value, and
 * drawRow hands the origin stored by setOrigin to the SlideToggle before painting. Backgrounds are
 * either a two-colour gradient or a solid fill in the first colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RowPainter {


    private FontRenderer renderer;
    private int width;
    /**
     * Initial value only; the constructor replaces it with its argument.
     */
    public int rowHeight = 74;
    public int innerWidth;
    private int innerHeight;
    /**
     * Language index passed to Command.getLabel for the text fallbacks.
     */
    private int language;


    /**
     * Set by setOrigin. drawRow passes it to the toggle, and the right-aligned layout measures
     * from originX.
     */
    private int originX;
    private int originY;

    public RowPainter(FontRenderer renderer, int width, int rowHeight, int innerWidth, int innerHeight, int language) {

        this.renderer = renderer;
        this.width = width;
        this.rowHeight = rowHeight;
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.language = language;
    }

    /**
     * Fills the row with the current colour, adds a two-pixel accent line at the top and restores
     * the colour. The toolbar array needs at least three entries, and null entries are skipped.
     */
    public final void drawSlots(Graphics g, int y, Command[] toolbar) {


        Command command = null;
        int color = g.getColor();
        g.fillRect(0, y, width, rowHeight);
        g.setColor(-4517094);
        g.drawLine(0, y, width, y);
        g.drawLine(0, y + 1, width, y + 1);
        g.setColor(color);


        int iconY = y + 3;
        int labelY = iconY;


        if ((command = toolbar[1]) != null) {
            try {
                g.drawImage(command.getIcon(), 1, iconY, Graphics.TOP | Graphics.LEFT);
            } catch (NullPointerException NPE) {
                String label = command.getLabel(language);
                renderer.drawText(g, label, 1, labelY);
            }
        }


        if ((command = toolbar[0]) != null) {
            try {
                g.drawImage(command.getIcon(), width - 2, iconY, Graphics.TOP | Graphics.RIGHT);
            } catch (NullPointerException NPE) {
                String label = command.getLabel(language);
                // Right-aligned text ends 2 px from the row edge; with width 240 and a 40 px label
                // it starts at x 198.
                int labelWidth = renderer.glyphs.textWidth(label);
                renderer.drawText(g, label, width - labelWidth - 2, labelY);
            }
        }


        if ((command = toolbar[2]) != null) {
            try {
                g.drawImage(command.getIcon(), width / 2, iconY, Graphics.TOP | Graphics.HCENTER);
            } catch (NullPointerException NPE) {
                String label = command.getLabel(language);
                // Centred by subtracting half the label width; width 240 and a 60 px label give x
                // 90.
                int labelWidth = renderer.glyphs.textWidth(label);
                renderer.drawText(g, label, width / 2 - labelWidth / 2,
                        labelY);
            }
        }
    }


    public final void drawItem(Graphics g, int x, int y,
                               Command[] toolbar, int[] colorGradient, int orientation,
                               int screenX, int screenY) {


        // Orientation 0 paints the full-width row; any other value paints the bordered item box.
        if (orientation == 0) {


            drawFullWidthItem(g, y, toolbar, colorGradient, screenX, screenY);
        } else {


            drawBorderedItem(g, x, y, toolbar, colorGradient, screenX, screenY);
        }
    }


    /**
     * Unlike drawSlots, this runs the gradient from colorGradient[1] to colorGradient[0] and draws
     * the accent as a 4 px filled strip; colorGradient needs at least one entry. Only the right
     * slot records its bounds. The method ends with the colour set to black rather than restored.
     */
    private void drawFullWidthItem(Graphics g, int positionY, Command[] toolbar, int[] colorGradient,
                                 int screenX, int screenY) {


        Command command = null;
        int color = g.getColor();
        int iconY = positionY + 10;
        int labelY = iconY;


        if (colorGradient.length > 1) {

            DrawUtil.fillGradient(g, colorGradient[1], colorGradient[0], 0, positionY, width, rowHeight, true);

        } else {
            g.setColor(colorGradient[0]);
            g.fillRect(0, positionY, width, rowHeight);
        }


        g.setColor(-4517094);
        g.fillRect(0, positionY, width, 4);
        g.setColor(color);
        if ((command = toolbar[1]) != null) {
            try {
                g.drawImage(command.getIcon(), 1,
                        iconY, Graphics.TOP | Graphics.LEFT);
            } catch (NullPointerException NPE) {
                String label = command.getLabel(language);
                renderer.drawText(g, label, 1, labelY);
            }
        }

        if ((command = toolbar[0]) != null) {
            try {
                // The icon width is read before drawing, so a null icon throws here, skipping
                // recordBounds and falling back to the label. recordBounds gets the icon's box,
                // whose right edge is width - 6.
                int iconWidth = command.getIcon().getWidth();
                g.drawImage(command.getIcon(), width - 6,
                        iconY, Graphics.TOP | Graphics.RIGHT);
                command.recordBounds(width - 6 - iconWidth,
                        iconY, width - 6, iconY
                                + command.getIcon().getHeight(),
                        screenX, screenY);
            } catch (NullPointerException NPE) {
                String label = command.getLabel(language);
                int labelWidth = renderer.glyphs.textWidth(label);
                renderer.drawText(g, label, width - labelWidth - 2,
                        labelY);
            }
        }
        if ((command = toolbar[2]) != null) {
            try {
                g.drawImage(command.getIcon(), width / 2, iconY,
                        Graphics.TOP | Graphics.HCENTER);
            } catch (NullPointerException NPE) {


                String label = command.getLabel(language);
                int labelWidth = renderer.glyphs.textWidth(label);
                renderer.drawText(g, label, width / 2 - labelWidth / 2,
                        labelY);
            }
        }



        g.setColor(0, 0, 0);

    }


    /**
     * Draws only toolbar slot 0 inside the innerWidth by innerHeight box. There is no label
     * fallback here, so a null icon draws nothing and records no bounds.
     */
    private void drawBorderedItem(Graphics g, int x, int y,
                                  Command[] toolbar, int[] colorGradient, int screenX,
                                  int screenY) {


        Command command = null;


        if (colorGradient.length > 1) {
            DrawUtil.fillGradient(g, colorGradient[0], colorGradient[1], x, y,
                    innerWidth, innerHeight, true);


        } else {
            g.setColor(colorGradient[0]);
            g.fillRect(x, y, innerWidth,
                    innerHeight);
        }
        if ((command = toolbar[0]) != null) {
            try {
                int imageWidth = command.getIcon().getWidth();
                int imageHeight = command.getIcon().getHeight();
                // Icon anchored bottom-right 6 px inside the innerWidth by innerHeight box at x, y.
                // The same box is passed to recordBounds.
                g.drawImage(command.getIcon(), x + innerWidth - 6,
                        y + innerHeight - 6, Graphics.BOTTOM | Graphics.RIGHT);
                // With x 10, innerWidth 100 and a 20 px icon, the recorded box runs from x 84 to
                // 104.
                command.recordBounds(x + innerWidth - 6 - imageWidth,
                        y + innerHeight - 6 - imageHeight,
                        x + innerWidth - 6,
                        y + innerHeight - 6,
                        screenX, screenY);
            } catch (NullPointerException NPE) {
            }
        }
        g.setColor(0, 0, 0);
    }

    /**
     * In the gradient case only an innerWidth-wide box ending at originX is filled, while the
     * solid case fills the whole row. The toggle's extent is read again for the reverse translate,
     * so it must return the same value both times.
     */
    private void drawRightAligned(Graphics g, int y, SlideToggle toggle,
                                  int[] colorGradient, int orientation, int offsetX, int offsetY) {


        if (colorGradient.length > 1) {

            DrawUtil.fillGradient(g, colorGradient[0], colorGradient[1], originX - innerWidth, y, innerWidth, innerHeight, true);


        } else {
            g.setColor(colorGradient[0]);
            g.fillRect(0, y, width, rowHeight);
        }
        g.translate(0 + (originX - toggle.getExtent(orientation) - 6 - 6), 0 + y +
                0);

        // Example: originX 200 and extent 50 give a base of 138, and offsetX is added to it.
        int sliderX = offsetX + (originX - toggle.getExtent(orientation) - 6 - 6);


        int sliderY = offsetY + (y + 0);
        if (toggle != null) {

            // The toggle gets local position (6, 6) in the translated space, together with sliderX
            // and sliderY, which add the caller's offsets to that translation.
            toggle.paint(g, 6, 6, sliderX, sliderY, true);
        }
        g.translate(0 - (originX - toggle.getExtent(orientation) - 6 - 6), 0 -
                y - 0);

        toggle.getExtent(orientation);
    }

    /**
     * setBounds runs before either layout, so the toggle sees the current origin in both cases.
     */
    public final void drawRow(Graphics g, int y,
                              SlideToggle toggle, int[] colorGradient, int orientation, int offsetX,
                              int offsetY) {


        toggle.setBounds(originX, originY);
        // Orientation 1 gets the right-aligned toggle; any other value gets the full-width row.
        if (orientation == 1) {
            drawRightAligned(
                    g, y, toggle, colorGradient, orientation, offsetX, offsetY);
        } else {
            drawCenteredRow(
                    g, y, toggle, colorGradient, offsetX, offsetY);
        }
    }

    /**
     * Uses the same gradient order and 4 px band as drawFullWidthItem and restores the colour. It
     * then translates to just below the band, so the toggle's local (6, 6) lies under it; sliderY
     * adds the same y + 4 to offsetY.
     */
    private void drawCenteredRow(Graphics g, int y, SlideToggle toggle,
                                 int[] colorGradient, int offsetX, int offsetY) {


        int color = g.getColor();


        if (colorGradient.length > 1) {
            DrawUtil.fillGradient(g, colorGradient[1], colorGradient[0], 0, y, width, rowHeight, true);
        } else {
            g.setColor(colorGradient[0]);
            g.fillRect(0, y, width, rowHeight);
        }
        g.setColor(-4517094);
        g.fillRect(0, y, width, 4);
        g.setColor(color);
        g.translate(0, 0 + y +
                4);
        int sliderY = offsetY + (y + 4);
        if (toggle != null) {
            toggle.paint(g, 6, 6, offsetX, sliderY, false);
        }
        g.translate(0, 0 - y -
                4);
    }

    /**
     * Fills with whatever colour the caller set, then restores that colour after the band.
     */
    public final void drawBackground(Graphics g, int y, int orientation) {


        int color = g.getColor();
        // Orientation 1 draws no background, which matches drawRow's right-aligned case.
        if (orientation == 1) {
            return;
        }
        g.fillRect(0, y, width, rowHeight);
        g.setColor(-4517094);
        g.fillRect(0, y, width, 4);
        g.setColor(color);
    }

    /**
     * Must be called before drawRow for the origin to take effect; both values start at 0.
     */
    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
}
