/*
 * Plays a sound once, so the sound passed must not be null.
 */
package net.lanvivik.minecraft;

import com.badlogic.gdx.audio.Sound;

public class MyUtils {
	public static void playSound(Sound sound) {
		sound.play();
	}
}
