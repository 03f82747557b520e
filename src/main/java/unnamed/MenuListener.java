package unnamed;

/**
 * Hears from the items of a MenuScreen. selection is the part of the item the pointer is on: 0
 * its icon, 1 the rest.
 */
public interface MenuListener
{
	public abstract void onSelect(BaseMenu target, boolean doubleTap, boolean longPress);

	public abstract void onPressStart(BaseMenu target, int selection);

	public abstract void onPressEnd(BaseMenu target, int selection);

	public abstract void onPressRelease(BaseMenu target, int selection);
}
