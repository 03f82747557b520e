package unnamed;

/**
 * attach names its peer, while detach takes no argument.
 */
public interface Observer {

  public abstract void attach(Observer observer);

  public abstract void detach();
}
