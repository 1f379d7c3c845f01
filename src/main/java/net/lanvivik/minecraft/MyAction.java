package net.lanvivik.minecraft;

/** What a MyImageButton does when tapped. */
public interface MyAction {
	void doSomething();
}
