/*
 * Runs a dictionary lookup screen: a text field at the top drives a scrolling word list, filled
 * from the shared iDic.dic store, with an optional on-screen letter keyboard. Input callbacks set
 * the mode field and start a worker thread on run, which loads suggestions, an adjacent page or a
 * definition into wordList according to mode, then clears worker and calls resume. Each thread
 * start is preceded by pause, so pause and resume bracket every background load.
 * iDic.dic.currentQuery is shared state: runSearch compares new text with it, startSearch and
 * selectMatch write it, and page loads reselect a row by it. pendingQuery carries a chosen label
 * across a page reload so that exact row can be selected again.
 */
package unnamed;

import com.sm3.iDic;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class DictionaryScreen extends MenuScreen implements MenuListener, ActionListener, Runnable {

    /**
     * MODE_PREVIOUS_PAGE and MODE_NEXT_PAGE must keep the values 1 and 2, because classifyMatch
     * returns them and callers assign that result straight to mode.
     */
    private static final int MODE_SEARCH = 0;
    private static final int MODE_PREVIOUS_PAGE = 1;
    private static final int MODE_NEXT_PAGE = 2;
    private static final int MODE_DEFINITION = 3;

    private TextInputField searchField;
    private ScrollMenu wordList;
    private MIDlet midlet;
    private Command deleteCommand;
    private Command backCommand;
    private Thread worker;
    private int mode = MODE_SEARCH;
    /**
     * Number of rows from either end of the loaded page within which a match triggers a page load;
     * the constructor replaces 10 with visibleRows / 2 + 2.
     */
    private int matchLimit = 10;
    /**
     * When non-empty, selectMatch looks for this exact label instead of a prefix match, and clears
     * it once found.
     */
    private String pendingQuery = "";
    private int[] focusColors = new int[]{-1, -8158333};
    private int[] normalColors = new int[]{0xff7f7f7f, -1};
    private int[] highlightColors = new int[]{0xff7f7f7f, 0xfffcfcfc};
    private ListMenu keyboard;
    /**
     * searchBounds and listBounds hold what setBounds returns when the keyboard is shown; they are
     * passed back to setBounds when it is hidden.
     */
    private int[] searchBounds;
    private int[] listBounds;
    private int topOffset = 74;
    /**
     * Set by onPressStart and read by onPressEnd to time a press on the search field.
     */
    private long pressStartTime;

    public DictionaryScreen(Display display, MIDlet midlet, Observer observer,
            FontRenderer font, String[] titles, int language) {
        super(display, observer, font, titles, language, 0);
        this.midlet = midlet;

        int cw = getWidth();
        int ch = getHeight();
        Image backgroundImage = null;

        try {
            // Both command icons are cut from one sprite row, each 18 pixels high: Back from x 0
            // to 17 and Delete from x 17 to 43.
            Image spriteRow = Image.createImage("/res/icon.png");
            deleteCommand = new Command(
                    Image.createImage(spriteRow, 17, 0, 26, 18, Sprite.TRANS_NONE),
                    "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
            backCommand = new Command(
                    Image.createImage(spriteRow, 0, 0, 17, 18, Sprite.TRANS_NONE),
                    "Back", "Back");
            backgroundImage = Image.createImage("/res/search.png");
        } catch (IOException e) {
        } finally {
            // Requests a collection once the loads finish, when the full sprite row image is no
            // longer referenced.
            System.gc();
        }

        addExitIcon(topOffset);

        dialogListener = this;
        setCommands(backCommand, deleteCommand, null, this);
        spacing = 16;

        // In portrait the field gets canvas width then height; in landscape the two are swapped so
        // the sizes follow the rotated axes.
        if (landscape == 0) {
            searchField = new TextInputField(null, backgroundImage,
                    cw - 6, 58, ch - 6, 58,
                    landscape, language,
                    iDic.dic.getWordCount() - 1, 500, true);
        } else {
            searchField = new TextInputField(null, backgroundImage,
                    ch - 6, 58, cw - 6, 58,
                    landscape, language,
                    iDic.dic.getWordCount() - 1, 500, true);
        }

        searchField.showHint = false;
        searchField.colors = highlightColors;
        searchField.listener = this;

        createWordList(titles, cw, ch, topOffset);
        wordList.listener = this;
        wordList.setScrolling(true);

        // The search field is item 0, so focusItem(0) below puts focus on it.
        setItems(new BaseMenu[]{searchField, wordList});
        extraItem = searchField;

        wordList.setColors(highlightColors, normalColors, focusColors);
        focusItem(0);
        setContentPanel(new int[]{-460552, -8289919}, 0, 0, topOffset);

        dialogColors = normalColors;
        // With visibleRows 10 this gives 10 / 2 + 2 = 7.
        matchLimit = wordList.visibleRows / 2 + 2;
        contentColors = focusColors;

        buildKeyboard();
        keyboardPanel = keyboard;

        // An empty query keeps shouldReload true in runSearch, so the worker runs MODE_SEARCH and
        // loadSuggestions("") fills the list with the initial page.
        runSearch("");
    }

    /**
     * Builds the list with portrait or landscape dimensions; the landscape height also subtracts
     * dialogHeight so the list clears the exit dialog.
     */
    private void createWordList(String[] titles, int cw, int ch, int topOffset) {
        if (landscape == 0) {
            int canvasH = getHeight();
            wordList = new ScrollMenu(titles, cw, canvasH - topOffset - 12,
                    cw, ch - topOffset, ch - 128, cw - topOffset - 12,
                    ch, cw - topOffset, landscape, 0, 1);
        } else {
            int listLen = ch;
            int listH = cw - topOffset - dialogHeight - 12;
            wordList = new ScrollMenu(titles, listLen, listH,
                    ch, cw - topOffset, cw - 128, ch - topOffset - 12,
                    cw, ch - topOffset, landscape, 0, 1);
        }
    }

    /**
     * Cuts two side-by-side 116 by 58 frames from one sheet into a SlideToggle shown as a dialog
     * at topOffset; completing it reaches onDialogCompleted, which exits. A load failure is
     * swallowed, so the screen still builds without it.
     */
    private void addExitIcon(int topOffset) {
        try {
            Image spriteSheet = Image.createImage("/res/exit-icon.png");
            Image first = Image.createImage(spriteSheet, 0, 0, 116, 58, Sprite.TRANS_NONE);
            Image second = Image.createImage(spriteSheet, 116, 0, 116, 58, Sprite.TRANS_NONE);
            SlideToggle toggle = new SlideToggle(new Image[]{first, second});
            showDialog(toggle, topOffset);
            enterDialogMode();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the worker thread started by startSearch, restartSearch or startLookup, reading mode
     * as set just before the start.
     */
    public final void run() {
        String[][] results = null;

        switch (mode) {
            case MODE_SEARCH:
                loadSuggestions(iDic.dic.currentQuery);
                redraw();
                break;

            case MODE_PREVIOUS_PAGE:
                // After a page load the list is rebuilt and selectMatch picks the row: by exact
                // pendingQuery if set, otherwise by prefix of currentQuery.
                results = iDic.dic.loadPreviousPage();
                wordList.reset();
                wordList.setLabelsAndValues(results[0], results[1]);
                selectMatch(iDic.dic.currentQuery);
                break;

            case MODE_NEXT_PAGE:
                results = iDic.dic.loadNextPage();
                wordList.reset();
                wordList.setLabelsAndValues(results[0], results[1]);
                selectMatch(iDic.dic.currentQuery);
                break;

            case MODE_DEFINITION:
                String value = wordList.getSelectedValue();
                // No row is selected (a tap between or beyond the rows): nothing to look up.
                if (value == null) {
                    break;
                }
                // Row values hold the numeric word id that getDefinition takes along with the
                // row's label.
                int id = Integer.parseInt(value);
                String label = wordList.getSelectedLabel();
                String detail = iDic.dic.getDefinition(id, label);
                wordList.setDefinition(new String[]{label, label}, detail);
                wordList.showDefinition(true);
                break;

            default:
                break;
        }

        // Clearing worker and resuming happen for every mode, including the early break when no
        // row is selected.
        worker = null;
        System.gc();
        resume();
    }

    /**
     * Keys -1 and -2 go straight to the word list; every other key is left to MenuScreen.
     */
    public final boolean consumeKey(int key) {
        boolean consumed = false;

        switch (key) {
            case -2:
            case -1:
                consumed = wordList.handleKey(key);
                break;

            default:
                consumed = super.consumeKey(key);
                break;
        }

        return consumed;
    }

    private void exitApp() {
        midlet.notifyDestroyed();
    }

    /**
     * Back exits the MIDlet; Delete feeds key -8 to the search field as if it had been pressed
     * there.
     */
    public final void handleCommand(Command cmd) {
        if (cmd == backCommand) {
            exitApp();
        } else if (cmd == deleteCommand) {
            searchField.keyPressed(-8);
        }
    }

    /**
     * Decides between a full reload and a page move. Example: currentQuery "apple", query
     * "apricot" share the first letter, so shouldReload is false; if selectMatch finds a match at
     * row 3 with matchLimit 7, classifyMatch returns 1 and the previous page loads. A match
     * mid-page or no match returns without starting a thread. An empty query, a query equal to
     * currentQuery, an empty currentQuery or a different first letter all run MODE_SEARCH.
     */
    private void runSearch(String query) {
        boolean shouldReload = true;

        if (query.length() > 0 && !query.equals(iDic.dic.currentQuery)) {
            shouldReload = iDic.dic.currentQuery.length() == 0
                    || query.charAt(0) != iDic.dic.currentQuery.charAt(0);
        }

        if (!shouldReload) {
            int pos = selectMatch(query);
            pos = classifyMatch(pos);
            if (pos > -1) {
                mode = pos;
                startSearch(query);
            }
            return;
        }

        mode = MODE_SEARCH;
        startSearch(query);
    }

    // Near the top of the loaded page -> previous page, near the bottom -> next page
    private int classifyMatch(int index) {
        // The result is used directly as the new mode. With visibleRows 10, matchLimit is 7, so in
        // a 100-row page rows 0 to 7 give MODE_PREVIOUS_PAGE, rows 94 to 99 give MODE_NEXT_PAGE,
        // and rows 8 to 93 give -1.
        if (index > -1) {
            if (index <= matchLimit) {
                index = MODE_PREVIOUS_PAGE;
            } else if (index > wordList.getItemCount() - matchLimit) {
                index = MODE_NEXT_PAGE;
            } else {
                index = -1;
            }
        }
        // An index of -1, meaning no match, is returned unchanged.
        return index;
    }

    /**
     * Returns the first matching row index or -1. With no pending label it prefix-matches the
     * query against lowercased labels, the query compared as given, and records the query in
     * currentQuery on success; an empty query matches nothing. With a pending label it needs an
     * exact match.
     */
    private int selectMatch(String query) {
        if (pendingQuery.length() < 1) {
            if (query.length() > 0) {
                String[] labels = wordList.labels;
                int count = labels.length;
                for (int i = 0; i < count; i++) {
                    if (labels[i].toLowerCase().startsWith(query)) {
                        iDic.dic.currentQuery = query;
                        wordList.selectedIndex = i;
                        wordList.setSelectedIndex(i);
                        return i;
                    }
                }
            }
        } else {
            String target = pendingQuery;
            String[] labels = wordList.labels;
            int count = labels.length;
            for (int i = 0; i < count; i++) {
                if (labels[i].equals(target)) {
                    wordList.selectedIndex = i;
                    wordList.setSelectedIndex(i);
                    // pendingQuery is cleared only when its label is found; otherwise it stays and
                    // the next call again uses exact matching.
                    pendingQuery = "";
                    return i;
                }
            }
        }
        return -1;
    }

    private void startSearch(String query) {
        // currentQuery is written before the thread starts because run passes it to
        // loadSuggestions and selectMatch.
        iDic.dic.currentQuery = query;
        pause();
        worker = new Thread(this);
        worker.start();
    }

    /**
     * Starts the worker without touching currentQuery, so the page load reselects by pendingQuery
     * set in onSelect.
     */
    private void restartSearch() {
        pause();
        worker = new Thread(this);
        worker.start();
        repaint();
    }

    /**
     * A non-empty prefix replaces the list with search results, and a null result leaves it
     * unchanged. An empty prefix loads the initial page and selects iDic.dic.startIndex, without
     * calling reset first.
     */
    private void loadSuggestions(String prefix) {
        char[] prefixChars = prefix.toCharArray();
        if (prefixChars.length > 0) {
            String[][] suggestions = iDic.dic.search(prefixChars);
            if (suggestions != null) {
                wordList.reset();
                wordList.setLabelsAndValues(suggestions[0], suggestions[1]);
                selectMatch(iDic.dic.currentQuery);
            }
        } else {
            String[][] initial = iDic.dic.loadInitialPage();
            wordList.setLabelsAndValues(initial[0], initial[1]);
            wordList.selectedIndex = iDic.dic.startIndex;
            wordList.setSelectedIndex(iDic.dic.startIndex);
        }
    }

    /**
     * True only when iDic.security is not activated and isLimitReached returns true.
     */
    private static boolean checkSecurity() {
        boolean blocked = false;
        if (!iDic.security.activated) {
            blocked = iDic.security.isLimitReached();
        }
        return blocked;
    }

    /**
     * Either shows the activation prompt or loads the selected row's definition on the worker
     * thread.
     */
    private void startLookup() {
        if (checkSecurity()) {
            ActivationPrompt prompt = new ActivationPrompt(display, midlet, this);
            prompt.show();
        } else {
            mode = MODE_DEFINITION;
            pause();
            worker = new Thread(this);
            worker.start();
            repaint();
        }
    }

    /**
     * On the search field a double tap searches for the field text, a long press does nothing and
     * a plain tap looks up the selected row. On the list a long press on a row near a page edge
     * stores its label in pendingQuery and loads the adjacent page; a plain tap looks up the row
     * and a double tap is ignored.
     */
    public final void onSelect(BaseMenu target, boolean doubleTap, boolean longPress) {
        int pos;
        if (target == searchField) {
            if (doubleTap) {
                wordList.stopFling();
                runSearch(searchField.getText());
                redraw();
                return;
            }
            if (longPress) {
                return;
            }
            // Typing "###" opens the activation prompt
            if (searchField.getText().equals("###")) {
                searchField.setText("");
                ActivationPrompt prompt = new ActivationPrompt(display, midlet, this);
                prompt.show();
                return;
            }
            startLookup();
        } else if (longPress) {
            pos = wordList.getSelectedIndex();
            pos = classifyMatch(pos);
            // classifyMatch returns -1 for rows away from both edges, so a long press there
            // changes nothing.
            if (pos > -1 && wordList.getSelectedLabel() != null) {
                pendingQuery = wordList.getSelectedLabel();
                mode = pos;
                restartSearch();
            }
        } else {
            if (doubleTap) {
                return;
            }
            startLookup();
        }
    }

    public final void onPressStart(BaseMenu target, int selection) {
        if (target == searchField && selection == 1) {
            pressStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Pairs with onPressStart; the repaint runs on every release of selection 1 whether or not the
     * prompt opens.
     */
    public final void onPressEnd(BaseMenu target, int selection) {
        if (target == searchField && selection == 1) {
            // Holding the search field for over two seconds opens the activation prompt
            if (System.currentTimeMillis() - pressStartTime > 2000L) {
                ActivationPrompt prompt = new ActivationPrompt(display, midlet, this);
                prompt.show();
            }
            repaint();
        }
    }

    public final void onPressRelease(BaseMenu target, int selection) {
        if (target == searchField) {
            // Selection 0, the field's icon, toggles the on-screen keyboard.
            if (selection == 0) {
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        }
    }

    /**
     * Six rows each 58 high, row r starting at y 5 + 58r, so row 5 spans 295 to 353 inside the 360
     * height. Buttons sit at x 5, 75, 145, 215 and 285, 70 wide, ending at 355; the last row has
     * four, its last button 140 wide to cover two columns.
     */
    private void buildKeyboard() {
        keyboard = new ListMenu(6, 5, 5, null);

        for (int r = 0; r < 6; ++r) {
            keyboard.setRowBounds(r, 5 + r * 58, 58);
        }

        keyboard.width = 360;
        keyboard.height = 360;

        SoftButton[][] rows = new SoftButton[][]{
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 70, "", null, null),
                new SoftButton(285, 70, "", null, null)
            },
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 70, "", null, null),
                new SoftButton(285, 70, "", null, null)
            },
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 70, "", null, null),
                new SoftButton(285, 70, "", null, null)
            },
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 70, "", null, null),
                new SoftButton(285, 70, "", null, null)
            },
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 70, "", null, null),
                new SoftButton(285, 70, "", null, null)
            },
            new SoftButton[]{
                new SoftButton(5, 70, "", null, null),
                new SoftButton(75, 70, "", null, null),
                new SoftButton(145, 70, "", null, null),
                new SoftButton(215, 140, "", null, null)
            }
        };

        // Buttons are added in array order, so the column index used by setRowLabel follows each
        // row's array position.
        for (int r = 0; r < 6; ++r) {
            int len = rows[r].length;
            for (int c = 0; c < len; ++c) {
                keyboard.setRowItem(r, rows[r][c]);
            }
        }

        setupKeyboard(keyboard);
    }

    /**
     * A missing background image is ignored and the keyboard is built without it.
     */
    private void setupKeyboard(ListMenu menu) {
        try {
            menu.backgroundImage = Image.createImage("/res/keyboard.png");
        } catch (Exception e) {
        }

        // Letters go in before the bottom-row calls, so setRowLabel for columns 1 and 3 of row 5
        // is applied last.
        fillKeyLabels(menu);

        String[] bottomRow = new String[]{"", " ", "-", "", ""};
        menu.setRowLabels(5, 0, bottomRow);

        menu.setRowLabel(5, 1, "Ok1");
        menu.setRowLabel(5, 3, "Del");
    }

    /**
     * Letters fill rows 0 to 4 in order, five per row, row r column c getting the letter at
     * position 5r + c of a to y; z goes to row 5 column 2.
     */
    private static void fillKeyLabels(ListMenu menu) {
        menu.setRowLabel(0, 0, "a");
        menu.setRowLabel(0, 1, "b");
        menu.setRowLabel(0, 2, "c");
        menu.setRowLabel(0, 3, "d");
        menu.setRowLabel(0, 4, "e");

        menu.setRowLabel(1, 0, "f");
        menu.setRowLabel(1, 1, "g");
        menu.setRowLabel(1, 2, "h");
        menu.setRowLabel(1, 3, "i");
        menu.setRowLabel(1, 4, "j");

        menu.setRowLabel(2, 0, "k");
        menu.setRowLabel(2, 1, "l");
        menu.setRowLabel(2, 2, "m");
        menu.setRowLabel(2, 3, "n");
        menu.setRowLabel(2, 4, "o");

        menu.setRowLabel(3, 0, "p");
        menu.setRowLabel(3, 1, "q");
        menu.setRowLabel(3, 2, "r");
        menu.setRowLabel(3, 3, "s");
        menu.setRowLabel(3, 4, "t");

        menu.setRowLabel(4, 0, "u");
        menu.setRowLabel(4, 1, "v");
        menu.setRowLabel(4, 2, "w");
        menu.setRowLabel(4, 3, "x");
        menu.setRowLabel(4, 4, "y");

        menu.setRowLabel(5, 2, "z");
    }

    /**
     * Completing the exit toggle dialog ends the MIDlet.
     */
    public final void onDialogCompleted() {
        exitApp();
    }

    /**
     * Showing the keyboard leaves dialog mode and narrows the field and list by the keyboard
     * width, keeping what setBounds returns; hiding it re-enters dialog mode and passes those
     * saved values back.
     */
    public final void onKeyboardChanged(boolean shown) {
        super.onKeyboardChanged(shown);

        if (shown) {
            exitDialogMode();
            searchBounds = searchField.setBounds(searchField.width, searchField.height,
                    searchField.maxWidth - keyboard.width, searchField.maxHeight);

            // In portrait the keyboard width comes off the canvas height; in landscape it comes
            // off the canvas width, and the list height also loses the keyboard height plus 4.
            if (landscape == 0) {
                listBounds = wordList.setBounds(wordList.width,
                        getHeight() - topOffset - spacing,
                        getCanvasHeight() - keyboard.width,
                        wordList.maxHeight);
            } else {
                listBounds = wordList.setBounds(wordList.width,
                        getCanvasWidth() - topOffset - spacing - keyboard.height - 4,
                        getCanvasWidth() - keyboard.width,
                        wordList.maxHeight);
            }
        } else {
            enterDialogMode();
            searchField.setBounds(searchBounds[0], searchBounds[1], searchBounds[2], searchBounds[3]);
            wordList.setBounds(listBounds[0], listBounds[1], listBounds[2], listBounds[3]);
        }
    }
}
