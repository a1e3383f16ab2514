/*
 * Shows a wrapped, scrollable block of text over the menu background and board, and handles
 * leaving that screen. wrapText splits a string into the lines array, growing it five slots at a
 * time. paint then draws from scrollIndex as many lines as fit and records in visibleEnd where it
 * stopped, which keyPressed checks before scrolling down. In state 6 the left soft key destroys
 * the app and the right one returns to menu state 3; in state 7 the right one returns to menu
 * state 5. Images are loaded in showNotify and dropped in hideNotify.
 */
package ZalreRia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas implements CommandListener {

	private int fontSize = 12; 

	private int textX = 75; 

	private int lineSpacing = 20; 

	private int textStartY = 40; 

	private int rightSoftKeyZone = 90; 

	private int bottomKeyZone = 20; 

	/**
	 * Lines are drawn only while y + lineSpacing stays below canvasHeight - 30.
	 */
	private int scrollBottomOffset = -30; 

	private int textRightMargin = 75; 

	private int softKeyLabelY = 210; 

	private int extraY = 215; 

	private int iconSpacing = 52; 

	private int iconSize = 15; 

	private int rowHeight = 11; 

	private Command backCommand; 

	private short spaceCode = 32;
	private String spaceText = " ";

	private String[] lines = { null, null, null, null, null };

	private Image backgroundImage = null; 
	private Image boardImage = null;

	
	private JungleRunner game; 
	private int lineTotal; 
	private int scrollIndex; 
	private int lastLine; 
	private int visibleEnd; 
	private int canvasWidth; 
	private int canvasHeight; 
	private int lineGap = 4; 
	private int[] textColor = { 0, 0, 0 };
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL); 
	private boolean needsRedraw = true; 

	private int pointerY; 

	public TextCanvas(JungleRunner game) { 
		this.game = game; 
		canvasWidth = getWidth(); 
		canvasHeight = getHeight();
	
		// Taller screens push the text down: with screenOffsetX -80, textStartY becomes 40 + 40 =
		// 80, and paint then starts at 80 + 80 = 160.
		textStartY -= game.screenOffsetX / 2; 
		setFullScreenMode(true);

		// Touch devices also get a Back command, which acts like the right soft key.
		if (JungleRunner.touchDevice) {
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}

	public final void paint(Graphics canvasGraphics) {
		JungleRunner.userInitiated = false;

		int index; 
		int y;

		y = textStartY - game.screenOffsetX;		
		canvasGraphics.setFont(font);

		if (backgroundImage != null) {
			canvasGraphics.drawImage(backgroundImage, 0,
					(getHeight() - backgroundImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			canvasGraphics.drawImage(boardImage, (getWidth() - boardImage
					.getWidth())/ 2, (getHeight() - boardImage.getHeight()) / 2, 0);

		}

		canvasGraphics.setFont(font);

		// lineTotal is 0 only before wrapText has run, since wrapText always ends with at least
		// one line; in that case a single space is drawn.
		if (lineTotal == 0) { 
			canvasGraphics.setColor(textColor[0], textColor[1], textColor[2]);
			canvasGraphics
					.drawString(spaceText,
							(canvasWidth - font.stringWidth(spaceText)) / 2,
							y + lineGap / 2, Graphics.TOP | Graphics.LEFT); 
		}

		else {  
			canvasGraphics.setColor(textColor[0], textColor[1], textColor[2]); 	

			// For example, on a 240-high canvas starting at y 40 with 20-pixel spacing, lines go
			// at 40 through 180; at 200 the test 220 < 210 fails, so eight lines show.
			for (index = scrollIndex; index < lineTotal
					&& (y + lineSpacing) < (canvasHeight + scrollBottomOffset); 
			y += lineSpacing, index++) { 

				needsRedraw = true;
			
				if (JungleRunner.m_eState == 6) { 				
					BitmapFont.drawText(canvasGraphics, lines[index], (getWidth() - BitmapFont.textWidth(lines[index], fontSize)) / 2, y + 35, 0, fontSize,	3);
				
				} else
					BitmapFont.drawText(canvasGraphics, lines[index], textX,y, Graphics.TOP | Graphics.LEFT, fontSize, 3); 
			}// for

			// visibleEnd is the first line not drawn, so scrolling down stays allowed while lines
			// remain below it.
			visibleEnd = index;   

		}

		needsRedraw = false;

		// The soft key labels follow the state: "Yes"/"No" for 6, "Ok"/"Back" for 48 to 50, and
		// only "Back" otherwise.
		if (JungleRunner.m_eState == 6) { 
			game.m_pMenu.drawSoftKeys(canvasGraphics, "Yes", "No"); 

		} else if (JungleRunner.m_eState == 48 || JungleRunner.m_eState == 49 || JungleRunner.m_eState == 50) { 
			game.m_pMenu.drawSoftKeys(canvasGraphics, "Ok", "Back");
		} else {

			game.m_pMenu.drawSoftKeys(canvasGraphics, null, "Back"); 
		}
	}
	// ---------END PAINT------------------

	// -----------special methods

	public final void pointerPressed(int x, int y) {
		pointerY = y;
	}

	public final void pointerReleased(int x, int y) {

		// A release in the bottom 20 pixels counts as a soft key: the right 90 pixels send -7 and
		// the left 90 pixels send -6.
		if (x >= (canvasWidth - rightSoftKeyZone)
				&& y >= (canvasHeight - bottomKeyZone)) {

			this.keyPressed(-7);

		} else if (x <= rightSoftKeyZone && y >= (canvasHeight - bottomKeyZone)) 
		{
			this.keyPressed(-6);

		}
	}

	public final void pointerDragged(int x, int y) { 

		// pointerY changes only on press, so once a drag passes 20 pixels each further move event
		// sends the key again.
		if ((pointerY - y) > 20) {
			this.keyPressed(-2); 

		} else if ((y - pointerY) > 20) {
			this.keyPressed(-1); 

		}
	}

	/**
	 * Splits s into lines that fit maxWidth. lineLength sums the widths of characters since the
	 * last break, and wordLength holds the width of the current line so far at fontSize + 4. When
	 * their sum passes maxWidth and a blank was seen, the partial word starts the next line; with
	 * no blank, the line is cut at that character. A newline or carriage return always ends the
	 * line.
	 */
	public final void wrapText(String s) {

		int i;
		int start = 0;
		int lineLength = 0; 
		int maxWidth = 0; 
		int wordLength = 0; 
		char chars[]; 
		int blankSeen = 0;
	
		// For example, on a 240-wide canvas where "M" is 8 pixels wide, lines may be 240 - 8 - 75
		// = 157 pixels wide.
		maxWidth = canvasWidth - font.stringWidth("M") - textRightMargin; 

		lineTotal = 0; 
		lineLength = 0;
		wordLength = 0;
		scrollIndex = 0;
		lineTotal = 0;
		lines[lineTotal] = "";

		// The added trailing space makes the space branch flush the last word into lines.
		s += " ";
		chars = s.toCharArray();

		for (i = 0; i < chars.length; i++) {

			lineLength += BitmapFont.charWidth(chars[i], fontSize);

			if (chars[i] == '\r' || chars[i] == '\n') {

				lines[lineTotal] = lines[lineTotal]
						+ new String(chars, start, i - start);
				start = i;
				lineTotal++;
				growLines(lineTotal);
		
				lines[lineTotal] = "";
				wordLength = 0;
				lineLength = 0;
				start++;

			}
		
			else if (chars[i] == spaceCode) { 

				lines[lineTotal] = lines[lineTotal]
						+ new String(chars, start, i - start)
						+ spaceText;
				start = i + 1;
				lineLength = 0;
				wordLength = BitmapFont.textWidth(lines[lineTotal], fontSize + 4); 
				blankSeen = 1;

			} else if ((lineLength + wordLength) > maxWidth) {

				if (blankSeen == 1) { 

					lineTotal++;
					growLines(lineTotal); 
					lines[lineTotal] = new String(chars, start, i
							- start);
					blankSeen = 0;

				} else {

					lines[lineTotal] = lines[lineTotal]
							+ new String(chars, start, i - start);
					lineTotal++;
					growLines(lineTotal);
					lines[lineTotal] = "";
				}
				lineLength = BitmapFont.charWidth(chars[i], fontSize + 4);
				wordLength = BitmapFont.textWidth(lines[lineTotal], fontSize + 4);
				start = i;
			}// else if

		}// for

		// Counts the line still being built so that it is drawn, and keeps a spare slot in the
		// array; lastLine marks the end that scrolling may reach.
		lineTotal++; 
		growLines(lineTotal);
		lastLine = lineTotal;

	}

	/**
	 * Grows lines by five only when index s equals the array length. Every place that raises
	 * lineTotal calls this before writing lines[lineTotal], so a write never lands past the end.
	 */
	private void growLines(int s) {

		String[] ls;
		if (s == lines.length) { 

			ls = new String[lines.length + 5];  
			System.arraycopy(lines, 0, ls, 0, lines.length); 

			lines = null; 
			lines = ls; 
			ls = null; 

			System.gc();
		}
	}

	//-- END wrapText

	
	public final void keyPressed(int code) { 

		KeyMapper km;

		if ((km = KeyMapper.forCanvas(this)) != null) {
			code = km.mapKey(code);
		}
		if (getGameAction(code) == Canvas.DOWN) {				
			// Scrolling down stops once the last line is already visible, and scrolling up stops
			// at the first line.
			if (lastLine > visibleEnd) { 
				scrollIndex++; 
			}

		} 
		else if (getGameAction(code) == Canvas.UP) {
		
			if (scrollIndex > 0) { 
				scrollIndex--;
			}

		} 
		else {
				
			// The right soft key returns to the menu: state 6 goes to menu state 3, and state 7
			// goes to state 5 with menu item 1 selected.
			if (code == -7) {

				switch (JungleRunner.m_eState) {
				case 6:
				
					JungleRunner.m_eState = 3;
					JungleRunner.userInitiated = true;
					game.display.setCurrent(game.m_pMenu);
					break;

				case 7:  
					JungleRunner.m_eState = 5;
					JungleRunner.userInitiated = true;
					game.m_pMenu.selected = 1; 
					game.display.setCurrent(game.m_pMenu);

					break; 
				}

			} else if (code == -6) {

				if (JungleRunner.m_eState == 6) {

					// destroyApp saves the data before the MIDlet ends.
					game.destroyApp(true);
					game.notifyDestroyed();
					System.gc();

				}
			}

		}
	}

	public final void showNotify() {  

		// The music is restarted for the current state only when the system, not the game, showed
		// this screen.
		if (!JungleRunner.userInitiated) {

			game.stopSound(); 
			game.playSound(JungleRunner.m_eState); 
		}

		try {
			Image img = Image.createImage("/up.png");
			img = Image.createImage("/down.png");
			// The background images are reloaded on every show because hideNotify drops them.
			backgroundImage = Image.createImage("/menu_bg.jpg");
			boardImage = Image.createImage("/board.png");

		} catch (Exception e) {
			System.out.println("Image error in dataform");
			
		}

	}

	public final void hideNotify() {
		// The large images are released while the screen is hidden, to keep memory free for other
		// screens.
		backgroundImage = null;
		boardImage = null;
		System.gc();
		System.gc();
	}

	public final void commandAction(Command c, Displayable d) {

		if (c == backCommand) {
			keyPressed(-7);
		}

	}
}
