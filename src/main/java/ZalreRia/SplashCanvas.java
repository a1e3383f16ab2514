/*
 * Shows the first screens: a logo on white, then the sound prompt over the menu background and
 * board, then a splash image, chosen in paint by m_eState 0, 1 and 2. The constructor records the
 * screen size into the game and loads all four images up front, because JungleRunner.run only
 * repaints this canvas and advances the state on a timer. In state 1, the left and right soft
 * keys, or taps on them, set whether sound is on and move the game to state 2.
 */
package ZalreRia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements CommandListener {

	private JungleRunner game;

	Image splashImage;
	Image logo;
	Image menuBackground;
	Image boardImage;


	public SplashCanvas( JungleRunner game) {
		this.game = game;

		// JungleRunner reads these right after building this canvas to work out its layout
		// offsets.
		game.cxScreen = getWidth();
		game.cyScreen = getHeight();

		// A device counts as touch only if it reports both pointer presses and pointer drags.
		JungleRunner.touchDevice = hasPointerEvents()
				&& hasPointerMotionEvents();

		setFullScreenMode(true);

		// load the logo screen and the splash first
		try {
			logo = Image.createImage("/logo.png");
			menuBackground = Image.createImage("/menu_bg.jpg");
			boardImage = Image.createImage("/board.png");
			
			splashImage = Image.createImage("/splash.jpg");
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	// ----------------------FUNCTIONS-----
	protected final void paint(Graphics g) {
		JungleRunner.userInitiated = false;

		if (game.graphics == null)
			game.graphics = g;

		switch (JungleRunner.m_eState) {

		case 0: { // clear screen and display logo

			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());

			// Centred: on a 240-wide screen a 100-wide logo is drawn at x = (240 - 100) / 2 = 70.
			g.drawImage(logo, (getWidth() - logo.getWidth()) / 2,
					(getHeight() - logo.getHeight()) / 2, 0);
		}
			break; 

		
		case 1: { 

			g.drawImage(menuBackground, (getWidth() - menuBackground
					.getWidth()) / 2, (getHeight() - menuBackground.getHeight()) / 2, 0);
			g.drawImage(boardImage, (getWidth() - boardImage
					.getWidth()) / 2, (getHeight() - boardImage.getHeight()) / 2, 0);
			
			// The prompt is centred horizontally by its width at size 12 and placed at the
			// vertical middle of the background: background top + (background height - 12) / 2.
			BitmapFont.drawText(g, "Enable Sound ?", (getWidth() - BitmapFont.textWidth("Enable Sound ?", 12)) / 2,
				(getHeight() - menuBackground.getHeight()) / 2 + (menuBackground.getHeight()-12)/2, 0, 12, 3);

			game.m_pMenu.drawSoftKeys(g, "Yes", "No");
		}
			break; 

		case 2:

			g.drawImage(splashImage, (getWidth() - splashImage.getWidth()) / 2,
					(getHeight() - splashImage.getHeight()) / 2, 0);

			break;

		default:
			break;
		}// END SS

	}// end paint

	public final void commandAction(Command c, Displayable d) {

	}

	public final void keyPressed(int code) { 
		
		KeyMapper km; 

		// Device key codes are remapped first when a KeyMapper exists for this canvas.
		if ((km = KeyMapper.forCanvas(this)) != null) {
			code = km.mapKey(code);
		}

		switch (JungleRunner.m_eState) {

		
		case 1: 

			switch (code) {
			
			// These codes take the "Yes" path and turn sound on; -7 takes "No". Both move to state
			// 2 and clear stateCounter so run() counts a fresh 30 passes of the splash.
			case -6: 
			case -5: 
			case 53: 
			case 8: 
			case -53:  

				JungleRunner.m_eState = 2;
				JungleRunner.userInitiated = true;
				game.stateCounter = 0;

				JungleRunner.bSound = true;
				// Code 2 matches no specific case in playSound, so the looping welcome track
				// starts.
				game.playSound(2);
				repaint();
				break; 

			case -7: 
				
				JungleRunner.m_eState = 2;
				JungleRunner.userInitiated = true;
				game.stateCounter = 0;

				JungleRunner.bSound = false;
				repaint(); 
				break; 

			default:
				
				break;

			} 

			break; 

		}// end m_eState
	} 

	public final void pointerPressed(int x, int y) {

		// A tap is read as a soft key only in a bottom strip as tall as the menu's select image:
		// the left corner sends -6 and the right corner sends -7.
		if (y >= (getHeight() - game.m_pMenu.selectImage.getHeight())
				&& y <= (getHeight())) {

			if (x >= 0 && x <= game.m_pMenu.selectImage.getWidth()) {
				keyPressed(-6);

			} else if (x >= (getWidth() - game.m_pMenu.selectImage
					.getWidth())
					&& x <= (getWidth())) {

				keyPressed(-7);

			}
		}
	}

	public final void showNotify() {

		if (game.paused)
			game.paused = false;

		// When the system, not the game, brings this screen back, the music is restarted for the
		// current state.
		if (!JungleRunner.userInitiated) {

			game.stopSound();
			game.playSound(JungleRunner.m_eState);
		}
	}

	public final void hideNotify() {

	}
}
