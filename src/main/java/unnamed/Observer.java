package unnamed;

/**
 * attach names its peer, while detach takes no argument.
 */
public interface Observer {

  public abstract void attach(Observer observer);

  public abstract void detach();

  /**
   * The canvas this observer watches has been made current again.
   */
  public abstract void onShow();
}
