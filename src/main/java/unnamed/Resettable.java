package unnamed;

/**
 * An Observer that can also clear its current entry.
 */
public interface Resettable extends Observer {


    public void clearEntry();

}
