package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Base class for form items. Renders the item's title line, its command
// slots and its content, and passes key and pointer events to the commands
// bound to the slots.
public abstract class FormItem implements Redrawable {

    // Styling for component
    public int width;
    public int height;
    public FontRenderer textRenderer;
    public BitmapFont metrics;
    
    // Commands bound to the three slots
    private Command slots[] = new Command[3];
    public Command selectedSlot = null;
    
    // Slot renderer and index of the item's label
    private RowPainter renderer = null;
    private int labelIndex;
    
    // Event listener to send user actions to
    public ActionListener listener;
    public String[] labels;
    public int offsetY;
    private String caption = "";
    
    // Whether the slot area is rendered
    private boolean prepared = false;
    public BaseCanvas container;
    
    // Gradient colours for the slots, the content background and the title background
    public int slotColors[];
    public int contentColors[];
    public int titleColors[];
    private int reservedWidth;
    
    // Styling of title and buttons
    private int barHeight = 74;
    private int panelWidth = 70;
    
    // Position, size and orientation of item
    private int orientation;
    private int totalWidth;
    private int totalHeight;
    private int portraitTop;
    private int landscapeTop = 0;
    private int clipX1, clipY1, clipX2, clipY2;
    
    // Slot pressed by the pointer, -1 if none
    public int pressedSlot = -1;
    
    
    // Stores the layout parameters and computes the item's origin on the canvas.
    public FormItem(BaseCanvas container, FontRenderer textRenderer, String labels[], int labelIndex,
                    int width, int height, int totalWidth, int totalHeight, int orientation) {
        
        this.container = container;

        // Setup stylings
        this.textRenderer = textRenderer;
        this.labels = labels;
        this.labelIndex = labelIndex;
        this.metrics = this.textRenderer.glyphs;
        this.width = width;
        this.height = height;
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.orientation = orientation;
        
        // Reserve room for the title line
        if (labels[labelIndex].length() > 0) {
            // Later paints of the header raise offsetY to glyphHeight + 3, so it is one pixel
            // smaller only until the first render; with glyphHeight 12 it goes from 14 to 15.
            this.offsetY = this.metrics.glyphHeight + 2;
        }
        
        // Setup origin
        if (orientation == 0) {
            // Orientation 0 takes height from the canvas height and totalHeight from the canvas
            // width; the other orientation swaps which of the two sizes is used.
            this.portraitTop = container.getCanvasHeight() - height;
            this.landscapeTop = container.getCanvasWidth() - totalHeight;
        } else {
            this.portraitTop = container.getCanvasHeight() - totalHeight;
            this.landscapeTop = container.getCanvasWidth() - height;            
        }
    }
    
    
    // Pointer event handling
    public void pointerPressed(int x, int y) {
        for (int i = 0; i < 3; i++) {
            if (this.slots[i] != null && this.slots[i].contains(x, y)) {
                this.pressedSlot = i;
                this.slots[i].press();
                return;
            }
        }
    }
    
    // Pointer drag event handling
    public void pointerDragged(int x, int y) {}
        
    // Pointer release event handling, generates action event
    public void pointerReleased(int x, int y) {
        // A press that began on a slot is released and reported to the listener; pressedSlot goes
        // back to -1 in every case.
        switch (this.pressedSlot) {
            case 0:
            case 1:
            case 2:
                this.slots[this.pressedSlot].release();
                if (listener != null) {
                    this.listener.handleCommand(this.slots[this.pressedSlot]);
                }
                break;
        }
        this.pressedSlot = -1;
    }
        
    // Sets the item's bounds, shifted by the given origin
    public final void setClipBounds(int clipX1, int clipY1, int clipX2, int clipY2,
                                    int originX, int originY) {

        this.clipX1 = clipX1 + originX;
        this.clipX2 = clipX2 + originX;
        this.clipY1 = clipY1 + originY;
        this.clipY2 = clipY2 + originY;
    }
    
    // Returns whether the point x#y lies strictly inside the item's bounds.
    public final boolean contains(int x, int y) {
        if (x > this.clipX1 && x < this.clipX2 && y > this.clipY1 && y < this.clipY2) {
            return true;
        }
        return false;    
    }
    
    // Returns the content width. In orientation 0 it is the item's width,
    // otherwise the total width minus the width reserved for the slot panel.
    public final int getWidth() {
        // reservedWidth is set only by renderVertical, so before the first vertical render this
        // returns the full totalWidth; with 240 and a 70 panel it returns 170 afterwards.
        if (this.orientation == 0) return this.width;
        else return this.totalWidth - this.reservedWidth;
    }
    
    // Returns the content height, without the title line and, in orientation 0,
    // without the slot bar.
    public final int getHeight() {
        // The 74 is taken off for the slot bar; with height 320 and offsetY 14 the content height
        // is 232.
        if (this.orientation == 0) 
                return this.height - this.offsetY - 74;
        else return this.totalHeight - this.offsetY;
    }
    
    public final void attach(Observer observer) {}
    public void detach() {}
    
    // Closes the overlay and redraws the canvas.
    public final void close() {
        this.container.clearOverlay();
        this.redraw();
    }
    
    // Sets the footer slot and activates prepared flag
    public final void setSlot(Command cmd, int pos) {
        // pos must be 0 to 2; the renderer is built once, from the width, panel sizes, totalHeight
        // and labelIndex current at the first call.
        this.ensureRenderer();
        this.slots[pos] = cmd;
    }
    
    // Enables the rendering of the slot area.
    public final void markPrepared() {
        // The render methods use the renderer whenever this flag is set, so it must not be set
        // before setSlot has created one.
        this.prepared = true;
    }
    
    // Creates the slot renderer on first use
    private void ensureRenderer() {
        if (this.renderer == null) {
            this.renderer = new RowPainter(this.textRenderer, this.width, this.barHeight, 
                                           this.panelWidth, this.totalHeight, this.labelIndex);
            this.markPrepared();
        }
    }
    
    // Handles keyPressed events
    public final void handleKeyPressed(int keyCode) {
        
        // Any exception from the listener or a sub-class handler is discarded here, so a failing
        // command leaves no trace.
        try {
            switch (keyCode) {

                case -5:
                    if (this.slots[2] != null && this.listener != null) {
                        this.listener.handleCommand(this.slots[2]);
                    } else break;
                    break;

                case -6:
                    if (this.slots[1] != null && this.listener != null) {
                        this.listener.handleCommand(this.slots[1]);
                    } else break;
                    break;

                case -7:
                    if (this.slots[0] != null && this.listener != null) {
                        this.listener.handleCommand(this.slots[0]);
                    } else break;
                    break;

                case -11:
                    if (this.selectedSlot != null && this.listener != null) {
                        this.listener.handleCommand(this.selectedSlot);
                    } else {
                        this.close();
                    } 
                    break;
                
                    // Custom key handling for sub-classes
                default: 
                    if (!this.handleCustomKey(keyCode)) { 
                        this.onUnhandledKey(keyCode);
                    }
            }
        } catch (Exception e) {}
    }
    
    // Key released handling - Point redirects to sub-class method
    public final void handleKeyReleased(int keyCode) {

        // The slot keys are consumed, so sub-classes only see releases of other keys.
        switch (keyCode) {
            case -7:
            case -6:
            case -5:
                break;
            default:
                this.onDefaultRelease();
        }
    }
    
    // Repeated key handling - Point redirects to sub-class method
    public final void handleKeyRepeated(int keyCode) {

        // The slot keys are consumed, so sub-classes only see repeats of other keys.
        switch (keyCode) {
            case -7:
            case -6:
            case -5:
                break;
            default:
                this.onDefaultRepeat(keyCode);
        }
    }
    
    // Rendering of title label - underlined with a red line
    private void paintHeader(Graphics g) {
        
        if (this.labels[this.labelIndex].length() > 0) {
            
            // Draw caption text and line
            final int lineHeight = this.metrics.glyphHeight;
            
            // Paint title background
            if (this.titleColors != null && this.titleColors.length > 1) {
                
                // The background covers the full content width and exactly one glyph line.
                DrawUtil.fillGradient(g, this.titleColors[0], this.titleColors[1], 0, 
                        0, this.getWidth(), lineHeight, true);
            }
            
            this.textRenderer.drawText(g, this.labels[this.labelIndex], 2, 0);
            // The caption sits right-aligned at the content width, so in vertical mode it ends at
            // the slot panel.
            g.drawString(this.caption, this.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);

            g.setColor(186, 19, 25);
            g.drawLine(0, lineHeight + 1, this.getWidth(), lineHeight + 1);

            g.setColor(0, 0, 0);
            
            // The rule sits at glyphHeight + 1 and content starts two pixels below it.
            this.offsetY = lineHeight + 2 + 1;
        }
    }
                                 
    // Redraws the container.
    public final void redraw() {
        this.container.redraw();
    }
    
    // Renders the item into a new image for the given orientation
    public final Image renderImage(int orientation) {
        
        // Notify sub-classes of an orientation change
        if (this.orientation != orientation) {
            // Runs before the orientation field changes, so getWidth and getHeight still answer
            // for the old orientation during the call.
            this.onModeChanged(orientation);
        }
        
        this.orientation = orientation;
        if (orientation == 0) return this.renderHorizontal();
        else return this.renderVertical();
    }
    
    // Renders the item with the slot panel at its right edge
    private Image renderVertical() {
        
        // Setup position and mapping
        int originX = 0;
        int originY = this.landscapeTop;
        
        // Fill base canvas
        Image image = Image.createImage(this.totalWidth, this.totalHeight);
        Graphics g = image.getGraphics();
        
        // Fill renderer if present
        g.translate(this.totalWidth - this.panelWidth, 0);
        // originX and originY follow every translate, so paintContent gets the same offset the
        // Graphics was moved by.
        originX = originX + (this.totalWidth - this.panelWidth);
            
        if (this.prepared) {
                
            if (this.slotColors != null) {
                this.renderer.drawItem(g, 0, 0, this.slots, this.slotColors, 
                    this.orientation, originX, originY);
            }
            else this.renderer.drawSlots(g, this.getHeight(), this.slots);

            // Set before paintHeader runs, so the header, icon and content all use the width left
            // beside the panel.
            this.reservedWidth = this.panelWidth;
        }
        
        g.translate(-(this.totalWidth - this.panelWidth), 0);
        originX = originX - (this.totalWidth - this.panelWidth);
        
        // Render header if present
        this.paintHeader(g);

        // Content starts one pixel in from the left edge and below the title line.
        g.translate(1, this.offsetY);
        originX = originX + 1;
        originY = originY + this.offsetY;                    
        
        this.paintContentBackground(g);

        // Paint content
        this.paintContent(g, originX, originY);
        
        // Paint border
        g.translate(-1, -this.offsetY);
        // drawRect covers width + 1 pixels, hence the -1 to keep the border inside the image.
        g.drawRect(0, 0, this.totalWidth - 1, this.totalHeight - 1);
        
        return image;
    }
    
    // Renders the item with the slot bar below its content
    private Image renderHorizontal() {
        
        // Setup mapping
        int originX = 0;
        // Starts from portraitTop, the value the constructor computed for the item's vertical
        // placement in orientation 0.
        int originY = this.portraitTop;
            
        // Fill base canvas
        Image image = Image.createImage(this.width, this.height);
        Graphics g = image.getGraphics();

        // Render header if present
        this.paintHeader(g);

        g.translate(1, this.offsetY);
        originX = originX + 1;
        originY = originY + this.offsetY;                    
        
        this.paintContentBackground(g);

        // Fill renderer if present
        if (this.prepared) {
                
            if (this.slotColors != null) {
                // The slot bar is drawn just below the content area, before paintContent, so
                // content painted later draws over the bar where the two overlap.
                this.renderer.drawItem(g, 0, this.getHeight(), this.slots, this.slotColors, 
                    this.orientation, originX, originY);
            }
            else this.renderer.drawSlots(g, this.getHeight(), this.slots);
                
        }

        // Paint content
        this.paintContent(g, originX, originY);
        
        // Paint border
        g.translate(-1, -this.offsetY);
        // drawRect covers width + 1 pixels, hence the -1 to keep the border inside the image.
        g.drawRect(0, 0, this.width - 1, this.height - 1);
        
        return image;
    }
    
    // Method which is called when the item switches orientation.
    public void onModeChanged(int toOrientation) {}
    
    // Method which is called for a pressed key that is neither bound to a slot
    // nor handled by handleCustomKey.
    public void onUnhandledKey(int keyCode) {}
    
    // This method is called when a key other than the slot keys is released.
    public void onDefaultRelease() {}
    
    // This method is called when a key other than the slot keys is repeated.
    public void onDefaultRepeat(int keyCode) {}

    // Paints the gradient given by contentColors behind the content area
    public final void paintContentBackground(Graphics g) {
        if (this.contentColors != null && this.contentColors.length > 1) {
            DrawUtil.fillGradient(g, this.contentColors[0], this.contentColors[1], 0, 
                0, this.getWidth(), this.getHeight(), true);
        }
    }
    
    // Paints the content of the item
    public abstract void paintContent(Graphics g, int originX, int originY);
    
    // Allows to put in custom key handling for sub-classes
    public boolean handleCustomKey(int keyCode) { return false; }
}
