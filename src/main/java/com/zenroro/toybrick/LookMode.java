package com.zenroro.toybrick;

/**
 * The map views that StageGame's view button cycles through, in this order.
 */
public enum LookMode {
	Default(0),
	Double(1),
	Panoramic(2);
	private final int n;
	private LookMode(int n){
		this.n = n;
	}
	public int value(){
		return n;
	}
	public LookMode next(){
		return values()[(n + 1) % values().length];
	}
}
