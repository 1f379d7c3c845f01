/*
 * Draws a bar whose top layer grows from zero to full width over 50 draw calls, then removes
 * itself and runs the callback given to play. It ignores touch.
 */
package com.zenroro.toybrick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenroro.toybrick.R;

import var3d.net.center.VGame;

public class DeletSlider extends Actor {

	private TextureRegion bg;
	private TextureRegion top;
	public DeletSlider(){
		setTouchable(Touchable.disabled);
		bg = VGame.game.getTextureRegion(R.image.game_delet_bg);
		top = VGame.game.getTextureRegion(R.image.game_delet_top);
		setSize(bg.getRegionWidth(), bg.getRegionHeight());
	}
	
	private int step = 0;
	private Runnable endRun;
	public void play(Runnable run){
		step = 0;
		this.endRun = run;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		batch.draw(bg, getX(), getY());
		// Progress counts frames, not time: at step 25 the top is half width, at 50 full. The
		// callback set by play is run on that 50th draw, so play must come first.
		step++;
		float p = step / 50.0f;
		batch.draw(top, getX(), getY(), getWidth() * p, getHeight());
		if(step >= 50){
			this.remove();
			endRun.run();
		}
	}
}
