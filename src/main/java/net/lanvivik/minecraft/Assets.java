package net.lanvivik.minecraft;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenroro.toybrick.R;

import var3d.net.center.VGame;

/**
 * The older screens' art and sound, taken from the game's assets.
 */
public class Assets {
	public static TextureRegion title, btn_play, btn_back, btn_shop, coin_bar, num_coin, dot0, dot1, btn_level;
	public static TextureRegion[] screenshot = new TextureRegion[11];
	public static Sound sound_btnDown;

	// The older menu reads these without calling loadAssets, so the first use loads them from the running game.
	static {
		loadAssets(VGame.game);
	}

	public static void loadAssets(VGame game) {
		title = game.getTextureRegion(R.image.title);
		btn_play = game.getTextureRegion(R.image.btn_play);
		btn_back = game.getTextureRegion(R.image.btn_back);
		btn_shop = game.getTextureRegion("image/btn_shop.png");
		coin_bar = game.getTextureRegion(R.image.coin_bar);
		num_coin = game.getTextureRegion(R.image.num_coin);
		dot0 = game.getTextureRegion(R.image.dot0);
		dot1 = game.getTextureRegion(R.image.dot1);
		btn_level = game.getTextureRegion("image/btn_level.png");
		for (int i = 0; i < screenshot.length; i++)
			screenshot[i] = game.getTextureRegion("image/sc" + i + ".png");
		if (sound_btnDown == null)
			sound_btnDown = Gdx.audio.newSound(Gdx.files.internal(R.music.di));
	}
}
