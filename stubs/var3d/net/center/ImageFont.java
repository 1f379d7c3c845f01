// Stand-in for the var3d framework: a number drawn from a strip of ten digit cells (0-9).
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ImageFont extends Actor {
	private final TextureRegion[] digits = new TextureRegion[10];
	private final float scale;
	private String text = "";

	public ImageFont(TextureRegion strip, float scale) {
		this.scale = scale;
		int w = strip.getRegionWidth() / 10;
		for (int i = 0; i < 10; i++) digits[i] = new TextureRegion(strip, i * w, 0, w, strip.getRegionHeight());
		setSize(0, strip.getRegionHeight() * scale);
	}

	/** The digits to show; the width follows them. */
	public void setText(String text) {
		this.text = text.replaceAll("[^0-9]", "");
		setWidth(this.text.length() * digits[0].getRegionWidth() * scale);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = digits[0].getRegionWidth() * scale;
		for (int i = 0; i < text.length(); i++) batch.draw(digits[text.charAt(i) - '0'], getX() + i * w, getY(), w, getHeight());
	}
}
