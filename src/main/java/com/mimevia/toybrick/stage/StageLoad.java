/*
 * Draws the load screen: init lays a dark track 60% of the stage wide with a green bar of zero
 * width on it, and each act stretches the bar to barWidth times game.getProgress(). Back leaves
 * through the listener's esc.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * Loading stage shown while the resources in R load: a plain background and a bar that fills with
 * the load progress.
 */
public class StageLoad extends VStage {
	private Image bar;
	private float barWidth;

	public StageLoad(VGame game) {
		super(game, true);
	}

	@Override
	public void init() {
		setBackground(Color.valueOf("3a7fbe"));
		barWidth = getWidth() * 0.6f;
		game.getImage(barWidth, 30).setColor(Color.DARK_GRAY).touchOff().setPosition(getRateX(0.5f), getRateY(0.3f), Align.center).show();
		bar = game.getImage(0, 30).setColor(Color.GREEN).touchOff().setPosition(pref()).show();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// With a stage 1280 wide, barWidth is 768, so a progress of 0.5 gives a 384-wide bar.
		bar.setWidth(barWidth * game.getProgress());
	}

	@Override
	public void back() {
		game.var3dListener.esc();
	}

	@Override
	public void changing(float width, float height) {
	}

	@Override
	public void reStart() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}
}
