// Stand-in for the var3d framework: a ScrollPane whose drag speed and fling cut-off can be set.
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class MyScrollPane extends ScrollPane {
	private float speedRate = 1;
	private ActorGestureListener gestures;

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	/** Scales drags and flings: the pane moves rate times the finger's way. */
	public void setScrollSpeedRate(float rate) {
		speedRate = rate;
	}

	/** A finger that rests longer than this (seconds) before lifting makes no fling. */
	public void setFlingStopTime(float seconds) {
		gestures.getGestureDetector().setMaxFlingDelay((long) (seconds * 1e9));
	}

	@Override
	protected ActorGestureListener getFlickScrollListener() {
		final ActorGestureListener flick = super.getFlickScrollListener();
		return gestures = new ActorGestureListener() {
			@Override
			public boolean handle(Event event) {
				if (super.handle(event)) {
					if (((InputEvent) event).getType() == InputEvent.Type.touchDown) MyScrollPane.this.fling(0, 0, 0);
					return true;
				}
				if (event instanceof InputEvent && ((InputEvent) event).isTouchFocusCancel()) cancel();
				return false;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				flick.pan(event, x, y, deltaX * speedRate, deltaY * speedRate);
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				flick.fling(event, velocityX * speedRate, velocityY * speedRate, button);
			}
		};
	}
}
