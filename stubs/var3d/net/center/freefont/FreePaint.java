// Stand-in for the var3d framework: how FreeBitmapFont's glyphs are drawn (size, colour, styles).
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.Color;

public class FreePaint {
	private final int textSize;
	boolean fakeBold;

	public FreePaint(int textSize) {
		this.textSize = textSize;
	}

	/** The font file in the assets; "" is the system font. */
	public String getTTFName() {
		return "";
	}

	public int getTextSize() {
		return textSize;
	}

	/** The outline colour; null draws no outline. */
	public Color getStrokeColor() {
		return null;
	}

	public int getStrokeWidth() {
		return 0;
	}

	public boolean getUnderlineText() {
		return false;
	}

	public boolean getStrikeThruText() {
		return false;
	}

	public boolean getFakeBoldText() {
		return fakeBold;
	}

	public Color getColor() {
		return Color.WHITE;
	}
}
