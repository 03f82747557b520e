package unnamed;

/**
 * Receives the Command of a soft key, a slot or a menu row.
 */
public interface ActionListener
{
	public abstract void handleCommand(Command command);
}
