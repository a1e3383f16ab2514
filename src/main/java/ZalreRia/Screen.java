/*
 * Base class for on-screen objects that keeps position, speed, animation frame and a done flag.
 * Screen size, view offset and the game reference are static and shared by every instance.
 */
package ZalreRia;

import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
	public static JungleRunner game;

	public int posX;
	public int posY;
	
	public static int screenWidth;
	public static int screenHeight;

	public int speedX;
	public int speedY;
	public int frame;

	public int kind;
	public int spawnX;
	public int spawnY;
	public int frameWidth;
	public int frameHeight;
	public int moveState;
	public int jumpPhase;

	boolean done;
	
	public static int viewX;
	public static int viewY;
	protected boolean paused;
	public abstract void paint(Graphics g);
	
	public abstract void update();
	
	/**
	 * Subclasses override this to report contact; the base answer is false.
	 */
	public boolean hitsHero() { return false; }
	
	public final boolean isDone() {
		if(done) {
			return true;
		}
		return false;
	}
}
