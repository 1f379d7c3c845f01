// Stand-in for the var3d framework: the builder over one actor that VGame's getImage/getUI/... return.
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UI<T extends Actor> {
	private final VGame game;
	private final T actor;

	public UI(VGame game, T actor) {
		this.game = game;
		this.actor = actor;
		game.self = actor;
	}

	public UI<T> setPosition(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	public UI<T> setPosition(float x, float y, int align) {
		actor.setPosition(x, y, align);
		return this;
	}

	/** The same place as the given actor. */
	public UI<T> setPosition(Actor other) {
		actor.setPosition(other.getX(), other.getY());
		return this;
	}

	public UI<T> setX(float x) {
		actor.setX(x);
		return this;
	}

	public UI<T> setY(float y) {
		actor.setY(y);
		return this;
	}

	public UI<T> setSize(float width, float height) {
		actor.setSize(width, height);
		return this;
	}

	public UI<T> setColor(Color color) {
		actor.setColor(color);
		return this;
	}

	public UI<T> setOrigin(int align) {
		actor.setOrigin(align);
		return this;
	}

	public UI<T> setScaleX(float scaleX) {
		actor.setScaleX(scaleX);
		return this;
	}

	public UI<T> setVisible(boolean visible) {
		actor.setVisible(visible);
		return this;
	}

	public UI<T> touchOff() {
		actor.setTouchable(Touchable.disabled);
		return this;
	}

	/** Press feedback: the actor darkens while pressed. */
	public UI<T> addClicAction() {
		actor.addListener(new InputListener() {
			private final Color up = new Color();

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				up.set(actor.getColor());
				actor.getColor().mul(0.7f, 0.7f, 0.7f, 1);
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor.setColor(up);
			}
		});
		return this;
	}

	/** Adds the actor to the stage being built, else to the stage shown. */
	public T show() {
		return show(game.getBuildStage());
	}

	public T show(Stage stage) {
		return show(stage.getRoot());
	}

	public T show(Group group) {
		group.addActor(actor);
		game.pref = actor;
		return actor;
	}

	public T getActor() {
		return actor;
	}
}
