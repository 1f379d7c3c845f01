package net.lanvivik.minecraft;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;
import com.zenroro.toybrick.actor.GameObject;
import com.zenroro.toybrick.actor.GameObject.Type;

import var3d.net.center.VGame;

/**
 * A piece in the bag: its icon on a box, with a lock over a Man piece that is still locked.
 */
public class Icon extends Group {
	private Type type;
	private int id;
	private Image lock;

	public Icon(Type type, int id){
		this.type = type;
		this.id = id;
		VGame game = VGame.game;
		Image box = game.getImage(R.image.game_box).touchOff().show(this);
		setSize(box.getWidth(), box.getHeight());
		GameObject obj = new GameObject(type, id);
		obj.setIsIcon();
		game.getUI(obj).touchOff().setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(this);
		if(isLock()){
			lock = game.getImage(R.image.level_lock).touchOff().setPosition(getWidth(), getHeight(), Align.topRight).show(this);
		}
	}

	public Type getType(){
		return type;
	}
	public int getId(){
		return id;
	}
	public boolean isLock(){
		return type == Type.Man && Config.isManLock(id);
	}

	/**
	 * Called by the reward callback off the game thread: the unlock is stored at once, the lock
	 * image goes on the game thread.
	 */
	public void unLock(){
		Config.unlockMan(id);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(lock != null) lock.remove();
			}
		});
	}
}
