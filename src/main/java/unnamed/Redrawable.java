package unnamed;

/**
 * An Observer that can also be redrawn.
 */
public interface Redrawable extends Observer {


    public void redraw();

}
