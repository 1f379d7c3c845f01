/*
 * Makes an image act as a button: its click listener plays Assets.sound_btnDown through MyUtils,
 * then runs the action given to setAction.
 */
package net.lanvivik.minecraft;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** An image that plays the button sound and runs its action when tapped. */
public class MyImageButton extends Image {
	MyAction action;

	public MyImageButton(TextureRegion region) {
		super(region);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MyUtils.playSound(Assets.sound_btnDown);
				// With no action set, a tap only plays the sound.
				if (action != null) action.doSomething();
			}
		});
	}

	public void setAction(MyAction action) {
		this.action = action;
	}
}
