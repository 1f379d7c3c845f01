/*
 * A placeable piece whose image is loaded from a path built from its Type and numeric id. It is
 * placed by integer grid indices, with each index scaled by Config.boxSize and the piece centered
 * on that point. setIsIcon shrinks it to fit a box icon, and setTypeAndId reloads the texture,
 * resets the size, reapplies icon scaling and asks a parent Button to lay out again. A selection
 * texture is loaded too, but draw renders only the main image.
 */
package com.zenroro.toybrick.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.R;

import var3d.net.center.VGame;

public class GameObject extends Actor {
	public enum Type{
		Shape(0),
		Door(1),
		Missle(2),
		Wheel(3),
		Man(4);
		private final int n;
		private Type(int n){
			this.n = n;
		}
		public int value(){
			return n;
		}
	}
	
	private TextureRegion bg;
	private TextureRegion select;
	public GameObject(Type type, int id){
		setTypeAndId(type,id);
	}
	
	private boolean isIcon = false;
	/**
	 * The longer side takes box size times per, and per grows with piece size. A 100-wide, 50-high
	 * piece is over 90 (4 boxes) but not over 135, so per is 0.8. This reads the current size, so
	 * setTypeAndId resets to the texture size before calling it again.
	 */
	public void setIsIcon(){
		TextureRegion box = VGame.game.getTextureRegion(R.image.game_box);
		float per = 0.5f;
		if(getWidth() > getHeight()){
			if(getWidth() > Config.boxSize * 6){
				per = 0.9f;
			}else if(getWidth() > Config.boxSize * 4){
				per = 0.8f;
			}else if(getWidth() > Config.boxSize * 2){
				per = 0.7f;
			}
			// Height is box height × per × the piece's height/width: with an 80×80 box that 100×50
			// piece becomes 64×32.
			setSize(box.getRegionWidth() * per, box.getRegionHeight() * per / getWidth() * getHeight());
		}else{
			if(getHeight() > Config.boxSize * 6){
				per = 0.9f;
			}else if(getHeight() > Config.boxSize * 4){
				per = 0.8f;
			}else if(getHeight() > Config.boxSize * 2){
				per = 0.7f;
			}
			setSize(box.getRegionWidth() * per / getHeight() * getWidth(), box.getRegionHeight() * per);
		}
		
		isIcon = true;
	}
	
	//x,y is the position value
	private int xid, yid;
	public void setXY(int x, int y){
		this.xid = x;
		this.yid = y;
		// Shape ids 132–143 sit half a box lower: y=4 centers at 3.5 × 22.5 = 78.75.
		if(type == Type.Shape && (id >= 132 && id <= 143)){
			setPosition(x * Config.boxSize, (y - 0.5f) * Config.boxSize, Align.center);
		}else{
			setPosition(x * Config.boxSize, y * Config.boxSize, Align.center);
		}
	}
	
	public boolean isChangeXY(int x, int y){
		return !(xid == x && yid == y);
	}
	
	public int getXid(){
		return xid;
	}
	public int getYid(){
		return yid;
	}
	
	private Type type;
	private int id;
	public void setTypeAndId(Type type, int id){
		this.type = type;
		this.id = id;
		bg = getTexture(type, id);
		select = getSelect(type, id);
		setSize(bg.getRegionWidth(), bg.getRegionHeight());
		// Re-scales the new texture's size when the piece is already an icon.
		if(isIcon){
			setIsIcon();
		}
		// When attached, the parent must be a Button, or this cast throws ClassCastException.
		if(hasParent()){
			((Button)getParent()).invalidate();
		}
	}
	public Type getType(){
		return type;
	}
	
	/**
	 * Changes only the id; the textures stay as loaded.
	 */
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return id;
	}
	private TextureRegion getTexture(Type type, int id){
		String path = "";
		switch (type) {
		case Shape:
			path = "pic/shape" + id + ".png";
			break;
		case Door:
			path = "pic/door" + id + ".png";
			break;
		case Missle:
			path = "pic/missle" + id + ".png";
			break;
		case Wheel:
			path = "pic/wheel" + id + ".png";
			break;
		case Man:
			path = "pic/man" + id + ".png";
			break;
		default:
			break;
		}
		return VGame.game.getTextureRegion(path);
	}
	
	
	private TextureRegion getSelect(Type type, int id){
		String path = "";
		switch (type) {
		case Shape:
			// Every 12 shape ids share one outline: ids 132–143 give select_shape11. Doors and
			// wheels cycle every four ids.
			path = "pic/select_shape" + (id / 12) + ".png";
			break;
		case Door:
			path = "pic/select_door" + (id % 4) + ".png";
			break;
		case Missle:
			if(id <= 11){
				path = "pic/select_missle0.png";
			}else if(id <= 23){
				path = "pic/select_missle1.png";
			}else if(id <= 35){
				path = "pic/select_missle2.png";
			}else if(id <= 38){
				path = "pic/select_missle3.png";
			}else if(id <= 41){
				path = "pic/select_missle4.png";
			}else {
				path = "pic/select_missle5.png";
			}
			break;
		case Wheel:
			path = "pic/select_wheel" + (id % 4) + ".png";
			break;
		case Man:
			path = "pic/select_man.png";
			break;
		default:
			break;
		}
		return VGame.game.getTextureRegion(path);
	}
	
	/**
	 * Always opaque white: neither actor color nor parentAlpha changes the image.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		batch.draw(bg, getX(), getY(), getWidth(), getHeight());
	}
}
