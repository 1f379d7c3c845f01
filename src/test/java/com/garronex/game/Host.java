// Renderer stand-in (test class path only): plays the GL thread's part for the app under Robolectric. A GL that
// answers with defaults, the surface calls, one frame at a time, taps and keys on the GL view, and a print of
// what the current stage shows.
package com.garronex.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.velvolor.SplashActivity;
import com.zenroro.toybrick.actor.GameObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class Host {
	static int ids;
	static final Object GL = Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "glGetString":
					return "OpenGL ES 2.0";
				case "glGenTexture":
				case "glGenBuffer":
				case "glGenFramebuffer":
				case "glGenRenderbuffer":
				case "glCreateShader":
				case "glCreateProgram":
					return ++ids;
				case "glGetShaderiv":
				case "glGetProgramiv":
					int name = (Integer) args[1];
					((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
					return null;
				case "glCheckFramebufferStatus":
					return GL20.GL_FRAMEBUFFER_COMPLETE;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == float.class ? 0f : type == String.class ? "" : null;
			});

	static final Field LAST_FRAME;
	static {
		try {
			LAST_FRAME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			LAST_FRAME.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	public final MainActivity activity;
	public final AndroidGraphics graphics;

	/** Starts the app as Android does: the launcher, the activity it opens, then frames until the title shows. */
	public Host() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) GL);
		graphics.onSurfaceCreated((GL10) GL, null);
		graphics.onSurfaceChanged((GL10) GL, 1280, 720);
		for (int i = 0; i < 600 && !(stage() instanceof com.mimevia.toybrick.stage.StageHead); i++)
			frame();
		frame();
	}

	public VStage stage() {
		return VGame.game.getStage();
	}

	/** One frame: posted Android work runs and the clocks move on 1/60 s, then the game acts and draws. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		try {
			LAST_FRAME.setLong(graphics, System.nanoTime() - 16_666_667L);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		graphics.onDrawFrame((GL10) GL);
	}

	public void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			frame();
	}

	public void touch(int action, float x, float y) {
		Vector2 p = stage().stageToScreenCoordinates(new Vector2(x, y));
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
		frame();
	}

	/** A tap at a point of the stage. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on the middle of an actor. */
	public void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}

	public void key(int code) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frame();
	}

	/** The visible image shown from an asset path, searched through the stage. */
	public Image image(String path) {
		return (Image) find(stage().getRoot(), path);
	}

	private Actor find(Group group, String path) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (path.equals(name(actor))) return actor;
			Actor found = actor instanceof Group ? find((Group) actor, path) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** An image's asset path, a label's text, else the actor's class. */
	static String name(Actor actor) {
		if (actor instanceof Label) return "\"" + ((Label) actor).getText() + "\"";
		if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			Object data = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().getTextureData();
			if (data instanceof FileTextureData) return ((FileTextureData) data).getFileHandle().path();
		}
		return actor.getClass().getSimpleName();
	}

	/** A field of the stage shown, private ones too. */
	public Object field(String name) throws ReflectiveOperationException {
		Field f = stage().getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(stage());
	}

	/** The pieces on StageGame's map, each as "type id xid yid". */
	public Set<String> pieces() throws ReflectiveOperationException {
		Set<String> out = new HashSet<>();
		for (Actor actor : ((Group) field("map")).getChildren())
			if (actor instanceof GameObject) {
				GameObject o = (GameObject) actor;
				out.add(o.getType().value() + " " + o.getId() + " " + o.getXid() + " " + o.getYid());
			}
		return out;
	}

	/** The pieces of a map file, in the same form. */
	public static Set<String> pieces(FileHandle file) throws JSONException {
		Set<String> out = new HashSet<>();
		JSONArray data = new JSONObject(file.readString()).getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			out.add(o.getInt("type") + " " + o.getInt("id") + " " + o.getInt("xid") + " " + o.getInt("yid"));
		}
		return out;
	}

	/** What is on screen: the stage's class, then each visible actor with its position and size. */
	public String screen() {
		StringBuilder out = new StringBuilder(stage().getClass().getName() + "\n");
		print(stage().getRoot(), "", out);
		return out.toString();
	}

	private void print(Group group, String indent, StringBuilder out) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			out.append(String.format("%s%s at (%.0f, %.0f) %.0fx%.0f%n", indent, name(actor), actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
			if (actor instanceof Group) print((Group) actor, indent + "  ", out);
		}
	}
}
