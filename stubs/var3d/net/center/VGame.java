// Stand-in for the var3d framework: the game (a libGDX ApplicationListener) with its stages, data and assets.
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class VGame implements ApplicationListener {
	/** The running game. */
	public static VGame game;
	public VListener var3dListener;
	public int WIDTH, HEIGHT;
	SpriteBatch batch;
	VStage building;
	VDialog dialog;
	Actor self, pref;
	private VStage stage;
	private Object pendingStage;
	private boolean loading;
	private Object[] data;
	private AssetManager assets;
	private Texture white;
	private BitmapFont defaultFont;
	private UI<Image> zhezhao;
	private final HashMap<Class<?>, VStage> stages = new HashMap<>();
	private final HashMap<String, TextureRegion> regions = new HashMap<>();
	private final HashMap<String, Sound> sounds = new HashMap<>();
	private final HashMap<String, LabelStyle> styles = new HashMap<>();
	private final HashMap<String, Object> userData = new HashMap<>();

	public VGame(VListener listener) {
		var3dListener = listener;
		game = this;
	}

	/** The design size the stages are laid out in. */
	public void setSize(int width, int height) {
		WIDTH = width;
		HEIGHT = height;
	}

	/** Asks for fonts, resources and the first stage. */
	public abstract void init();

	@Override
	public void create() {
		game = this;
		batch = new SpriteBatch();
		assets = new AssetManager();
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new Texture(pixmap);
		pixmap.dispose();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		init();
	}

	/** Queues every String constant of r's nested classes as an asset path (images and sounds). */
	public void setResources(Class<?> r) {
		for (Class<?> folder : r.getDeclaredClasses()) queue(folder);
		loading = true;
	}

	/** Loads the asset paths of one such class now, as the given type. */
	public <T> void loadFolder(Class<T> type, Class<?> folder) {
		for (String path : paths(folder)) assets.load(path, type);
		assets.finishLoading();
	}

	private void queue(Class<?> folder) {
		for (String path : paths(folder)) {
			String p = path.toLowerCase();
			if (p.endsWith(".mp3") || p.endsWith(".ogg") || p.endsWith(".wav")) assets.load(path, Sound.class);
			else assets.load(path, Texture.class);
		}
	}

	private static String[] paths(Class<?> folder) {
		ArrayList<String> list = new ArrayList<>();
		for (Field f : folder.getDeclaredFields()) {
			if (f.getType() != String.class || !Modifier.isStatic(f.getModifiers())) continue;
			try {
				list.add((String) f.get(null));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return list.toArray(new String[0]);
	}

	/** The stage shown while the resources load. */
	public void setStageLoad(Class<? extends VStage> load) {
		show(make(load));
	}

	/** Share of the queued resources loaded, 0..1. */
	public float getProgress() {
		return assets.getProgress();
	}

	/** Shows the one instance of the class (made and init() the first time, else reStart()). */
	public void setStage(Class<? extends VStage> type) {
		if (loading) {
			pendingStage = type;
			return;
		}
		VStage s = stages.get(type);
		if (s == null) stages.put(type, s = make(type));
		show(s);
	}

	/** Shows that instance (init() if it is new). */
	public void setStage(VStage s) {
		if (loading) pendingStage = s;
		else show(s);
	}

	private <T> T make(Class<T> type) {
		try {
			return type.getConstructor(VGame.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private void show(VStage s) {
		if (dialog != null) {
			dialog.remove();
			getZhezhao().getActor().remove();
			dialog = null;
		}
		stage = s;
		s.data = data;
		s.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		Gdx.input.setInputProcessor(s);
		if (!s.inited) {
			s.inited = true;
			building = s;
			s.init();
		} else {
			s.reStart();
		}
		building = null;
		s.start();
	}

	/** The stage shown. */
	public VStage getStage() {
		return stage;
	}

	/** Where show() puts actors: the stage being built, else the stage shown. */
	Stage getBuildStage() {
		return building != null ? building : stage;
	}

	/** Data handed to the next stage or dialog shown (a single array argument is the data itself). */
	public void setData(Object... data) {
		this.data = data;
	}

	public Object getData(int i) {
		return data == null || i >= data.length ? null : data[i];
	}

	public void setUserData(String key, Object value) {
		userData.put(key, value);
	}

	/** A new dialog over the stage shown, with the mask; the stage's pause() runs. */
	public void showDialog(Class<? extends VDialog> type) {
		VDialog d = make(type);
		d.setSize(stage.getWidth(), stage.getHeight());
		d.init();
		getZhezhao().show(stage);
		stage.addActor(d);
		dialog = d;
		stage.pause();
	}

	void hideDialog(VDialog d) {
		d.remove();
		getZhezhao().getActor().remove();
		if (dialog == d) dialog = null;
		stage.resume();
		data = stage.data;
	}

	public TextureRegion getTextureRegion(String path) {
		TextureRegion region = regions.get(path);
		if (region == null) {
			Texture texture = assets.isLoaded(path, Texture.class) ? assets.get(path, Texture.class)
					: new Texture(Gdx.files.internal(path));
			regions.put(path, region = new TextureRegion(texture));
		}
		return region;
	}

	public TextureRegionDrawable getDrawable(String path) {
		return new TextureRegionDrawable(getTextureRegion(path));
	}

	public void playSound(String path) {
		Sound sound = sounds.get(path);
		if (sound == null) {
			sound = assets.isLoaded(path, Sound.class) ? assets.get(path, Sound.class)
					: Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, sound);
		}
		sound.play();
	}

	public void setFont(String name, BitmapFont font) {
		styles.put(name, new LabelStyle(font, Color.WHITE));
	}

	public LabelStyle getLabelStyle(String name) {
		return styles.get(name);
	}

	public UI<Image> getImage(String path) {
		return new UI<>(this, new Image(getTextureRegion(path)));
	}

	/** A plain white image of that size (tint it with setColor). */
	public UI<Image> getImage(float width, float height) {
		Image image = new Image(white);
		image.setSize(width, height);
		return new UI<>(this, image);
	}

	public UI<Button> getButton(String path) {
		return new UI<>(this, new Button(getDrawable(path)));
	}

	public UI<CheckBox> getCheckBox(String offPath, String onPath) {
		if (defaultFont == null) defaultFont = new BitmapFont();
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(getDrawable(offPath), getDrawable(onPath), defaultFont, Color.WHITE);
		CheckBox box = new CheckBox("", style);
		box.setSize(box.getPrefWidth(), box.getPrefHeight());
		return new UI<>(this, box);
	}

	public UI<Group> getGroup(float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		return new UI<>(this, group);
	}

	public <T extends Actor> UI<T> getUI(T actor) {
		return new UI<>(this, actor);
	}

	/** The one shared translucent mask over the whole stage. */
	public UI<Image> getZhezhao() {
		if (zhezhao == null) zhezhao = getImage(1, 1).setColor(new Color(0, 0, 0, 0.6f));
		Stage s = getBuildStage();
		if (s != null) zhezhao.setPosition(0, 0).setSize(s.getWidth(), s.getHeight());
		return zhezhao;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (loading && assets.update(15)) {
			loading = false;
			if (pendingStage instanceof VStage) setStage((VStage) pendingStage);
			else if (pendingStage != null) setStage((Class<? extends VStage>) pendingStage);
		}
		if (stage == null) return;
		stage.act(Gdx.graphics.getDeltaTime());
		stage.getViewport().apply();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		if (stage == null) return;
		stage.getViewport().update(width, height, true);
		stage.changing(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		for (VStage s : stages.values()) s.dispose();
		assets.dispose();
		batch.dispose();
		white.dispose();
	}
}
