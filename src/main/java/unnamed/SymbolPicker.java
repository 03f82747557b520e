package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The symbol picker of the editor: a Form holding one CharPickerItem. selectTable picks its table,
 * show opens it, and OK puts the chosen character into the editor and returns to it.
 */
public final class SymbolPicker extends Form implements CommandListener
{
	private Display display;
	private TextEditor editor;
	private CharPickerItem picker;
	private javax.microedition.lcdui.Command choose = new javax.microedition.lcdui.Command("OK",
			javax.microedition.lcdui.Command.OK, 1);
	private javax.microedition.lcdui.Command back = new javax.microedition.lcdui.Command("Back",
			javax.microedition.lcdui.Command.BACK, 2);

	public SymbolPicker(Display display, TextEditor editor, FontRenderer renderer)
	{
		super("");
		this.display = display;
		this.editor = editor;
		this.picker = new CharPickerItem("", display, this, editor, renderer);
		append(this.picker);
		addCommand(this.choose);
		addCommand(this.back);
		setCommandListener(this);
	}

	/**
	 * type 0 comes from the '*' key and shows the symbols, type 1 from a typed '*' and shows the
	 * stacked letters. The script does not change the tables.
	 */
	public final void selectTable(int type, int script)
	{
		this.picker.selectTable(type);
	}

	public final void show()
	{
		this.display.setCurrent(this);
	}

	public final void commandAction(javax.microedition.lcdui.Command c, Displayable d)
	{
		if (c == this.choose)
		{
			this.editor.insertChar(this.picker.currentChar());
			this.editor.afterInput(true, false, true);
		}
		this.display.setCurrent(this.editor);
	}
}
