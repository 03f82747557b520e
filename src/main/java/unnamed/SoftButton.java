/*
 * Draws a labeled rounded button and turns a pointer swipe across it into one of five labels. draw
 * fills the button with a two-color rounded gradient at left plus the given offset, and swaps the
 * gradient direction and text color when the button is selected. getDirectionLabel compares the
 * swipe's horizontal and vertical distances against a 20 px threshold and picks the up, down,
 * left, right or center entry of labels.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoftButton {
    public int left;
    public int width;
    public boolean selected;
    private boolean highlightEnabled;
    private String label;
    private int swipeThreshold;
    /**
     * Expected order is up, down, center, left, right, as the label index fields below give.
     */
    public String[] labels;
    private int labelUp;
    private int labelDown;
    private int labelCenter;
    private int labelLeft;
    private int labelRight;

    public SoftButton(int left, int width, String label, Image image, String[] labels) {
        this.highlightEnabled = true;
        this.swipeThreshold = 20;
        this.labelUp = 0;
        this.labelDown = 1;
        this.labelCenter = 2;
        this.labelLeft = 3;
        this.labelRight = 4;
        this.left = left;
        this.width = width;
        this.label = label;
        this.labels = labels;
    }

    public final void draw(Graphics graphics, int offsetX, int offsetY, int height) {
        int color = graphics.getColor();
        Font font = Font.getDefaultFont();
        int highlightColor = 9013641;
        int baseColor = 460551;
        // Centers the label: half the width plus left plus the offset, minus half the text width.
        int textX = this.width / 2 + this.left + offsetX - font.stringWidth(this.label) / 2;
        int textY = height / 2 + offsetY - font.getHeight() / 2;
        // The highlight shows only when the button is both selected and highlightEnabled;
        // otherwise the gradient runs the other way.
        if (this.selected && this.highlightEnabled) {
            DrawUtil.fillRoundedGradient(graphics, baseColor, highlightColor, this.left + offsetX, offsetY, this.width, height, 20, 20);
            graphics.setColor(highlightColor);
        } else {
            DrawUtil.fillRoundedGradient(graphics, highlightColor, baseColor, this.left + offsetX, offsetY, this.width, height, 20, 20);
            graphics.setColor(baseColor);
        }
        graphics.drawString(this.label, textX, textY, 0);
        graphics.setColor(color);
    }

    public final String getCenterLabel() {
        return this.labels[this.labelCenter];
    }

    public final String getDirectionLabel(int startX, int startY, int endX, int endY) {
        int dx = endX - startX;
        int dy = endY - startY;
        int absDx = dx;
        int absDy = dy;
        if (dx < 0) {
            absDx = dx * -1;
        }
        if (dy < 0) {
            absDy = dy * -1;
        }
        // When both distances are over 20 px the larger one wins and a tie goes vertical; e.g. dx
        // = 30, dy = -25 gives the right label. If neither is over 20 px, the move counts as a tap
        // and gets the center label.
        if (absDx > this.swipeThreshold && absDy > this.swipeThreshold) {
            if (absDx > absDy) {
                return this.horizontalLabel(dx);
            } else {
                return this.verticalLabel(dy);
            }
        } else if (absDx > this.swipeThreshold) {
            return this.horizontalLabel(dx);
        } else if (absDy > this.swipeThreshold) {
            return this.verticalLabel(dy);
        } else {
            return this.labels[this.labelCenter];
        }
    }

    private String horizontalLabel(int dx) {
        if (dx > 0) {
            return this.labels[this.labelRight];
        } else {
            return this.labels[this.labelLeft];
        }
    }

    private String verticalLabel(int dy) {
        // Screen y grows downward, so a positive dy is a downward swipe.
        if (dy > 0) {
            return this.labels[this.labelDown];
        } else {
            return this.labels[this.labelUp];
        }
    }
}
