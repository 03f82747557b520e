/*
 * Cuts one horizontal strip of the image /res/font_25.png into one Image per character and serves
 * those images for drawing and measuring text. The constructor loads the sheet and passes it to
 * buildGlyphs. buildGlyphs cuts each character's pixel column, wraps it in a Glyph with a drawing
 * anchor and several per-character numbers, and appends the same character to a parallel string.
 * buildGlyphs sets glyphs and charset together at its end, so a character's position in charset is
 * the index of its Glyph in glyphs. textWidth and glyphFor both find a character through
 * charset.indexOf and read the Glyph at that index.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The class has no setters for glyphs or charset. glyphHeight is public and not final, but within
 * this class it is read only once, while buildGlyphs runs, so changing it afterwards affects no
 * glyph that has already been cut.
 */
public final class BitmapFont {
    // Vector of glyph images loaded from resources.
	private Vector glyphs;
    // Characters in the same order as glyphs; a character's index here is its glyph's index
	private String charset = "";
    // Height of every glyph image cut from the sheet
	public int glyphHeight = 35;
    // Base widths used to cut glyphs from the sheet
	private int midWidth = 14, wideWidth = 27, narrowWidth = 4, capWidth = 31, padWidth = 8;

    // load the font from the font_25 sheet
    public BitmapFont() {
		// Held only in a local: the full sheet is needed only while regions are cut from it.
		Image sheet;
        
        // Assigned before loading so that glyphs is never null, even when the resource fails. In
        // that case charset stays empty, indexOf returns -1 for every character, and both lookups
        // throw.
        glyphs = new Vector();
        try {
            // Image.createImage(String) throws IOException when the resource is missing or cannot
            // be decoded, and only that exception is caught here. An IllegalArgumentException from
            // a cut region that extends beyond the sheet is not caught and propagates out of the
            // constructor.
            sheet = Image.createImage("/res/font_25.png");
		    buildGlyphs(sheet);
        }catch (IOException e1) {
            // The failure is only printed. The object is still constructed, with no glyphs.
            e1.printStackTrace();
        }
	}
	
    // Generate glyphs from a bitmap sheet. Image at each character hard coded in pixel position
	
	private void buildGlyphs(Image sheet) {
        // Entries go into a local Vector and StringBuffer and reach the fields only after the last
        // cut succeeds. An exception part way through therefore leaves the fields unchanged.
        Vector v = new Vector();
        // Short aliases for the width fields and the glyph height. The widths below are written as
        // these plus small offsets, for example w - 1 = 26 or p + 4 = 18.
        int w = wideWidth,
            h = glyphHeight,
            p = midWidth,
            n = narrowWidth,
            c = capWidth,
            s = padWidth;
        // In MIDP, Graphics.TOP | Graphics.LEFT is 16 | 4 = 20. Some sign entries pass the
        // literals 17 (TOP | HCENTER, 16 | 1) or 24 (TOP | RIGHT, 16 | 8) instead.
        int anchor = Graphics.TOP | Graphics.LEFT;
		// Never changed from 1. It is passed as the last Glyph argument for the Myanmar signs from
		// U+102B onward, so those entries all carry the same value there.
		int signKind = 1;
        // Built in step with v: each addElement is followed by one append of the same character.
        // This pairing is what keeps charset indices equal to glyphs indices, so a new entry must
        // add to both, in the same order.
        StringBuffer cs = new StringBuffer();
		// Reused for every cut. Each Image.createImage(sheet, x, y, width, height, 0) takes that
		// region of the sheet with transform 0, which is Sprite.TRANS_NONE (no rotation or
		// mirroring).
		Image chopGlyph;

        // Myanmar block
        chopGlyph = Image.createImage(sheet, 0, 0, w, h, 0);
		// This region spans x 0 to 26 (w = 27), so the next cut begins at x 27, and 27 + 14 = 41
		// gives the one after that. The value passed after the anchor is the cut width plus one,
		// 28, a pattern most base letters follow.
		v.addElement(new Glyph(chopGlyph, (char)0x1000, anchor, 1 + w, 0, 1, 0));
		cs.append((char)0x1000);
        chopGlyph = Image.createImage(sheet, 27, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1001, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1001);
        chopGlyph = Image.createImage(sheet, 41, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1002, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1002);
        chopGlyph = Image.createImage(sheet, 55, 0, w, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1003, anchor, 1 + w, 0, 1, 0));
		cs.append((char)0x1003);
        chopGlyph = Image.createImage(sheet, 82, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1004, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1004);
        chopGlyph = Image.createImage(sheet, 96, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1005, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1005);
        // Cut width w - 1 = 26 from x 110, ending where the next cut starts at 136. The value
        // after the anchor is w = 27, again the cut width plus one.
        chopGlyph = Image.createImage(sheet, 110, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1006, anchor, w, 0, 1, 0));
		cs.append((char)0x1006);
        chopGlyph = Image.createImage(sheet, 136, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1007, anchor, p + 2, 0, 1, 0));
		cs.append((char)0x1007);
        chopGlyph = Image.createImage(sheet, 151, 0, p + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1008, anchor, p + 5, 0, 1, 0));
		cs.append((char)0x1008);
        // 0x1009 gets no entry. charset.indexOf returns -1 for it, and both textWidth and glyphFor
        // then throw ArrayIndexOutOfBoundsException.
        chopGlyph = Image.createImage(sheet, 169, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100a, anchor, w, 0, 1, 0));
		cs.append((char)0x100a);
        chopGlyph = Image.createImage(sheet, 195, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100b, anchor, p + 3, 0, 1, 0));
		cs.append((char)0x100b);
        chopGlyph = Image.createImage(sheet, 211, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100c, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x100c);
        chopGlyph = Image.createImage(sheet, 225, 0, p + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100d, anchor, p + 4, 0, 1, 0));
		cs.append((char)0x100d);
        chopGlyph = Image.createImage(sheet, 242, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100e, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x100e);
        // The widest cut so far: w + 2 = 29 from x 257, so the next region begins at 257 + 29 =
        // 286.
        chopGlyph = Image.createImage(sheet, 257, 0, w + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x100f, anchor, w + 3, 0, 1, 0));
		cs.append((char)0x100f);
        chopGlyph = Image.createImage(sheet, 286, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1010, anchor, w, 0, 1, 0));
		cs.append((char)0x1010);
        chopGlyph = Image.createImage(sheet, 312, 0, w, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1011, anchor, 1 + w, 0, 1, 0));
		cs.append((char)0x1011);
        chopGlyph = Image.createImage(sheet, 339, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1012, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1012);
        chopGlyph = Image.createImage(sheet, 353, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1013, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1013);
        chopGlyph = Image.createImage(sheet, 368, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1014, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x1014);
        chopGlyph = Image.createImage(sheet, 382, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1015, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1015);
        chopGlyph = Image.createImage(sheet, 397, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1016, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1016);
        chopGlyph = Image.createImage(sheet, 412, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1017, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1017);
        chopGlyph = Image.createImage(sheet, 427, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1018, anchor, w, 0, 1, 0));
		cs.append((char)0x1018);
        chopGlyph = Image.createImage(sheet, 453, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1019, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1019);
        chopGlyph = Image.createImage(sheet, 468, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101a, anchor, w, 0, 1, 0));
		cs.append((char)0x101a);
        chopGlyph = Image.createImage(sheet, 494, 0, p + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101b, anchor, 4 + p, 0, 1, 0));
		cs.append((char)0x101b);
        chopGlyph = Image.createImage(sheet, 511, 0, w, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101c, anchor, 1 + w, 0, 1, 0));
		cs.append((char)0x101c);
        chopGlyph = Image.createImage(sheet, 538, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101d, anchor, 1 + p, 0, 1, 0));
		cs.append((char)0x101d);
        chopGlyph = Image.createImage(sheet, 552, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101e, anchor, w, 0, 1, 0));
		cs.append((char)0x101e);
        chopGlyph = Image.createImage(sheet, 578, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x101f, anchor, w, 0, 1, 0));
		cs.append((char)0x101f);
        chopGlyph = Image.createImage(sheet, 604, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1020, anchor, p, 0, 1, 0));
		cs.append((char)0x1020);
        // 604 + 13 = 617, and this cut starts at 618. Its width w - 2 = 25 ends at 643, where the
        // cut for 0x1025 begins.
        chopGlyph = Image.createImage(sheet, 618, 0, w - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1021, anchor, w - 1, 0, 1, 0));
		cs.append((char)0x1021);
        chopGlyph = Image.createImage(sheet, 2986, 0, p, h, 0); // different from above block
		// The region at x 2986 lies between the cuts for ³ (2977, width 9) and ¹ (3000). This
		// entry passes -1 and -1 as its last two arguments, the same pair the punctuation below
		// uses, where its consonant neighbours pass 1 and 0.
		v.addElement(new Glyph(chopGlyph, (char)0x1022, anchor, 1 + p, 0, -1, -1));
        cs.append((char)0x1022);
        // The sheet is not in code-point order: 0x1023 sits at 695, after 0x106B at 680 (680 + 15
        // = 695). Each x offset must therefore stay with its own character when entries are
        // reordered.
        chopGlyph = Image.createImage(sheet, 695, 0, w - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1023, anchor, w, 0, -1, 0));
		cs.append((char)0x1023);
        // Cut width c = 31 from x 721, ending at 752, where 0x104C is cut. Like 0x1023, this entry
        // passes -1 and 0 as its last two arguments.
        chopGlyph = Image.createImage(sheet, 721, 0, c, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1024, anchor, 1 + c, 0, -1, 0));
		cs.append((char)0x1024);
        // x 643 continues directly from the 0x1021 cut that ends there, and this 15-pixel region
        // ends at 658, where 0x104F begins.
        chopGlyph = Image.createImage(sheet, 643, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1025, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1025);
        // x 888 follows the 38-pixel region of 0x1067 at 850 (850 + 38 = 888). 0x1026 and 0x1028
        // have no entries and cannot be looked up.
        chopGlyph = Image.createImage(sheet, 888, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1027, anchor, 2 + p, 0, 1, 0));
		cs.append((char)0x1027);
        chopGlyph = Image.createImage(sheet, 34, 0, c - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1029, anchor, c, 0, 1, 0));
		cs.append((char)0x1029);
        // Vowel characters
        
        chopGlyph = Image.createImage(sheet, 972, 0, p - 2, h, 0);
		// Anchor 17 is TOP | HCENTER. This entry passes 7 after the anchor and -1 next, where base
		// letters pass the cut width plus one and 0, and 2 in the next-to-last slot.
		v.addElement(new Glyph(chopGlyph, (char)0x102b, 17, 7, -1, 2, signKind));
		cs.append((char)0x102b);
        chopGlyph = Image.createImage(sheet, 958, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x102c, anchor, p - 1, -3, 2, signKind));
		cs.append((char)0x102c);
        chopGlyph = Image.createImage(sheet, 1074, 0, p - 4, h, 0);
		// Anchor 24 is TOP | RIGHT. The value after it is 0 here, as for most right-anchored signs
		// below, and the following value, -3, differs per sign (for example -2, -4, -7, -11).
		v.addElement(new Glyph(chopGlyph, (char)0x102d, 24, 0, -3, 4, signKind));
		cs.append((char)0x102d);
        chopGlyph = Image.createImage(sheet, 1113, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x102e, 24, 0, -2, 4, signKind));
		cs.append((char)0x102e);
        chopGlyph = Image.createImage(sheet, 1193, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x102f, 24, 0, -3, 4, signKind));
		cs.append((char)0x102f);
        chopGlyph = Image.createImage(sheet, 1199, 0, n + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1030, 24, 0, -3, 4, signKind));
		cs.append((char)0x1030);
        chopGlyph = Image.createImage(sheet, 944, 0, p, h, 0);
		// Left-anchored, passing 0 in the next-to-last slot where the signs above pass 2 or 4.
		// 0x103B and 0x107E below pass 0 there as well.
		v.addElement(new Glyph(chopGlyph, (char)0x1031, anchor, p + 1, 0, 0, signKind));
		cs.append((char)0x1031);
        chopGlyph = Image.createImage(sheet, 1139, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1032, 24, 0, -2, 4, signKind));
		cs.append((char)0x1032);
        chopGlyph = Image.createImage(sheet, 1048, 0, n, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1033, anchor, n + 1, 0, 2, signKind));
		cs.append((char)0x1033);
        chopGlyph = Image.createImage(sheet, 1052, 0, n + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1034, anchor, n + 5, 0, 2, signKind));
		cs.append((char)0x1034);
        chopGlyph = Image.createImage(sheet, 1152, 0, p - 3, h, 0);
		// x 1152 width 11 ends at 1163, where 0x103D is cut. The same region is cut again for
		// 0x1039.
		v.addElement(new Glyph(chopGlyph, (char)0x1035, anchor, p - 4, 0, 3, signKind));
		cs.append((char)0x1035);
        chopGlyph = Image.createImage(sheet, 1084, 0, n + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1036 , 24, 0, -4, 4, signKind));
		cs.append((char)0x1036);
        chopGlyph = Image.createImage(sheet, 1217, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1037, 24, 0, -4, 4, signKind));
		cs.append((char)0x1037);
        chopGlyph = Image.createImage(sheet, 1068, 0, n + 2, h, 0);
		// 1 + n + 3 is 8, two more than the 6-pixel cut, where most entries add one.
		v.addElement(new Glyph(chopGlyph, (char)0x1038, anchor, 1 + n + 3, 0, 3, signKind));
		cs.append((char)0x1038);
        // Same sheet region as 0x1035 (x 1152, width 11). The two characters differ only in anchor
        // (24 here, 20 there) and in the numbers passed to Glyph.
        chopGlyph = Image.createImage(sheet, 1152, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1039, 24, 0, -2, 3, signKind));
		cs.append((char)0x1039);
        
        chopGlyph = Image.createImage(sheet, 1060, 0, n + 4, h, 0);
		// this.narrowWidth is the same 4 as n. It is passed after the 17 (TOP | HCENTER) anchor,
		// with -1 next.
		v.addElement(new Glyph(chopGlyph, (char)0x103a, 17, this.narrowWidth, -1, 2, signKind));
		cs.append((char)0x103a);
        chopGlyph = Image.createImage(sheet, 1000, 0, p + 4, h, 0);
		// Cut 18 pixels wide from x 1000 but passes only 4 after the anchor, so the value recorded
		// here is much smaller than the image. 0x107E below does the same with a 30-pixel cut.
		v.addElement(new Glyph(chopGlyph, (char)0x103b, anchor, 4, 0, 0, signKind));
		cs.append((char)0x103b);
        chopGlyph = Image.createImage(sheet, 1223, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x103c, 24, 0, -2, 4, signKind));
		cs.append((char)0x103c);
        chopGlyph = Image.createImage(sheet, 1163, 0, n + 1, h, 0);
		// Among the right-anchored signs, -7 here and -11 for 0x103E are the largest negative
		// values in this slot.
		v.addElement(new Glyph(chopGlyph, (char)0x103d,24, 0, -7, 4, signKind));
		cs.append((char)0x103d);
        chopGlyph = Image.createImage(sheet, 1217, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x103e, 24, 0, -11, 4, signKind));
		cs.append((char)0x103e);
        // x 1217 width 6 is shared by 0x1037, 0x103E and 0x103F. This entry alone of the three
        // uses the left anchor, with the fixed values 5 and -2.
        chopGlyph = Image.createImage(sheet, 1217, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x103f, anchor, 5, -2, 4, signKind));
		cs.append((char)0x103f);
        
        // Number characters

        chopGlyph = Image.createImage(sheet, 1555, 0, p + 1, h, 0);
		// Digits U+1040 to U+1049 are cut contiguously from x 1555: 1555 + 15 = 1570, 1570 + 14 =
		// 1584, and so on up to 1685 + 15 = 1700, where the Latin capitals start. Each digit
		// passes its cut width plus one, then 0, 5 and 0.
		v.addElement(new Glyph(chopGlyph, (char)0x1040, anchor, p + 2, 0, 5, 0));
		cs.append((char)0x1040); // ၀
        chopGlyph = Image.createImage(sheet, 1570, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1041, anchor, p + 1, 0, 5, 0));
		cs.append((char)0x1041); // ၁
        chopGlyph = Image.createImage(sheet, 1584, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1042, anchor, p + 2, 0, 5, 0));
		cs.append((char)0x1042); // ၂
        chopGlyph = Image.createImage(sheet, 1599, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1043, anchor, p + 1, 0, 5, 0));
		cs.append((char)0x1043); // ၃
        chopGlyph = Image.createImage(sheet, 1613, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1044, anchor, p + 1, 0, 5, 0));
		cs.append((char)0x1044); // ၄
        chopGlyph = Image.createImage(sheet, 1627, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1045, anchor, p + 1, 0, 5, 0));
		cs.append((char)0x1045); // ၅
        chopGlyph = Image.createImage(sheet, 1641, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1046, anchor, p + 2, 0, 5, 0));
		cs.append((char)0x1046); // ၆
        chopGlyph = Image.createImage(sheet, 1656, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1047, anchor, p + 2, 0, 5, 0));
		cs.append((char)0x1047); // ၇
        chopGlyph = Image.createImage(sheet, 1671, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1048, anchor, p + 1, 0, 5, 0));
		cs.append((char)0x1048); // ၈
        chopGlyph = Image.createImage(sheet, 1685, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1049, anchor, p + 2, 0, 5, 0));
		cs.append((char)0x1049); // ၉
        chopGlyph = Image.createImage(sheet, 1207, 0, n - 1, h, 0);
		// 0x104A and 0x104B pass 1 in the slot after the width value and -1, 1 as their last two
		// arguments, unlike the digits above. Their regions lie between 1207 and 1217.
		v.addElement(new Glyph(chopGlyph, (char)0x104a, anchor, 4, 1, -1, 1));
		cs.append((char)0x104a);
        chopGlyph = Image.createImage(sheet, 1210, 0, n + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x104b, anchor, n + 4, 1, -1, 1));
		cs.append((char)0x104b);
        chopGlyph = Image.createImage(sheet, 752, 0, p + 1, h, 0);
		// -0 is the same int as 0, so these entries match ones written with 0.
		v.addElement(new Glyph(chopGlyph, (char)0x104c, anchor, p + 2, -0, -1, 0));
		cs.append((char)0x104c);
        chopGlyph = Image.createImage(sheet, 767, 0, p + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x104d, anchor, p + 5, -0, -1, 0));
		cs.append((char)0x104d);
        // c + 4 = 35 from x 815 ends at 850, where the 38-pixel region of 0x1067 starts.
        chopGlyph = Image.createImage(sheet, 815, 0, c + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x104e, anchor, c + 5, 0, -1, 0));
		cs.append((char)0x104e);
        chopGlyph = Image.createImage(sheet, 658, 0, w - 5, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x104f, anchor, w - 4, -0, -1, 0)); 
		cs.append((char)0x104f);
        chopGlyph = Image.createImage(sheet, 984, 0, p + 2, h, 0);
		// Anchor 17 (TOP | HCENTER) with the value 8, and -1, 1 as the last two arguments, like
		// 0x104A just above.
		v.addElement(new Glyph(chopGlyph, (char)0x106f, 17, 8, 0, -1, 1));
		cs.append((char)0x106f);
        // A literal width of 20 rather than a base width. From here the code order jumps around
        // the block, while the sheet stays contiguous: 1250 + 20 = 1270 and 1270 + 11 = 1281.
        // 0x1050 to 0x105F have no entries.
        chopGlyph = Image.createImage(sheet, 1250, 0, 20, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1060, 24, 0, -3, 4, signKind));
		cs.append((char)0x1060);
        chopGlyph = Image.createImage(sheet, 1270, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1061, 24, 0, -3, 4, signKind));
		cs.append((char)0x1061);
        chopGlyph = Image.createImage(sheet, 1281, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1062, 24, 0, -3, 4, signKind));
		cs.append((char)0x1062);
        chopGlyph = Image.createImage(sheet, 1292, 0, w - 7, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1063, 24, 0, -3, 4, signKind));
		cs.append((char)0x1063);
        // Left-anchored, yet it passes 0 after the anchor and -12 next, a pairing most other
        // left-anchored entries do not use.
        chopGlyph = Image.createImage(sheet, 1107, 0, this.narrowWidth + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1064, anchor, 0, -12, 4, signKind));
		cs.append((char)0x1064);
        // this.midWidth - 3 equals p - 3 = 11, so the cut ends at 1323, where 0x1066 starts.
        chopGlyph = Image.createImage(sheet, 1312, 0, this.midWidth - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1065, 24, 0, -3, 4, signKind));
		cs.append((char)0x1065);
        chopGlyph = Image.createImage(sheet, 1323, 0, w - 7, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1066, 24, 0, -3, 4, signKind));
		cs.append((char)0x1066);
        chopGlyph = Image.createImage(sheet, 1343, 0, this.midWidth - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1068, 24, 0, -3, 4, signKind));
		cs.append((char)0x1068);
        chopGlyph = Image.createImage(sheet, 1354, 0, w - 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x106d, 24, 0, -3, 4, signKind));
		cs.append((char)0x106d);
        chopGlyph = Image.createImage(sheet, 1377, 0, w - 5, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1070, 24, 0, -3, 4, signKind));
		cs.append((char)0x1070);       
        // From 1399, p + 5 = 19 reaches 1418, where the cut for 0x1074 begins. 0x1071 and 0x1073
        // have no entries.
        chopGlyph = Image.createImage(sheet, 1399, 0, p + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1072, 24, 0, -3, 4, signKind));
		cs.append((char)0x1072);
        chopGlyph = Image.createImage(sheet, 1418, 0, w - 7, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1074, 24, 0, -3, 4, signKind));
		cs.append((char)0x1074);
        chopGlyph = Image.createImage(sheet, 1438, 0, p - 4, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1075, 24, 0, -3, 4, signKind));
		cs.append((char)0x1075);
        chopGlyph = Image.createImage(sheet, 1448, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1076, 24, 0, -3, 4, signKind));
		cs.append((char)0x1076);
        chopGlyph = Image.createImage(sheet, 1460, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1077, 24, 0, -3, 4, signKind));
		cs.append((char)0x1077);
        chopGlyph = Image.createImage(sheet, 1471, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1078, 24, 0, -3, 4, signKind));
		cs.append((char)0x1078);
        chopGlyph = Image.createImage(sheet, 1482, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1079, 24, 0, -3, 4, signKind));
		cs.append((char)0x1079);
        chopGlyph = Image.createImage(sheet, 1493, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x107a, 24, 0, -3, 4, signKind));
		cs.append((char)0x107a);
        // From 1504, p + 5 = 19 reaches 1523, then 12 more reaches 1535 for 0x107F, and 20 more
        // reaches 1555, where the digits begin.
        chopGlyph = Image.createImage(sheet, 1504, 0, p + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x107b, 24, 0, -3, 4, signKind));
		cs.append((char)0x107b);
        chopGlyph = Image.createImage(sheet, 1523, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x107c, 24, 0, -3, 4, signKind));
		cs.append((char)0x107c);        
        chopGlyph = Image.createImage(sheet, 1018, 0, c - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x107e, anchor, 4, 0, 0, signKind));
		cs.append((char)0x107e); // ၾ
        chopGlyph = Image.createImage(sheet, 850, 0, c + 7, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1067, anchor, c + 8, 0, 1, 0));
		cs.append((char)0x1067);
        // x 1168 lies just past 0x103D's 5-pixel cut at 1163. This sign passes -2 where most
        // right-anchored signs pass -3.
        chopGlyph = Image.createImage(sheet, 1168, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1069, 24, 0, -2, 4, signKind));
		cs.append((char)0x1069);
        chopGlyph = Image.createImage(sheet, 1179, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x106c, 24, 0, -1, 4, signKind));
		cs.append((char)0x106c);
        chopGlyph = Image.createImage(sheet, 1234, 0, p + 2, h, 0);
		// Passes -1 in the next-to-last slot where its right-anchored neighbours pass 4.
		v.addElement(new Glyph(chopGlyph, (char)0x107d, 24, 0, -3, -1, signKind));
		cs.append((char)0x107d);
        chopGlyph = Image.createImage(sheet, 1124, 0, p + 1, h, 0);
		// Right-anchored, but passes 0 and 1 where neighbouring signs pass -3 or -2 and 4.
		v.addElement(new Glyph(chopGlyph, (char)0x106e, 24, 0, 0, 1, signKind));
		cs.append((char)0x106e);
        chopGlyph = Image.createImage(sheet, 1091, 0, p + 2, h, 0);
		// Anchor 17 with 0 after it, unlike 0x102B and 0x103A, which pass 7 and 4 with the same
		// anchor.
		v.addElement(new Glyph(chopGlyph, (char)0x106a, 17, 0, -4, 4, signKind));
		cs.append((char)0x106a);
        chopGlyph = Image.createImage(sheet, 680, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x106b, anchor, p + 2, 0, 1, 0));
		cs.append((char)0x106b);
        chopGlyph = Image.createImage(sheet, 785, 0, c - 1, h, 0);
		// 0x1091 and 0x1092 are placed at 785 and 930 and pass cut width plus one, like the
		// consonants. 0x1091 ends its last two arguments with -1 and 0, 0x1092 with 1 and 0.
		v.addElement(new Glyph(chopGlyph, (char)0x1091, anchor, c, 0, -1, 0));
		cs.append((char)0x1091);
        chopGlyph = Image.createImage(sheet, 1535, 0, w - 7, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x107f, 24, 0, -3, 4, signKind));
		cs.append((char)0x107f);
        chopGlyph = Image.createImage(sheet, 930, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, (char)0x1092, anchor, p + 1, 0, 1, 0));
		cs.append((char)0x1092);
        
        
        // ASCII BASIC 
        //Uppercase 
        chopGlyph = Image.createImage(sheet, 1700, 0, p + 3, h, 0);
		// Capitals A to Z run contiguously from x 1700 (1700 + 17 = 1717, 1717 + 13 = 1730, ...)
		// to 2065 + 14 = 2079, where the lowercase letters begin. Each passes its cut width plus
		// one, then 0, 5 and 2.
		v.addElement(new Glyph(chopGlyph, 'A', anchor, p + 4, 0, 5, 2));
		cs.append('A');
        chopGlyph = Image.createImage(sheet, 1717, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'B', anchor, p, 0, 5, 2));
		cs.append('B');
        chopGlyph = Image.createImage(sheet, 1730, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'C', anchor, p + 2, 0, 5, 2));
		cs.append('C');
        chopGlyph = Image.createImage(sheet, 1745, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'D', anchor, p + 2, 0, 5, 2));
		cs.append('D');
        chopGlyph = Image.createImage(sheet, 1760, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'E', anchor, p - 1, 0, 5, 2));
		cs.append('E');
        chopGlyph = Image.createImage(sheet, 1772, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'F', anchor, p - 2, 0, 5, 2));
		cs.append('F');
        chopGlyph = Image.createImage(sheet, 1783, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'G', anchor, p + 3, 0, 5, 2));
		cs.append('G');
        chopGlyph = Image.createImage(sheet, 1799, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'H', anchor, p + 2, 0, 5, 2));
		cs.append('H');
        chopGlyph = Image.createImage(sheet, 1814, 0, n + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, 'I', anchor, n + 5, 0, 5, 2));
		cs.append('I');
        chopGlyph = Image.createImage(sheet, 1822, 0, n + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, 'J', anchor, n + 6, 0, 5, 2));
		cs.append('J');
        chopGlyph = Image.createImage(sheet, 1831, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'K', anchor, p + 2, 0, 5, 2));
		cs.append('K');
        chopGlyph = Image.createImage(sheet, 1846, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'L', anchor, p - 2, 0, 5, 2));
		cs.append('L');
        chopGlyph = Image.createImage(sheet, 1857, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'M', anchor, p + 3, 0, 5, 2));
		cs.append('M');
        chopGlyph = Image.createImage(sheet, 1873, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'N', anchor, 1 + p, 0, 5, 2));
		cs.append('N');
        chopGlyph = Image.createImage(sheet, 1887, 0, p + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, 'O', anchor, p + 5, 0, 5, 2));
		cs.append('O');
        chopGlyph = Image.createImage(sheet, 1905, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'P', anchor, p - 1, 0, 5, 2));
		cs.append('P');
        chopGlyph = Image.createImage(sheet, 1917, 0, p + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Q', anchor, p + 4, 0, 5, 2));
		cs.append('Q');
        chopGlyph = Image.createImage(sheet, 1934, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'R', anchor, p + 2, 0, 5, 2));
		cs.append('R');
        chopGlyph = Image.createImage(sheet, 1949, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'S', anchor, 1 + p, 0, 5, 2));
		cs.append('S');
        chopGlyph = Image.createImage(sheet, 1963, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'T', anchor, p + 2, 0, 5, 2));
		cs.append('T');
        chopGlyph = Image.createImage(sheet, 1978, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'U', anchor, p + 2, 0, 5, 2));
		cs.append('U');
        chopGlyph = Image.createImage(sheet, 1993, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'V', anchor, p + 3, 0, 5, 2));
		cs.append('V');
        // W is cut w - 3 = 24 wide, from 2009 to 2033, where X begins.
        chopGlyph = Image.createImage(sheet, 2009, 0, w - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'W', anchor, w - 2, 0, 5, 2));
		cs.append('W');
        chopGlyph = Image.createImage(sheet, 2033, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'X', anchor, p + 3, 0, 5, 2));
		cs.append('X');
        chopGlyph = Image.createImage(sheet, 2049, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Y', anchor, p + 3, 0, 5, 2));
		cs.append('Y');
        chopGlyph = Image.createImage(sheet, 2065, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Z', anchor, p + 1, 0, 5, 2));
		cs.append('Z');
        // Lowercase
        chopGlyph = Image.createImage(sheet, 2079, 0, p - 2, h, 0);
		// Lowercase a to z run contiguously from 2079 (2079 + 12 = 2091) to 2367 + 11 = 2378,
		// where the symbols begin. Each passes its cut width plus one, then 0, 5 and 3.
		v.addElement(new Glyph(chopGlyph, 'a', anchor, p - 1, 0, 5, 3));
		cs.append('a');
        chopGlyph = Image.createImage(sheet, 2091, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'b', anchor, p - 1, 0, 5, 3));
		cs.append('b');
        chopGlyph = Image.createImage(sheet, 2103, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'c', anchor, p - 1, 0, 5, 3));
		cs.append('c');
        chopGlyph = Image.createImage(sheet, 2115, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'd', anchor, p, 0, 5, 3));
		cs.append('d');
        chopGlyph = Image.createImage(sheet, 2128, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'e', anchor, p - 1, 0, 5, 3));
		cs.append('e');
        chopGlyph = Image.createImage(sheet, 2140, 0, n + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, 'f', anchor, n + 6, 0, 5, 3));
		cs.append('f');
        chopGlyph = Image.createImage(sheet, 2149, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'g', anchor, p - 1, 0, 5, 3));
		cs.append('g');
        chopGlyph = Image.createImage(sheet, 2161, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'h', anchor, p - 1, 0, 5, 3));
		cs.append('h');
        chopGlyph = Image.createImage(sheet, 2173, 0, n, h, 0);
		v.addElement(new Glyph(chopGlyph, 'i', anchor, n + 1, 0, 5, 3));
		cs.append('i');
        chopGlyph = Image.createImage(sheet, 2177, 0, n + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'j', anchor, n + 4, 0, 5, 3));
		cs.append('j');
        chopGlyph = Image.createImage(sheet, 2184, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'k', anchor, p - 1, 0, 5, 3));
		cs.append('k');
        // l is n - 1 = 3 pixels wide, so 2196 + 3 = 2199 starts m.
        chopGlyph = Image.createImage(sheet, 2196, 0, n - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'l', anchor, n, 0, 5, 3));
		cs.append('l');
        chopGlyph = Image.createImage(sheet, 2199, 0, p + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, 'm', anchor, p + 6, 0, 5, 3));
		cs.append('m');
        chopGlyph = Image.createImage(sheet, 2218, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'n', anchor, p - 1, 0, 5, 3));
		cs.append('n');
        chopGlyph = Image.createImage(sheet, 2230, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'o', anchor, p + 1, 0, 5, 3));
		cs.append('o');
        chopGlyph = Image.createImage(sheet, 2244, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'p', anchor, p, 0, 5, 3));
		cs.append('p');
        chopGlyph = Image.createImage(sheet, 2257, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'q', anchor, p - 1, 0, 5, 3));
		cs.append('q');
        chopGlyph = Image.createImage(sheet, 2269, 0, n + 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'r', anchor, n + 4, 0, 5, 3));
		cs.append('r');
        chopGlyph = Image.createImage(sheet, 2276, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 's', anchor, p - 1, 0, 5, 3));
		cs.append('s');
        chopGlyph = Image.createImage(sheet, 2288, 0, n + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, 't', anchor, n + 6, 0, 5, 3));
		cs.append('t');
        chopGlyph = Image.createImage(sheet, 2297, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'u', anchor, p - 1, 0, 5, 3));
		cs.append('u');
        chopGlyph = Image.createImage(sheet, 2309, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'v', anchor, p, 0, 5, 3));
		cs.append('v');
        chopGlyph = Image.createImage(sheet, 2322, 0, p + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, 'w', anchor, p + 6, 0, 5, 3));
		cs.append('w');
        chopGlyph = Image.createImage(sheet, 2341, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'x', anchor, p, 0, 5, 3));
		cs.append('x');
        chopGlyph = Image.createImage(sheet, 2354, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'y', anchor, p, 0, 5, 3));
		cs.append('y');
        chopGlyph = Image.createImage(sheet, 2367, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'z', anchor, p - 2, 0, 5, 3));
		cs.append('z');

        // Symbols
        chopGlyph = Image.createImage(sheet, 2378, 0, n - 1, h, 0);
		// From here to ^, the symbols pass -1 and -1 as their last two arguments. Each region
		// follows the previous one, for example 2378 + 3 = 2381 for ':'.
		v.addElement(new Glyph(chopGlyph, '!', anchor, n, 0, -1, -1));
		cs.append('!');
        chopGlyph = Image.createImage(sheet, 2381, 0, n, h, 0);
		v.addElement(new Glyph(chopGlyph, ':', anchor, 1 + n, 0, -1, -1));
		cs.append(':');
        chopGlyph = Image.createImage(sheet, 2385, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, ';', anchor, n + 3, 0, -1, -1));
		cs.append(';');
        chopGlyph = Image.createImage(sheet, 2391, 0, n, h, 0);
		v.addElement(new Glyph(chopGlyph, '\'', anchor, n + 1, 0, -1, -1));
		cs.append('\'');
        chopGlyph = Image.createImage(sheet, 2395, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '"', anchor, p - 2, 0, -1, -1));
		cs.append('"');
        chopGlyph = Image.createImage(sheet, 2406, 0, n + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '`', anchor, n + 3, 0, -1, -1));
		cs.append('`');
        chopGlyph = Image.createImage(sheet, 2412, 0, p  -3, h, 0);
		v.addElement(new Glyph(chopGlyph, '?', anchor, p - 2, 0, -1, -1));
		cs.append('?');
        chopGlyph = Image.createImage(sheet, 2423, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '¿', anchor, p - 2, 0, -1, -1));
		cs.append('¿');
        chopGlyph = Image.createImage(sheet, 2434, 0, 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '¡', anchor, 4, 0, -1, -1));
		cs.append('¡');
        // ą and Ā reuse exactly the regions of ¿ and ¡: x 2423 width 11, and x 2434 width 3 (n - 1
        // = 3 = the literal 3 above). Only the character key differs.
        chopGlyph = Image.createImage(sheet, 2423, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, 'ą', anchor, p - 2, 0, -1, -1));
		cs.append('ą');
        chopGlyph = Image.createImage(sheet, 2434, 0, n - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Ā', anchor, n, 0, -1, -1));
		cs.append('Ā');
        // Brackets use the pad width: s = 8 from 2437 ends at 2445, and s + 1 = 9 reaches 2454.
        chopGlyph = Image.createImage(sheet, 2437, 0, s, h, 0);
		v.addElement(new Glyph(chopGlyph, '(', anchor, 1 + s, 0, -1, -1));
		cs.append('(');
        chopGlyph = Image.createImage(sheet, 2445, 0, s + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, ')', anchor, s + 2, 0, -1, -1));
		cs.append(')');
        chopGlyph = Image.createImage(sheet, 2454, 0, s, h, 0);
		v.addElement(new Glyph(chopGlyph, '[', anchor, 1 + s, 0, -1, -1));
		cs.append('[');
        chopGlyph = Image.createImage(sheet, 2462, 0, s, h, 0);
		v.addElement(new Glyph(chopGlyph, ']', anchor, 1 + s, 0, -1, -1));
		cs.append(']');
        chopGlyph = Image.createImage(sheet, 2470, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '{', anchor, p - 2, 0, -1, -1));
		cs.append('{');
        chopGlyph = Image.createImage(sheet, 2481, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '}', anchor, p - 2, 0, -1, -1));
		cs.append('}');
        chopGlyph = Image.createImage(sheet, 2492, 0, s + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '\\', anchor, s + 3, 0, -1, -1));
		cs.append('\\');
        // w - 6 = 21 from 2505 ends at 2526, where # starts. The previous cut, backslash at 2492
        // with width 10, ends at 2502.
        chopGlyph = Image.createImage(sheet, 2505, 0, w - 6, h, 0);
		v.addElement(new Glyph(chopGlyph, '@', anchor, w - 5, 0, -1, -1));
		cs.append('@');
        chopGlyph = Image.createImage(sheet, 2526, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '#', anchor, p + 2, 0, -1, -1));
		cs.append('#');
        chopGlyph = Image.createImage(sheet, 2541, 0, p - 3, h, 0);
		v.addElement(new Glyph(chopGlyph, '$', anchor, p - 2, 0, -1, -1));
		cs.append('$');
        chopGlyph = Image.createImage(sheet, 2552, 0, p + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, '&', anchor, p + 5, 0, -1, -1));
		cs.append('&');
        // w - 5 = 22 from 2570 ends at 2592, and _ is cut from 2593.
        chopGlyph = Image.createImage(sheet, 2570, 0, w - 5, h, 0);
		v.addElement(new Glyph(chopGlyph, '%', anchor, w - 4, 0, -1, -1)); 		
        cs.append('%');
        chopGlyph = Image.createImage(sheet, 2593, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '_', anchor, p + 2, 0, -1, -1));
		cs.append('_');
        chopGlyph = Image.createImage(sheet, 2608, 0, p + 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '+', anchor, p + 2, 0, -1, -1));
		cs.append('+');
        chopGlyph = Image.createImage(sheet, 2623, 0, s, h, 0);
		v.addElement(new Glyph(chopGlyph, '-', anchor, 1 + s, 0, -1, -1));
		cs.append('-');
        chopGlyph = Image.createImage(sheet, 2631, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '*', anchor, p - 1, 0, -1, -1));
		cs.append('*');
        chopGlyph = Image.createImage(sheet, 2643, 0, s + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '/', anchor, s + 3, 0, -1, -1));
		cs.append('/');
        chopGlyph = Image.createImage(sheet, 2653, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, '=', anchor, 1 + p, 0, -1, -1));
		cs.append('=');
        chopGlyph = Image.createImage(sheet, 2667, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, '<', anchor, 1 + p, 0, -1, -1));
		cs.append('<');
        chopGlyph = Image.createImage(sheet, 2681, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, '>', anchor, p + 1, 0, -1, -1));
		cs.append('>');
        chopGlyph = Image.createImage(sheet, 2695, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '~', anchor, p + 3, 0, -1, -1));
		cs.append('~');
        chopGlyph = Image.createImage(sheet, 2711, 0, p + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '^', anchor, p + 3, 0, -1, -1));
		cs.append('^');
        // currency and accented symbols
        chopGlyph = Image.createImage(sheet, 2727, 0, 13, h, 0);
		v.addElement(new Glyph(chopGlyph, '£', anchor, 14, 0, -1, -1));
		cs.append('£');
        chopGlyph = Image.createImage(sheet, 2740, 0, 13, h, 0);
		v.addElement(new Glyph(chopGlyph, '¥', anchor, 14, 0, -1, -1));
		cs.append('¥');
        chopGlyph = Image.createImage(sheet, 2767, 0, 12, h, 0);
		v.addElement(new Glyph(chopGlyph, '§', anchor, 13, 0, -1, -1));
		cs.append('§');
        chopGlyph = Image.createImage(sheet, 2779, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, '¤', anchor, 1 + p, 0, -1, -1));
		cs.append('¤');
        chopGlyph = Image.createImage(sheet, 2753, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, '€', anchor, 1 + p, 0, -1, -1));
		cs.append('€');
        // Ă, Ą, Ć, ă and ā reuse the x positions of £, ¥, §, ¤ and € with equal or narrower
        // widths. For example, Ă takes 13 pixels from 2727, the same as £.
        chopGlyph = Image.createImage(sheet,  2727, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Ă', anchor, p, 0, -1, -1));
		cs.append('Ă');
        chopGlyph = Image.createImage(sheet,  2740, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Ą', anchor, p, 0, -1, -1));
		cs.append('Ą');
        chopGlyph = Image.createImage(sheet,  2767, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, 'Ć', anchor, p - 1, 0, -1, -1));
		cs.append('Ć');
        chopGlyph = Image.createImage(sheet,  2779, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'ă', anchor, 1 + p, 0, -1, -1));
		cs.append('ă');
        chopGlyph = Image.createImage(sheet,  2753, 0, p, h, 0);
		v.addElement(new Glyph(chopGlyph, 'ā', anchor, 1 + p, 0, -1, -1));
		cs.append('ā');
        // Numbers
        chopGlyph = Image.createImage(sheet, 2793, 0, p - 2, h, 0);
		// ASCII digits run from 2793 to 2918 and pass 5 and -1 as their last two arguments. 1 is
		// the narrowest (s + 2 = 10), so 2805 + 10 = 2815 starts 2.
		v.addElement(new Glyph(chopGlyph, '0', anchor, p - 1, 0, 5, -1));
		cs.append('0');
        chopGlyph = Image.createImage(sheet, 2805, 0, s + 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '1', anchor, s + 3, 0, 5, -1));
		cs.append('1');
        chopGlyph = Image.createImage(sheet, 2815, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '2', anchor, p, 0, 5, -1));
		cs.append('2');
        chopGlyph = Image.createImage(sheet, 2828, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '3', anchor, p, 0, 5, -1));
		cs.append('3');
        chopGlyph = Image.createImage(sheet, 2841, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '4', anchor, p, 0, 5, -1));
		cs.append('4');
        chopGlyph = Image.createImage(sheet, 2854, 0, p - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, '5', anchor, p - 1, 0, 5, -1));
		cs.append('5');
        chopGlyph = Image.createImage(sheet, 2866, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '6', anchor, p, 0, 5, -1));
		cs.append('6');
        chopGlyph = Image.createImage(sheet, 2879, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '7', anchor, p, 0, 5, -1));
		cs.append('7');
        chopGlyph = Image.createImage(sheet, 2892, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '8', anchor, p, 0, 5, -1));
		cs.append('8');
        chopGlyph = Image.createImage(sheet, 2905, 0, p - 1, h, 0);
		v.addElement(new Glyph(chopGlyph, '9', anchor, p, 0, 5, -1));
		cs.append('9');
        chopGlyph = Image.createImage(sheet, 2918, 0, n, h, 0);
		// '.' passes 2 + n = 6 for a 4-pixel cut, two more rather than one. ',' is cut 6 wide from
		// 2922 and ends at 2928.
		v.addElement(new Glyph(chopGlyph, '.', anchor, 2 + n, 0, -1, -1));
		cs.append('.');
        chopGlyph = Image.createImage(sheet, 2922, 0, s - 2, h, 0);
		v.addElement(new Glyph(chopGlyph, ',', anchor, s - 1, 0, -1, -1));
		cs.append(',');
        
        // control characters
        
        chopGlyph = Image.createImage(sheet, 2939+4+4, 0, w - 6, h, 0);
		// Space and tab share the 21-pixel region at x 2947 (2939 + 4 + 4). Space passes 10 where
		// tab passes w - 5 = 22, and textWidth adds a space's advance like that of any other
		// character.
		v.addElement(new Glyph(chopGlyph, ' ', anchor, 10, 0, -1, -1));
		cs.append(' ');
        chopGlyph = Image.createImage(sheet, 2939+4+4, 0, w - 6, h, 0);  
		v.addElement(new Glyph(chopGlyph, '\t', anchor, w - 5, 0, -1, -1));
		cs.append('\t');
        chopGlyph = Image.createImage(sheet, 2920+4+4, 0, p + 5, h, 0);  
		// '\n' and '\b' share the 19-pixel region at 2928 (2920 + 4 + 4). '\n' passes 0 after the
		// anchor. textWidth skips '\n' before its lookup, while glyphFor('\n') still returns this
		// entry.
		v.addElement(new Glyph(chopGlyph, '\n', anchor, 0, 0, -1, -1));
		cs.append('\n');
        chopGlyph = Image.createImage(sheet, 2920+4+4, 0, p + 5, h, 0); 
		v.addElement(new Glyph(chopGlyph, '\b', anchor, p + 6, 0, -1, -1));
		cs.append('\b');   

        // superscripts
        chopGlyph = Image.createImage(sheet, 2977, 2, s + 1, h - 2, 0);
		v.addElement(new Glyph(chopGlyph, '³', anchor, s + 2, 0, -1, -1));
		cs.append('³');

        chopGlyph = Image.createImage(sheet, 2968, 2, s + 1, h - 2, 0);
		v.addElement(new Glyph(chopGlyph, '²', anchor, s + 2, 0, -1, -1));
		cs.append('²');
        
        // superscript one, acute accent and micro sign
        chopGlyph = Image.createImage(sheet, 3000, 0, 6, h, 0);
		v.addElement(new Glyph(chopGlyph, '¹', anchor, 7, 0, -1, -1));
		cs.append('¹');

        chopGlyph = Image.createImage(sheet, 3006, 0, n + 5, h, 0);
		v.addElement(new Glyph(chopGlyph, '´', anchor, n + 6, 0, -1, -1)); 
		cs.append('´');

        chopGlyph = Image.createImage(sheet, 3015, 0, n + 4, h, 0);
		v.addElement(new Glyph(chopGlyph, 'µ', anchor, n + 5, 0, -1, -1)); 
		cs.append('µ');

        // The fraction regions are not in code order: ½ is cut at 3033 (after ° at 3023 + 10), ¼
        // at 3056 (3033 + 23), and ¾ at 3078 (3056 + 22).
        chopGlyph = Image.createImage(sheet, 3056, 0, w - 5, h, 0);
		v.addElement(new Glyph(chopGlyph, '¼', anchor, w - 4, 0, -1, -1));
		cs.append('¼');

        chopGlyph = Image.createImage(sheet, 3033, 0, w - 4, h, 0);     
		v.addElement(new Glyph(chopGlyph, '½', anchor, w - 3, 0, -1, -1));       
        cs.append('½');  

        chopGlyph = Image.createImage(sheet, 3078, 0, w - 5, h, 0);
		v.addElement(new Glyph(chopGlyph, '¾', anchor, w - 4, 0, -1, -1)); 
		cs.append('¾');
        
        // degree sign
        chopGlyph = Image.createImage(sheet, 3023, 0, 10, h, 0);
		v.addElement(new Glyph(chopGlyph, '°', anchor, 11, 0, -1, -1));
		cs.append('°');

		// Both fields are replaced only here, after the last entry, so textWidth and glyphFor
		// never see a partly built set.
		charset = cs.toString();
		glyphs = v;
	}
	
    // width of a string
    
	public final int textWidth(String text) {
		// The sum of the advance fields of text's Glyphs. Image widths and anchors play no part in
		// it.
		int w = 0;
		// text must not be null, because length() on null throws NullPointerException. An empty
		// string skips the loop and returns 0.
		int length = text.length();
		// Local copies of the fields, read once before the loop, so every character is looked up
		// in the same Vector and string.
		Vector glyphs = this.glyphs;
		String charset = this.charset;
		
        // sum the advances of the characters; line breaks add no width
        
		for (int ii=0;ii<length;ii++) {
		    char chr = text.charAt(ii);
		    // '\n' is skipped before the lookup, so a multi-line string yields the sum over all
		    // its lines, not the width of the widest line. "ab\ncd" measures the same as "abcd".
		    // Other control characters such as '\b' are looked up and add their advance.
		    if (chr != '\n') {
                // indexOf gives the Glyph's index. A character not in charset gives -1, and
                // elementAt(-1) throws ArrayIndexOutOfBoundsException, so every character other
                // than '\n' must be one of those appended in buildGlyphs.
                w += ((Glyph)glyphs.elementAt(charset.indexOf(chr))).advance;
            }
        }	
            
        return w;
	}
    
    // get bitmap character
    
	public final Glyph glyphFor(char c) {
		// The same index lookup as in textWidth: the first matching position in charset selects
		// the Glyph. A character not in charset, such as 0x1009, or any character after a failed
		// load, throws ArrayIndexOutOfBoundsException instead of returning null.
		return (Glyph)glyphs.elementAt(charset.indexOf(c));
	}

}
