package unnamed;

/**
 * Called by PeriodicTimer on every tick, to move text that is wider than its row by step pixels.
 */
public interface TickListener
{
	public abstract void onTick(int step);
}
