/*
 * Sets up a 1280x720 game, builds a bold 20-size bitmap font registered as "level_font", registers
 * the R resource class, then sets StageLoad as the loading stage and shows StageHead.
 */
package com.zenroro.toybrick;

import com.mimevia.toybrick.stage.StageHead;
import com.mimevia.toybrick.stage.StageLoad;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.freefont.FreeBitmapFont;
import var3d.net.center.freefont.FreePaint;

public class Game extends VGame {
	public static boolean hasIAP = false;
	
	public Game(VListener vListener) {
		super(vListener);
		setSize(1280, 720);
	}

	@Override
	public void init() {
		FreePaint paint = new FreePaint(20);
		FreeBitmapFont font = new FreeBitmapFont(this,paint);
		font.setBold(true);
		String text = "";
		// Concatenating every map name puts all of their characters into the font text along with
		// the digits, labels and punctuation.
		for(int i = 0; i < Config.MAP_NAME.length; i++){
			text += Config.MAP_NAME[i];
		}
		font.appendText("01234567890()需要金币" + text + "当前坐标角度东西南北度[]+-.:,");
		setFont("level_font", font);
		
		setResources(R.class);
		setStageLoad(StageLoad.class);
		setStage(StageHead.class);
	}

}
