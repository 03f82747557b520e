/*
 * Keeps an ordered Vector of SoftButton items and forwards hit-testing, label, option and paint
 * calls to the item at a given index. A successful indexAt also sets that item's selected flag,
 * and within this class only deselectItem clears it. Painting gives every item the shared offsetY
 * and rowHeight.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemList {


    private Vector items = new Vector();

    public int rowHeight;

    public int offsetY;


    public final void addItem(SoftButton item) {
        items.addElement(item);
    }

    /**
     * Selection is a side effect of the lookup, so a hit leaves the item marked selected.
     */
    public final int indexAt(int x) {
        return findIndex(x);
    }

    public final void deselectItem(int index) {
        ((SoftButton) items.elementAt(index)).selected = false;
    }

    public final String getItemText(int index, int startX, int startY,
                                    int endX, int endY) {
        return ((SoftButton) items.elementAt(index)).getDirectionLabel(
                startX, startY,
                endX, endY);
    }

    /**
     * Returns the first item, in insertion order, whose open span (left, left + width) holds x.
     * With left 10 and width 40, x from 11 to 49 hits, while 10 and 50 miss. An empty list or a
     * miss gives -1.
     */
    private int findIndex(int x) {


        int numItems = items.size();
        for (int i = 0; i < numItems; i++) {


            SoftButton menuItem = (SoftButton) items.elementAt(i);
            int endPoint = menuItem.left + menuItem.width;
            if (x > menuItem.left && x < endPoint) {
                menuItem.selected = true;
                return i;
            }
        }
        return -1;
    }

    public final String getItemLabel(int i) {


        SoftButton menuItem = (SoftButton) items.elementAt(i);
        return menuItem.getCenterLabel();
    }

    public final void setItemOptions(int index, String[] options) {
        SoftButton buttonItem = (SoftButton) items.elementAt(index);
        buttonItem.labels = options;

    }

    public final void paintItems(Graphics g, int originX, int originY) {

        int count = items.size();
        for (int i = 0; i < count; i++) {


            SoftButton currentItem = (SoftButton) items.elementAt(i);
            // Each item is drawn at offsetY shifted by originY, with the shared row height.
            currentItem.draw(g, originX, offsetY + originY, rowHeight);
        }
    }

}
