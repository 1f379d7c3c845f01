package net.lanvivik.minecraft;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garronex.game.Host;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import var3d.net.center.VGame;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchOldTest {
	@Test
	public void scratch() {
		Host host = new Host();
		VGame.game.setStage(new StageMenu(VGame.game));
		host.frame();
		System.out.print(host.screen());
		int n = host.stage().getRoot().getChildren().size;
		Popwindow.showNogold(VGame.game, host.stage().getRoot());
		host.frame();
		System.out.print(host.screen());
		for (int i = 0; i < 150; i++) { try { Thread.sleep(20); } catch (Exception e) {} host.frame(); }
		assertEquals(n, host.stage().getRoot().getChildren().size);
		Popwindow.showShop(VGame.game, host.stage().getRoot());
		host.frame();
		host.tap(host.image(R.image.btn_close));
		assertEquals(n, host.stage().getRoot().getChildren().size);
		host.tap(host.image(R.image.btn_play));
		host.run(0.2f);
		System.out.print(host.screen());
		assertTrue(host.stage() instanceof StageLevel);
		int c = Config.getCoins();
		host.tap(host.image("image/gift.png"));
		for (int i = 0; i < 30; i++) host.frame();
		System.out.println("coins " + c + " -> " + Config.getCoins());
		host.tap(host.image("image/sc1.png"));
		host.run(0.2f);
		assertTrue(host.stage() instanceof com.mimevia.toybrick.stage.StageGame);
		assertEquals(1, VGame.game.getData(0));
	}
}
