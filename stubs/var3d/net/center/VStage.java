// Stand-in for the var3d framework: a screen of the game, a scene2d Stage at the design size.
package var3d.net.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
	public VGame game;
	/** The height the screen has beyond the design aspect (0 for a stretched stage). */
	protected float cutHeight;
	Object[] data;
	boolean inited;
	private Actor background;

	public VStage(VGame game) {
		this(game, false);
	}

	/** stretch: fill the screen at the design size; else keep the design width and aspect. */
	public VStage(VGame game, boolean stretch) {
		super(stretch ? new StretchViewport(game.WIDTH, game.HEIGHT)
				: new ExtendViewport(game.WIDTH, game.HEIGHT, game.WIDTH, 0), game.batch);
		this.game = game;
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		cutHeight = getHeight() - game.HEIGHT;
		game.building = this;
	}

	public float getCutHeight() {
		return cutHeight;
	}

	public float getRateX(float rate) {
		return getWidth() * rate;
	}

	public float getRateY(float rate) {
		return getHeight() * rate;
	}

	public void setBackground(String path) {
		setBackground(game.getImage(path).getActor());
	}

	public void setBackground(Color color) {
		setBackground(game.getImage(getWidth(), getHeight()).setColor(color).getActor());
	}

	/** Stretched over the stage, behind every actor. */
	public void setBackground(Image image) {
		if (background != null) background.remove();
		background = image;
		image.setBounds(0, 0, getWidth(), getHeight());
		image.setTouchable(Touchable.disabled);
		getRoot().addActorAt(0, image);
	}

	/** Puts the actor over the others of its parent. */
	public void pop(Actor actor) {
		actor.toFront();
	}

	/** The actor of the builder made last. */
	public Actor self() {
		return game.self;
	}

	/** The actor shown last. */
	public Actor pref() {
		return game.pref;
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode != Input.Keys.BACK) return super.keyDown(keyCode);
		if (game.dialog != null) game.dialog.hide();
		else back();
		return true;
	}

	/** Builds the stage, the first time it is shown. */
	public abstract void init();

	/** Runs each time the stage is shown, after init() or reStart(). */
	public void start() {
	}

	/** Runs when the stage is shown again. */
	public abstract void reStart();

	/** Runs when a dialog over the stage closes. */
	public abstract void resume();

	/** Runs when a dialog opens over the stage. */
	public abstract void pause();

	/** The Android back key. */
	public abstract void back();

	/** Runs when the screen size changes, with the new width and height. */
	public abstract void changing(float width, float height);
}
