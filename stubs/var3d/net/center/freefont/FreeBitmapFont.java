// Stand-in for the var3d framework: a BitmapFont whose glyphs the host draws (VListener.getFontPixmap).
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.VGame;

public class FreeBitmapFont extends BitmapFont {
	private final VGame game;
	private final FreePaint paint;

	public FreeBitmapFont(VGame game, FreePaint paint) {
		// Page 0 is a blank cell (a BitmapFont needs one page); each appendText adds a page.
		super(new BitmapFontData(), new Array<>(new TextureRegion[] { new TextureRegion(new Texture(1, 1, Pixmap.Format.RGBA8888)) }), true);
		this.game = game;
		this.paint = paint;
		getData().lineHeight = paint.getTextSize();
	}

	public void setBold(boolean bold) {
		paint.fakeBold = bold;
	}

	/**
	 * Draws every character of text that the font lacks into a new page. Each glyph is its whole
	 * line cell (as wide as the host draws it), so a line's top is the glyph's top.
	 */
	public void appendText(String text) {
		BitmapFontData data = getData();
		Array<Glyph> glyphs = new Array<>();
		Array<Pixmap> pixmaps = new Array<>();
		int width = 0, height = 0;
		for (char ch : text.toCharArray()) {
			if (data.hasGlyph(ch)) continue;
			Pixmap p = game.var3dListener.getFontPixmap(String.valueOf(ch), paint);
			Glyph g = new Glyph();
			g.id = ch;
			g.srcX = width;
			g.width = g.xadvance = p.getWidth();
			g.height = p.getHeight();
			g.yoffset = -g.height;
			g.page = getRegions().size;
			data.setGlyph(ch, g);
			glyphs.add(g);
			pixmaps.add(p);
			width += p.getWidth();
			height = Math.max(height, p.getHeight());
		}
		if (width == 0) return;
		Pixmap page = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		page.setBlending(Pixmap.Blending.None);
		for (int i = 0; i < glyphs.size; i++) {
			page.drawPixmap(pixmaps.get(i), glyphs.get(i).srcX, 0);
			pixmaps.get(i).dispose();
		}
		TextureRegion region = new TextureRegion(new Texture(page));
		page.dispose();
		getRegions().add(region);
		for (Glyph g : glyphs) data.setGlyphRegion(g, region);
		// The whole cell counts as cap height: text is laid out and centred by its cells.
		data.setLineHeight(Math.max(data.lineHeight, height));
		data.capHeight = data.lineHeight;
		data.ascent = data.descent = 0;
	}
}
