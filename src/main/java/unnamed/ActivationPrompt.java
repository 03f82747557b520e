package unnamed;

import com.sm3.iDic;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The screen where the activation key is typed. Its menu key opens a list with Activate, which
 * asks the licence server through iDic.security, and Back, which returns to the dictionary.
 */
public final class ActivationPrompt extends TextEditor implements ActionListener
{
	private static final String[] TITLES = { "Activation key", "Activation key" };

	private DictionaryScreen screen;
	private ListCanvas menu;
	private Command activateCommand = new Command((Image) null, "Activate", "Activate");
	private Command backCommand = new Command((Image) null, "Back", "Back");

	public ActivationPrompt(Display display, MIDlet midlet, DictionaryScreen screen)
	{
		super(display, screen, screen.textRenderer, TITLES, iDic.LANGUAGE);
		this.screen = screen;
		this.menu = new ListCanvas(display, this, screen.textRenderer, this, TITLES, iDic.LANGUAGE,
				new Command[] { this.activateCommand, this.backCommand });
		setCommands(null, null, this.menu, this);
	}

	public final void show()
	{
		makeCurrent();
	}

	public final void handleCommand(Command command)
	{
		if (command == this.activateCommand)
		{
			this.display.setCurrent(this);
			final String key = getText();
			this.statusText = "...";
			new Thread()
			{
				public void run()
				{
					boolean activated = iDic.security.activate(key);
					statusText = activated ? "Activated" : "Refused";
					repaint();
				}
			}.start();
		}
		else if (command == this.backCommand)
		{
			this.screen.activate(this);
		}
	}

	/**
	 * The dictionary screen is current again: this prompt is done with.
	 */
	public final void onShow()
	{
		this.menu.detach();
		detach();
	}
}
