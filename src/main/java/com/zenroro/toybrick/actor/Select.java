/*
 * Outline drawn over a placed GameObject. It picks the selection texture that GameObject picks for
 * the same type and id, sizes itself to it and uses the same grid rule, including the half-box
 * shift. set copies type, id and grid indices from an object. Touch is off so the outline never
 * takes input itself, and playBlink flashes it through alpha, which draw applies via getColor.
 */
package com.zenroro.toybrick.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.Config;
import com.zenroro.toybrick.actor.GameObject.Type;

import var3d.net.center.VGame;

public class Select extends Actor{
	private TextureRegion select;
	
	//x,y is the position value
	private int xid, yid;
	private Type type;
	private int id;
	
	public Select(Type type, int id){
		setTouchable(Touchable.disabled);
		setTypeAndId(type,id);
	}
	
	public void setTypeAndId(Type type, int id){
		this.type = type;
		this.id = id;
		select = getSelect(type, id);
		setSize(select.getRegionWidth(), select.getRegionHeight());
	}
	
	public void set(GameObject object){
		// Type and id go first so isHalfBox sees the new object when setXY runs.
		setTypeAndId(object.getType(), object.getId());
		setXY(object.getXid(), object.getYid());
	}
	
	public void setXY(int x, int y){
		this.xid = x;
		this.yid = y;
		if(isHalfBox()){
			setPosition(x * Config.boxSize, (y - 0.5f) * Config.boxSize, Align.center);
		}else{
			setPosition(x * Config.boxSize, y * Config.boxSize, Align.center);
		}
	}
	/**
	 * Must match the condition in GameObject.setXY, or outline and piece centers drift half a box
	 * apart.
	 */
	public boolean isHalfBox(){
		return (type == Type.Shape && (id >= 132 && id <= 143));
	}
	
	public Type getType(){
		return type;
	}
	public int getId(){
		return id;
	}
	public int getXid(){
		return xid;
	}
	public int getYid(){
		return yid;
	}
	
	
	/**
	 * Four fade-out and fade-in pairs of 0.05s each, 0.4s in all, ending fully opaque; added
	 * alongside any running actions.
	 */
	public void playBlink(){
		addAction(Actions.sequence(
				Actions.alpha(0.0f, 0.05f),
				Actions.alpha(1.0f, 0.05f),
				Actions.alpha(0.0f, 0.05f),
				Actions.alpha(1.0f, 0.05f),
				Actions.alpha(0.0f, 0.05f),
				Actions.alpha(1.0f, 0.05f),
				Actions.alpha(0.0f, 0.05f),
				Actions.alpha(1.0f, 0.05f)
			));
	}
	

	private TextureRegion getSelect(Type type, int id){
		String path = "";
		switch (type) {
		case Shape:
			path = "pic/select_shape" + (id / 12) + ".png";
			break;
		case Door:
			path = "pic/select_door" + (id % 4) + ".png";
			break;
		case Missle:
			// Missle ids 0–11, 12–23 and 24–35 take outlines 0–2, 36–38 and 39–41 take 3 and 4,
			// and 42 up take 5.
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
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Actor color carries the blink alpha here; parentAlpha is not applied.
		batch.setColor(getColor());
		batch.draw(select, getX(), getY(), getWidth(), getHeight());
	}
}
