// Stand-in for the var3d framework: a dialog shown over the current stage by VGame.showDialog.
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class VDialog extends Group {
	protected VGame game;

	public VDialog(VGame game) {
		this.game = game;
	}

	/** Builds the dialog's actors into itself; the data given to showDialog is in game.getData. */
	public abstract void init();

	/** Closes the dialog and its mask; the stage's resume() then sees the data the dialog left. */
	public void hide() {
		game.hideDialog(this);
	}
}
