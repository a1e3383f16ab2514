/*
 * Runs the game as a MIDlet that builds every screen once, loads saved progress, and drives a
 * state machine held in the static m_eState that all canvases read and change. run() is queued
 * again through callSerially on every pass, so it repeats for the app's whole life. Each pass acts
 * only when more than timeInterval ms have passed since the last one it acted on. It then repaints
 * or switches the screen that belongs to the current state. playSound and stopSound manage one
 * MIDI Player at a time, picked by a state-like code.
 */
package ZalreRia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class JungleRunner extends MIDlet implements Runnable, CommandListener {

	public static final int HALF_CIRCLE_DEGREE = 180;

	public static final int RANGE = 256;

	int screenOffsetX; // = baseHeight - display height

	int screenOffsetY; // = baseWidth - 240

	public static int m_eState; 
	public static int m_ePrevState; 

	boolean paused = false; 

	public Display display;

	public MenuCanvas m_pMenu;

	public GameScreen m_pGameThread; 

	LevelScreen levelScreen;

	ActionQueue actionQueue;

	Obstacle fruitQueue;

	TextCanvas textCanvas; 

	private SplashCanvas splashCanvas; 

	private long currentTime, lastUpdateTime; 

	private Thread gameThread;

	Graphics graphics; 
	
	SaveData saveData; 

	/**
	 * Counts acting passes of run() in the timed states 0 and 2, and is reset to 0 on each state
	 * change; SplashCanvas also resets it when the sound choice is made.
	 */
	int stateCounter = 0; 
	
	public int cxScreen;   
	public int cyScreen;

	Image pixelImage;

	private Player soundPlayer; 

	public boolean playerStarted;

	public static boolean bSound = false; 

	public static boolean fromShop = false;

	public static boolean touchDevice = false;

	public static boolean pointerpress;

	public static int timeInterval;

	int scratchX;

	int baseHeight; // = 240

	int baseWidth; // = 320

	int bottomY;	

	public static int offsetY; 

	public static boolean congrates;

	public static boolean userInitiated;

	public static boolean userUpdater;
	
	int finishCounter; 

	
	public JungleRunner() {

		paused = false;
		// SplashCanvas must be built first because its constructor fills cxScreen and cyScreen,
		// which bottomY and screenOffsetX read below.
		splashCanvas = new SplashCanvas(this); 
		display = Display.getDisplay(this);

		levelScreen = new LevelScreen(this); 
		m_pGameThread = new GameScreen(this);  
		actionQueue = new ActionQueue(this); 
		fruitQueue = new Obstacle(this); 
		m_pMenu = new MenuCanvas(this);		
		
		saveData = new SaveData();

		// Loads the record store "saveData", or stores default values
		// on the first run.
		try {
			// Record 1 holds the serialized save; an empty store gets default values written
			// through save(). Any exception here is swallowed and leaves saveData with whatever it
			// was constructed with.
			RecordStore store = RecordStore.openRecordStore("saveData", true);
			if (store.getNumRecords() <= 0) {
				store.closeRecordStore();
				saveData.staticFreezerLevel = 2;
				saveData.magnetLevel = 2;
				saveData.dynamicFreezerLevel = 2;
				saveData.lives = 10;
				saveData.fruits = 0;
				saveData.save();
			} else {
				try {
					saveData.deserialize(store.getRecord(1));
				} finally {
					store.closeRecordStore();
				}
			}
		} catch (Exception ignored) {
		}

		Screen.game = this;

		currentTime = System.currentTimeMillis();
		lastUpdateTime = currentTime;

		// With 100, run() acts at most about ten times a second, so the 30-tick waits in states 0
		// and 2 last a little over three seconds each.
		timeInterval = 100;

		m_eState = 0;

		// Instantiate the thread
		gameThread = new Thread(this);
		// The thread is only created here; startApp starts it.
		BitmapFont.loadImages();
		display.setCurrent(splashCanvas);   
		playerStarted = false;
		
		baseWidth = 240;
		baseHeight = 240;	
		// baseWidth ends at 320 and baseHeight at 240.
		baseWidth = 320;

		bottomY = cyScreen;   
	        
		// For example, a screen 320 high gives bottomY 297, while a 240-high screen gives 240.
		if (bottomY > 250)   
			bottomY = 240 + 57;  
		else  
			bottomY = 240; 
		
		// For a 320-high screen this is 240 - 320 = -80, and screenOffsetY is 320 - 240 = 80;
		// TextCanvas reads screenOffsetX, so it is built after this.
		screenOffsetX = baseHeight - cyScreen; 
		screenOffsetY = baseWidth - 240; 

		textCanvas = new TextCanvas(this);

		try {
			pixelImage = Image.createImage("/pixel.png");

		} catch (IOException e) {

			e.printStackTrace();
		}

		userInitiated = false;
	}
	

	public void startApp() {
		// On a resume, paused is still true from pauseApp, so the running thread is not started a
		// second time; a failing start is ignored.
		if (!paused) {
			try {
				gameThread.start();
			} catch (Exception ignored) {
			}
		}
		paused = false;
	}

	public void pauseApp() {
		stopSound();
		paused = true;
	}

	public void destroyApp(boolean unconditional) {
		stopSound();
		// Leaving the app writes the current save data to the record store.
		saveData.save();
		System.gc();
	}

	public void commandAction(Command c, Displayable d) {
	}

	// -----------paint methods
	// ------------------------------------------------------

	public void clipImage(Graphics g, int x, int y, Image image,
			int offsetX, int offsetY, int width, int height) { 
		// Draws a width-by-height region of image, taken from (offsetX, offsetY), at (x, y). It
		// clips to the target rectangle and shifts the whole image back by the offset, then resets
		// the clip to the current screen; for example, offsetX 64 puts image column 64 at x.
		graphics = g;
		try { 
			g.setClip(x, y, width, height);
			g.drawImage(image, x - offsetX, y - offsetY, 0);
			g.setClip(0, 0, display.getCurrent().getWidth(), display
					.getCurrent().getHeight());
		} catch (Exception e) {

		}
	}

	public void clipImage_G(Graphics g, Image image, int x, int y, int tw,
							int column, int row, int columns, int rows){
		// Draws one cell of a sprite sheet split into columns by rows equal cells. For a 128-wide
		// sheet with 4 columns, cells are 32 wide and column 2 is drawn with the image shifted to
		// x - 64, clipped to 32 pixels.
		graphics = g;
		try { 
			g.setClip(x, y, image.getWidth() / columns, image.getHeight()
					/ rows);

			g.drawImage(
					image,
					x - (image.getWidth() / columns * column),
					y - (image.getHeight() / rows * row),
					0); 

			g.setClip(0, 0, display.getCurrent().getWidth(), display
					.getCurrent().getHeight());

		}//try
		catch (Exception e) {

		}

	}

	// -----------------------------------------------------------------------------------
	
	
	public void run() {
		// Queues this method again behind pending paint events, so the early returns below end
		// only this pass, not the loop.
		display.callSerially(this);
		if (!paused) {

			currentTime = System.currentTimeMillis();

			if ((currentTime - lastUpdateTime) > timeInterval) {
				lastUpdateTime = currentTime;

				switch (m_eState) {

				// State 0 shows the logo for 30 acting passes, then moves to state 1, the sound
				// prompt.
				case 0: { 
					stateCounter++;  
					if (stateCounter >= 30) { 
						m_eState = 1;
						stateCounter = 0; 
						splashCanvas.repaint();
						return; 
					} 
				}
					break;  

				// State 1 waits here until a SplashCanvas key sets state 2.
				case 1:  
					splashCanvas.repaint();
					return; 

				// After 30 passes of the splash, state 3 is set and the menu shown; userInitiated
				// is set before the switch, matching how the shown canvases' showNotify skip
				// restarting music when it is true.
				case 2: { 
					stateCounter++;
					if (stateCounter >= 30) { 
						m_eState = 3;
						userInitiated = true;
						stateCounter = 0;
						splashCanvas.repaint();
						display.setCurrent(m_pMenu);
						return; 
					}
				}
					break; 

				case 3: // menu
				case 5:
				case 8:
				case 10:
				case 17: 
				case 18:  
				case 19: 
				case 34:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:	 
				{
					// The first pass in any menu state drops every splash image and the canvas
					// itself, so the splash screen cannot be shown again; the null check keeps
					// this to one pass.
					if (splashCanvas != null) {
						splashCanvas.logo = null;
						splashCanvas.menuBackground = null;
						splashCanvas.splashImage = null;
						splashCanvas.boardImage = null;
						splashCanvas = null; // now this garbage
						System.gc();
					}
					m_pMenu.repaint();
					return; 
				}

				case 6: 
				case 7:  
					textCanvas.repaint();
					break; 

				case 30: 
				case 31: { 

					// Game states only act while userUpdater is set. State 31 repaints and updates
					// every pass, while state 30 only repaints and counts finishCounter up to 50
					// passes. It then shows the menu in state 34 when showCongraMsg is set, or in
					// state 18 when it is not.
					if (JungleRunner.userUpdater) { 	

						m_pGameThread.repaint();

						if (m_eState != 30) { 
							
							m_pGameThread.update();
						
							return; 
						}

						finishCounter++;
						if (finishCounter >= 50) {
							
							if (m_pGameThread.showCongraMsg) { 
								
								m_eState = 34;
								
							} else { 
								m_eState = 18;
							}	
							
							display.setCurrent(m_pMenu);
							return; 
						}										
					}
				}
					break; 

				default:
					break;
				}// end switch(m_eState)

			}// end if(currentTime - lastUpdateTime > timeInterval)

		}// end if(!paused)

	}// end run

	/**
	 * Does nothing unless sound is on and no player is running. level 31 loops the gameplay track,
	 * 786 and 7866 play their track once, and any other value loops the welcome track.
	 * setLoopCount(-1) repeats without end.
	 */
	public void playSound(int level) {
		if (bSound && !playerStarted) {
			switch (level) {
			case 31:
				try {
					soundPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/GamePlay.mid")), "audio/midi");
					soundPlayer.setLoopCount(-1);

				} catch (IOException e) {

					e.printStackTrace();

				} catch (MediaException e) {

					e.printStackTrace();
				}
				break;

			case 786:
				try {
					soundPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/Game Over.mid")), "audio/midi");
					soundPlayer.setLoopCount(1);

				} catch (IOException e) {

					e.printStackTrace();

				} catch (MediaException e) {

					e.printStackTrace();
				}
				break;

			case 7866:
				try {
					soundPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/levelcomplete.mid")), "audio/midi");
					soundPlayer.setLoopCount(1);

				} catch (IOException e) {

					e.printStackTrace();

				} catch (MediaException e) {

					e.printStackTrace();
				}
				break;

			default:
				// welcome music
				try {
					soundPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/welcome.mid")), "audio/midi");
					soundPlayer.setLoopCount(-1);

				} catch (IOException e) {

					e.printStackTrace();

				} catch (MediaException e) {

					e.printStackTrace();
				}

				break;

			}

			try {

				if (soundPlayer != null) {

					// Blocks the calling thread for 750 ms before starting the track.
					Thread.sleep(750);

					soundPlayer.start();
					playerStarted = true;

				}

			} catch (InterruptedException e) {

				e.printStackTrace();

			} catch (MediaException e) {

				e.printStackTrace();
			}
		}
	}

	public void stopSound() {
		// Acts only when sound is on. Stop and deallocate errors are printed, but close still runs
		// and playerStarted is cleared, so the next playSound can create a new player.
		if (soundPlayer != null && bSound) {
			try {

				soundPlayer.stop();
				soundPlayer.deallocate();

			} catch (Exception e) { // a song that has ended is closed by the host

				e.printStackTrace();
			}
			playerStarted = false;

			soundPlayer.close();
			soundPlayer = null;

		}

	}

}
