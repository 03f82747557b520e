package com.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DictionaryScreen;
import unnamed.Dictionary;
import unnamed.FontRenderer;
import unnamed.Security;

/**
 * The MIDlet. The application property iDic-Licence-Server names the licence server's URL.
 */
public class iDic extends MIDlet
{
	// 0 English, 1 Myanmar: the labels and headers shown
	public static final int LANGUAGE = 0;

	public static Dictionary dic;
	public static Security security;
	private DictionaryScreen screen;

	protected void startApp()
	{
		if (this.screen == null)
		{
			try
			{
				dic = new Dictionary("/res/words.txt", "/res/definitions.z");
			}
			catch (IOException e)
			{
				throw new RuntimeException(e.toString());
			}
			security = new Security(getAppProperty("iDic-Licence-Server"));
			FontRenderer font = new FontRenderer();
			// No header: the titles are empty in both languages.
			this.screen = new DictionaryScreen(Display.getDisplay(this), this, null, font, new String[] { "", "" },
					LANGUAGE);
		}
		this.screen.makeCurrent();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
