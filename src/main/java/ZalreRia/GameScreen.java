/*
 * Runs the in-level play screen of a tile-based side-scrolling runner. loadLevel must run first:
 * it loads the shared images, copies a 10-row by 300-column tile map into mapData, rebuilds the
 * object pools and fills the spawn queue. After that, update advances one tick of hero movement,
 * camera, spawning, collisions, coin pickup, power-up expiry and checkpoints. paint draws the
 * tiles, coins, sprites, hero and HUD, and it also advances the death and respawn animations, so
 * both methods change the same hero fields reached through midlet.levelScreen and
 * midlet.m_pGameThread. Key, pointer and Back-command input all end in keyPressed or keyReleased,
 * which start actions or save the score and return to the menu.
 */
package ZalreRia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements CommandListener
{
	/**
	 * Counts coins picked up; loadLevel resets it only when isInitialized is false.
	 */
	private int itemsCollected;
	private Command backCommand;
	/**
	 * showOneUp, oneUpOffsetY, oneUpBaseY and oneUpX drive the floating "OneUP" text. The text
	 * rises 5 px on every even frame and hides after passing -100, which takes 21 steps, or about
	 * 42 frames.
	 */
	private boolean showOneUp;
	private int oneUpOffsetY;
	private int oneUpBaseY;
	private int oneUpX;
	public int score;
	/**
	 * Set by drawBackground to |scrollX|, since a / w * w + a % w == a. For example, 70 gives 64 +
	 * 6 = 70. It is the pixel shift applied to every map tile.
	 */
	public int tileRemainder;
	private JungleRunner midlet;
	public boolean standStill;
	private int imageIndex;
	/**
	 * paint reacts to 16 and 37, update only to 16, and keyReleased also checks 18 and 34.
	 */
	public int gameState;
	/**
	 * The scroll distance at which the map's last screenful is in view. With a 240 px canvas, 240
	 * / 32 = 7 tiles, so the value is 32 * (300 - 7) = 9376.
	 */
	public int maxScrollX;
	public int lives;
	public int viewDistance;
	public int canvasWidth;
	public int offsetX;
	/**
	 * tileWidth times the map's column count (32 * 300 = 9600), set in loadLevel; update uses it
	 * to stop horizontal scrolling near the end.
	 */
	public int levelLength;
	/**
	 * The life count shown on the HUD. It is copied from lives when a level loads and raised with
	 * each extra life.
	 */
	private int dispLives;
	public int frameCounter;
	public int altFrameCounter;
	public int powerUpLevel;
	public boolean isRunning;
	/**
	 * scrollY is the vertical map offset and scrollX the horizontal one. scrollX is zero or
	 * negative, so -scrollX (or |scrollX|) is the distance scrolled into the level, and it starts
	 * at -startX.
	 */
	public int scrollY;
	public int scrollX;
	/**
	 * The parallax offset of the backdrop. update decreases it, and drawBackground wraps it back
	 * to -10 and advances tileIndex once it passes tileWidth + 10.
	 */
	public int bgScrollX;
	private int tileIndex;
	/**
	 * Live hazards and pickups. Spawning writes only slots 0 to 4, since spriteIndex wraps at 5;
	 * drawSprites draws those five, while update walks all seven with null checks.
	 */
	private Screen[] sprites = new Screen[7];
	private int spriteIndex;
	/**
	 * Coins currently in play, taken from effectPool. A slot becomes null once its coin is
	 * collected, and activeEffect cycles 0 to 9 as the next slot to fill.
	 */
	private Obstacle[] scoreEffects = new Obstacle[10];
	private int activeEffect;
	/**
	 * A static image cache shared by index with other screens. The constructor clears slots 0 to
	 * 24, and loadLevel clears and reloads its own set whenever isInitialized is false.
	 */
	public static Image[] images = new Image[38];
	public boolean isDying;
	public boolean isSliding;
	public boolean isBouncing;
	public boolean isBusy;
	public boolean isEnding;
	public boolean isComplete;
	public boolean isKnockedOut;
	/**
	 * Pools allocated in loadLevel. pickupIndex and hazardIndex cycle 0 to 4 as the next object to
	 * reuse.
	 */
	private Hazard[] pickups = new Hazard[6];
	private Animal[] hazards = new Animal[6];
	private int pickupIndex;
	private int hazardIndex;
	/**
	 * Ten Obstacle objects recreated in every loadLevel; each fruit-queue spawn reuses the next
	 * one in turn.
	 */
	private Obstacle[] effectPool = new Obstacle[10];
	private int effectPoolIndex;
	/**
	 * The level number 1 to 10. It selects the tile map and spawn list, and gameID - 1 indexes
	 * UpgradeData.checkpointColumns.
	 */
	public int gameID;
	private int firstColumn;
	/**
	 * loadLevel sets it to 10 and update raises it to 50 while the hero runs off the end of the
	 * map. The power-up durations divide by m_pGameThread.timeInterval.
	 */
	public int timeInterval;
	public boolean isActive;
	/**
	 * While false, loadLevel reloads the level images and zeroes score and itemsCollected.
	 * keyReleased and game over clear it again.
	 */
	public boolean isInitialized;
	public int lastID;
	public boolean magnetOn;
	public boolean restartFromCheckpoint;
	public boolean useAltSprite;
	public boolean staticFreezerOn;
	public boolean dynamicFreezerOn;
	public boolean restartFromStart;
	/**
	 * The percentage of the active power-up time used so far, computed in paint to size the timer
	 * bar.
	 */
	private int timeRemain;
	public int powerUpTicks;
	private int tileWidth;
	private int tileHeight;
	private int scrollDivisor;
	/**
	 * Tile ids for the current level, indexed [row][column]. A 0 is not drawn, and any other id
	 * selects frame id - 1 of the tile strip in images[6].
	 */
	private int[][] mapData = new int[10][300];
	private Image endImage;
	boolean showCongraMsg;

	/**
	 * The canvas starts full screen with no level loaded; loadLevel must run before update or
	 * paint in state 16.
	 */
	GameScreen(JungleRunner midlet)
	{
		this.midlet		= midlet;
		tileWidth		= 32;
		tileHeight		= 32;
		scrollDivisor = 7;
		tileRemainder = 0;
		firstColumn = 0;
		frameCounter = 0;
		altFrameCounter = 0;
		standStill = true;
		imageIndex = 0;
		itemsCollected = 0;
		canvasWidth		= getWidth();
		// Uses the canvas width, so it must come after getWidth().
		maxScrollX	= tileWidth * (300 - canvasWidth / tileWidth);
		viewDistance		= 320;
		magnetOn = false;
		useAltSprite = false;
		staticFreezerOn = false;
		dynamicFreezerOn = false;
		restartFromCheckpoint = false;
		isInitialized = false;

		imageIndex = 0;
		// Clears only slots 0 to 24 of the static cache; slots 25 to 37 keep whatever was loaded
		// before.
		while (imageIndex < 25)
		{
			images[imageIndex] = null;
			imageIndex++;
		}

		setFullScreenMode(true);
		// Only touch devices get a Back command, and it is routed through commandAction to
		// keyReleased(-7).
		if (JungleRunner.touchDevice) {
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}

	/**
	 * Draws one frame. It is not read-only: it moves the OneUP text, counts power-up ticks, steps
	 * hero animation counters, and in hero state 10 advances the death and rewind sequences, which
	 * can change scrollX and clear isBusy.
	 */
	public final void paint(Graphics g) {
		JungleRunner.userInitiated = false;
		switch (gameState)
		{
			case 16: {
				// Shifts all world drawing by the vertical camera offset. The shift is undone
				// before the HUD so that icons and text stay fixed on screen.
				g.translate(0, JungleRunner.offsetY);
				drawBackground(g);
				// Draws the finish image at world x maxScrollX once half a screen from the end;
				// adding scrollX converts that world x into a screen x.
				if (Math.abs(scrollX) + getWidth() / 2 > maxScrollX && images[25] != null) {
					g.drawImage(images[25], maxScrollX + scrollX, tileHeight * 6, 0);
				}
				drawEffects(g);
				drawSprites(g);
				if (showOneUp) {
					BitmapFont.drawText(g, "OneUP", oneUpX, oneUpBaseY + oneUpOffsetY, 0, 12, 5);
					if (frameCounter % 2 == 0) {
						oneUpOffsetY -= 5;
						if (oneUpOffsetY < -100) {
							showOneUp = false;
						}
					}
				}
				// The white bar on the left drains as an active power-up runs. For example,
				// powerUpLevel 5 with a 50 ms interval gives 5000 / 50 = 100 ticks; after 25 ticks
				// timeRemain is 100 * 25 / 100 = 25 and the filled part is 75 px of 100.
				if (magnetOn || staticFreezerOn || dynamicFreezerOn) {
					g.setColor(255, 255, 255);
					powerUpTicks++;
					timeRemain = 100 * powerUpTicks / (powerUpLevel * 1000 / midlet.m_pGameThread.timeInterval);
					g.drawRect(tileWidth / 3, (tileHeight << 1) + tileHeight / 2, tileWidth / 3, 100);
					g.fillRect(tileWidth / 3, (tileHeight << 1) + tileHeight / 2, tileWidth / 3, 100 - timeRemain);
				}

				// hero drawing
				LevelScreen hero = midlet.levelScreen;
				JungleRunner.userInitiated = false;
				// An invincible hero is drawn only on frames where blinkOn is set, which gives the
				// flashing after a respawn; otherwise it is always drawn.
				if (hero.invincible && hero.blinkOn || !hero.invincible) {
					// In states 1 and 6, animTick counts 2, 1, 0, 2 and so on, one step every 7
					// frames. The hero is drawn from frame column 0 of images[37] when
					// useAltSprite is set, or of images[8] otherwise.
					switch (hero.state) {
						case 1:
						case 6:
							images[32].getWidth();
							images[8].getWidth();
							images[32].getHeight();
							images[8].getHeight();
							if (hero.midlet.m_pGameThread.frameCounter % 7 == 0) {
								if (hero.animTick == 0) {
									hero.animTick = 2;
								} else {
									hero.animTick--;
								}
							}
							if (hero.midlet.m_pGameThread.useAltSprite) {
								hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[37], 0, 0, hero.frameWidth, hero.frameHeight);
								break;
							}
							hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[8], 0, 0, hero.frameWidth, hero.frameHeight);
							break;
						case 5:
							if (hero.midlet.m_pGameThread.frameCounter % 7 == 0) {
								if (hero.animTick == 0) {
									hero.animTick = 2;
								} else {
									hero.animTick--;
								}
							}
							if (hero.midlet.m_pGameThread.useAltSprite) {
								hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[37], 0, 0, hero.frameWidth, hero.frameHeight);
								break;
							}
							hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[8], 0, 0, hero.frameWidth, hero.frameHeight);
							break;
						// State 10 plays at most one death-type sequence while isBusy is set:
						// bouncing, sliding, dying, knocked out, or the checkpoint scroll. Each
						// paint moves the sequence one step, and the last step clears isBusy so
						// update's respawn logic can take over.
						case 10:
							if (hero.midlet.m_pGameThread.isBusy) {
								// Bounce: the world scrolls 3 px per frame while the sprite rises
								// 3 px per frame for 4 frames using column 2 of images[4]. It then
								// holds at 28 px for 6 frames and drops 3 px per frame for 12
								// frames using column 3, so the whole sequence lasts 22 frames.
								if (hero.midlet.m_pGameThread.isBouncing) {
									hero.midlet.m_pGameThread.scrollX += 3;
									if (hero.midlet.m_pGameThread.bgScrollX < 0) {
										hero.midlet.m_pGameThread.bgScrollX++;
									}
									if (hero.deathTimer < 4) {
										hero.deathTimer++;
										hero.deathOffsetY += 3;
										hero.midlet.clipImage(g, hero.deathX, hero.deathY - hero.deathOffsetY - hero.midlet.screenOffsetY, images[4],
												2 * images[4].getWidth() / 4, 0, images[4].getWidth() / 4, images[4].getHeight());
										break;
									}
									if (hero.deathTimer < 10) {
										hero.deathTimer++;
										hero.deathFrame = 3;
										hero.deathOffsetY = 28;
										hero.midlet.clipImage(g, hero.deathX, hero.deathY - hero.deathOffsetY - hero.midlet.screenOffsetY, images[4],
												3 * images[4].getWidth() / 4, 0, images[4].getWidth() / 4, images[4].getHeight());
										break;
									}
									if (hero.deathTimer < 22) {
										hero.deathTimer++;
										hero.deathFrame = 3;
										hero.deathOffsetY -= 3;
										hero.midlet.clipImage(g, hero.deathX, hero.deathY - hero.deathOffsetY - hero.midlet.screenOffsetY, images[4],
												3 * images[4].getWidth() / 4, 0, images[4].getWidth() / 4, images[4].getHeight());
										break;
									}
									// Only at the end of the bounce does isEnding turn into
									// isComplete.
									if (hero.midlet.m_pGameThread.isEnding) {
										hero.midlet.m_pGameThread.isComplete = true;
									}
									hero.deathTimer = 0;
									hero.midlet.m_pGameThread.isBusy = false;
									break;
								}
								// Slide: the world and the sprite both move 2 px per frame, and
								// the sprite moves up by speedY each frame for 24 frames, drawn
								// from column 1 of images[4].
								if (hero.midlet.m_pGameThread.isSliding) {
									hero.midlet.m_pGameThread.scrollX += 2;
									hero.deathOffsetX += 2;
									if (hero.midlet.m_pGameThread.bgScrollX < 0) {
										hero.midlet.m_pGameThread.bgScrollX++;
									}
									if (hero.deathTimer < 24) {
										hero.deathTimer++;
										hero.deathOffsetY -= hero.speedY;
									} else {
										hero.deathTimer = 0;
										hero.midlet.m_pGameThread.isBusy = false;
									}
									hero.midlet.clipImage(g, hero.deathX + hero.deathOffsetX,
											hero.deathY + images[4].getHeight() / 2 - hero.deathOffsetY - hero.midlet.screenOffsetY, images[4],
											1 * images[4].getWidth() / 4, 0, images[4].getWidth() / 4, images[4].getHeight());
									break;
								}
								// Dying uses the 4-frame strip images[16]: frame 0 for timer 0 to
								// 3, 1 for 4 to 11, 2 for 12 to 17 and 3 after that. The sprite
								// rises speedY on every second frame until the timer reaches 24.
								if (hero.midlet.m_pGameThread.isDying) {
									if (hero.deathTimer < 4) {
										hero.deathFrame = 0;
									} else if (hero.deathTimer < 12) {
										hero.deathFrame = 1;
									} else if (hero.deathTimer < 18) {
										hero.deathFrame = 2;
									} else {
										hero.deathFrame = 3;
									}
									if (hero.deathTimer < 24) {
										hero.deathTimer++;
										if (hero.deathTimer % 2 == 0) {
											hero.deathOffsetY += hero.speedY;
										}
									} else {
										hero.deathTimer = 0;
										hero.midlet.m_pGameThread.isBusy = false;
									}
									hero.midlet.clipImage(g, hero.deathX + hero.deathOffsetX,
											hero.deathY + images[16].getHeight() / 2 - hero.deathOffsetY - hero.midlet.screenOffsetY, images[16],
											hero.deathFrame * images[16].getWidth() / 4, 0, images[16].getWidth() / 4,
											images[16].getHeight());
									break;
								}
								// Knocked out draws nothing and only waits 20 frames before
								// releasing isBusy.
								if (hero.midlet.m_pGameThread.isKnockedOut) {
									if (hero.deathTimer < 20) {
										hero.deathTimer++;
										break;
									}
									hero.deathTimer = 0;
									hero.midlet.m_pGameThread.isKnockedOut = false;
									hero.midlet.m_pGameThread.isBusy = false;
									break;
								}
								if (hero.midlet.m_pGameThread.restartFromCheckpoint) {
									// scroll back to the last reached checkpoint
									if (hero.rewindX == 0) {
										for (int i = 0; i < 4; i++) {
											if (Math.abs(hero.midlet.m_pGameThread.scrollX) / hero.tileWidth
													> UpgradeData.checkpointColumns[hero.midlet.m_pGameThread.gameID - 1][i]) {
												hero.rewindX = UpgradeData.checkpointColumns[hero.midlet.m_pGameThread.gameID - 1][i + 1] * hero.tileWidth - hero.tileWidth;
												// Sets frameCounter so that counting up to 25 takes
												// about as many ticks as the half-tile steps still
												// needed. For example, with tiles of 32 px,
												// |scrollX| 1600 and rewindX 2528 there are 928 / 16
												// = 58 steps, so frameCounter becomes 25 - 58 = -33.
												int frames = 25 - (hero.rewindX - Math.abs(hero.midlet.m_pGameThread.scrollX)) / (hero.tileWidth / 2);
												hero.midlet.m_pGameThread.frameCounter = frames;
											}
										}
									}
									// Subtracting from a negative scrollX increases |scrollX|, so
									// each frame moves the view 16 px further into the level until
									// it passes rewindX + tileWidth.
									if (Math.abs(hero.midlet.m_pGameThread.scrollX) < hero.rewindX + hero.tileWidth) {
										hero.midlet.m_pGameThread.scrollX -= hero.tileWidth / 2;
										if (hero.midlet.m_pGameThread.bgScrollX < 0) {
											hero.midlet.m_pGameThread.bgScrollX -= 2;
										}
									}
								}
							}
							break;
						// Any other state advances animTick every 4 frames, which is faster than
						// the 7 used above.
						default:
							images[32].getWidth();
							images[8].getWidth();
							images[32].getHeight();
							images[8].getHeight();
							if (hero.midlet.m_pGameThread.frameCounter % 4 == 0) {
								if (hero.animTick == 0) {
									hero.animTick = 2;
								} else {
									hero.animTick--;
								}
							}
							switch (hero.state) {
								case 2:
									// Keeps deathX on the hero while it stands, so a death
									// animation starts where the hero was.
									hero.deathX = hero.posX;
									// After a drop-in (prevState 12), readyTimer counts from 0 to
									// 30 while the hero toggles visibility every 5 frameCount
									// steps. At 30, the following paint re-sends input -4.
									// keyPressed and pointerPressed accept play input only once
									// readyTimer is 30.
									if (hero.prevState == 12 && hero.readyTimer == 30) {
										hero.visible = true;
										hero.readyTimer = 30;
										hero.onKeyPressed(-4);
									} else if (hero.readyTimer != 30) {
										hero.readyTimer++;
										if (hero.frameCount % 5 == 0) {
											hero.visible = !hero.visible;
										}
									}
									if (hero.visible) {
										if (hero.midlet.m_pGameThread.useAltSprite) {
											hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[37], 8 * hero.frameWidth, 0,
													hero.frameWidth, hero.frameHeight);
										} else {
											hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[8], 8 * hero.frameWidth, 0,
													hero.frameWidth, hero.frameHeight);
										}
									}
									// Leaves moveMode at 104, which update's falling branch checks
									// to keep the world scrolling while the hero drops.
									hero.moveMode = 104;
									break;
								// State 4 draws the current run frame column, but only when
								// animMode is 5.
								case 4:
									switch (hero.animMode) {
										case 5:
											if (hero.midlet.m_pGameThread.useAltSprite) {
												hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[37],
														hero.frame * hero.frameWidth, 0, hero.frameWidth, hero.frameHeight);
												break;
											}
											hero.midlet.clipImage(g, hero.posX, hero.posY - hero.midlet.screenOffsetY, images[8], hero.frame * hero.frameWidth,
													0, hero.frameWidth, hero.frameHeight);
											break;
										default:
											break;
									}
									break;
								default:
									break;
							}
							break;
					}
				}
				// Returns to screen coordinates for the HUD: the lives icon and count top left,
				// and the fruit icon and saved fruit total at two thirds of the width.
				g.translate(0, -JungleRunner.offsetY);
				if (lives > 0) {
					midlet.clipImage_G(g, images[7], 0, 0, 0, 0, 0, 1, 1);
					BitmapFont.drawText(g, "" + dispLives, images[7].getWidth() * 3 / 2, images[7].getHeight() / 2 - 6, 0, 12, 3);
				}
				midlet.clipImage_G(g, MenuCanvas.images[34], 2 * canvasWidth / 3, 0, 0, 0, 0, 4, 1);
				BitmapFont.drawText(g, "" + midlet.saveData.fruits, 2 * canvasWidth / 3 + MenuCanvas.images[34].getWidth() / 3, images[7].getHeight() / 2 - 6, 0, 12, 3);
				// The Back soft-key label is drawn only in app state 31, the only state in which
				// pointerReleased checks for a tap on it.
				if (JungleRunner.m_eState == 31) {
					midlet.m_pMenu.drawSoftKeys(g, null, "Back");
				}
				break;
			}
			// State 37 draws a score view shifted horizontally by scrollX, showing lives, the
			// current tile column (|scrollX| / tileWidth), score and level. The shift is undone at
			// the end.
			case 37:
				drawBackground(g);
				g.translate(scrollX, 0);
				if (lives > 0 && images[7] != null) {
					g.drawImage(images[7], 0, 0, 0);
					BitmapFont.drawText(g, "" + dispLives, 35, 7, 0, 12, 5);
				}
				BitmapFont.drawText(g, "" + Math.abs(scrollX) / tileWidth, 35, 29, 0, 12, 5);
				if (Math.abs(scrollX) + getWidth() / 2 > maxScrollX && images[25] != null) {
					g.drawImage(images[25], maxScrollX, tileHeight * 6, 0);
				}
				drawEffects(g);
				drawSprites(g);
				if (showOneUp) {
					BitmapFont.drawText(g, "OneUP", oneUpX, oneUpBaseY + oneUpOffsetY, 0, 12, 5);
					if (frameCounter % 2 == 0) {
						oneUpOffsetY -= 5;
						if (oneUpOffsetY < -100) {
							showOneUp = false;
						}
					}
				}
				BitmapFont.drawText(g, "Score: " + score, 2 * canvasWidth / 3 + 35, 10, 0, 12, 5);
				BitmapFont.drawText(g, "Level: " + gameID, 2 * canvasWidth / 3 - 10, 30, 0, 12, 5);
				midlet.m_pMenu.drawSoftKeys(g, null, "Back");
				g.translate(-scrollX, 0);
				break;
			default:
				break;
		}

		// In app state 30 the end overlay loads lazily, once per level since loadLevel sets
		// endImage back to null. showCongraMsg picks the image; if loading fails, endImage stays
		// null and the next paint tries again.
		if (JungleRunner.m_eState == 30) {
			if (endImage == null) {
				try {
					if (showCongraMsg)
						endImage = Image.createImage("/level_complete.png");
					else
						endImage = Image.createImage("/game_over.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (endImage != null) {
				g.drawImage(endImage, (getWidth() - endImage.getWidth()) / 2,
						(getHeight() - endImage.getHeight()) / 2, 0);
			}
		}
	}

	/**
	 * Only slots 0 to 4 are drawn, the range that spawning fills, and finished sprites are
	 * skipped.
	 */
	private void drawSprites(Graphics g) {
		for (int i = 0; i < 5; ++i) {
			if (sprites[i] != null && !sprites[i].isDone())
				sprites[i].paint(g);
		}
	}

	/**
	 * Raw key codes go through the KeyMapper made for this canvas, if one exists. Each listed key
	 * sends the same action as a screen tap, but only during play, after the ready blink has
	 * finished and while isActive is set.
	 */
	public final void keyPressed(int key)
	{
		KeyMapper mapper = KeyMapper.forCanvas(this);
		if (mapper != null) {
			key = mapper.mapKey(key);
		}

		switch (key)
		{
			case -6:
			case -5:
			case 8:
			case 53:
			case 103:
				if (gameState == 16 && midlet.levelScreen.readyTimer == 30 && isActive) {
					midlet.levelScreen.onKeyPressed(-1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Code -7 is also sent by the Back command and by a tap on the Back soft key, so all three
	 * ways out share this path.
	 */
	public final void keyReleased(int key)
	{
		switch (key) {
			case -7:
				JungleRunner.offsetY = 0;
				midlet.m_pMenu.selected = gameID;
				// Outside states 16 and 37: state 34 either ends the game after level 10 (save,
				// then app state 3) or unlocks and selects the next level (app state 19); state 18
				// saves and returns to app state 19.
				if (gameState != 16 && gameState != 37) {
					if (gameState == 34) {
						midlet.stopSound();
						if (gameID == 10) {
							saveScore();
							midlet.m_pMenu.selected = 0;
							JungleRunner.m_eState = 3;
							JungleRunner.userInitiated = true;
						} else {
							// highestLevel records the level just finished, before gameID moves on
							// to the next one.
							if (gameID > midlet.saveData.highestLevel) {
								midlet.saveData.highestLevel = gameID;
							}
							gameID++;
							saveScore();
							midlet.m_pMenu.selected = gameID - 1;
							JungleRunner.m_eState = 19;
							JungleRunner.userInitiated = true;
						}
						midlet.display.setCurrent(midlet.m_pMenu);
						midlet.playSound(JungleRunner.m_eState);
						return;
					}
					if (gameState == 18) {
						saveScore();
						midlet.m_pMenu.selected = gameID - 1;
						JungleRunner.m_eState = 19;
						JungleRunner.userInitiated = true;
						midlet.display.setCurrent(midlet.m_pMenu);
						JungleRunner.timeInterval = 100;
					}
					break;
				}
				// Leaving a level during play saves the score and clears isInitialized, so the
				// next loadLevel reloads images and starts the score from zero.
				midlet.stopSound();
				saveScore();
				isInitialized = false;
				midlet.m_pMenu.selected = gameID - 1;
				JungleRunner.m_eState = 19;
				JungleRunner.userInitiated = true;
				midlet.playSound(JungleRunner.m_eState);
				midlet.display.setCurrent(midlet.m_pMenu);
				return;
			case -6:
			case -5:
			case 8:
				// In state 37 the level restarts from the start. resetState costs a life, the hero
				// is hidden at -100, and update's state-10 branch then reloads column 0 because
				// restartFromStart is set. frameCounter is already 50, past the 25-tick wait.
				if (gameState == 37) {
					resetState();
					midlet.levelScreen.posX = -100;
					midlet.levelScreen.posY = -100;
					restartFromStart = true;
					frameCounter = 50;
					gameState = 16;
				}
				// falls through
			case 53:
				// In state 34 below level 10, the next level loads at once instead of going back
				// to the menu. The level score is added to totalScore, and isInitialized is
				// cleared, so the new level starts with score 0.
				if (gameState == 34 && gameID != 10) {
					if (gameID > midlet.saveData.highestLevel) {
						midlet.saveData.highestLevel = gameID;
					}
					gameID++;
					midlet.stopSound();
					isInitialized = false;
					lastID = gameID - 1;
					midlet.saveData.totalScore += score;
					loadLevel(0, lastID + 1);
					midlet.playSound(31);
					return;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * One game tick. Every call advances both frame counters, but only state 16 runs the play
	 * logic. Its order is: hero movement, hero animation and camera, spawning from the action
	 * queue, sprite updates and hits, coin pickup, coin spawning, power-up expiry and then
	 * checkpoints.
	 */
	final void update()
	{
		frameCounter++;
		altFrameCounter++;
		switch (gameState)
		{
			case 16: {
				// hero movement
				LevelScreen hero = midlet.levelScreen;
				hero.frameCount++;
				// frameCounter is zeroed on each death and respawn, and this test clears
				// invincibility once it reaches 60.
				if (hero.invincible && hero.midlet.m_pGameThread.frameCounter >= 240 || hero.midlet.m_pGameThread.frameCounter >= 60) {
					hero.invincible = false;
				}
				// Flips blinkOn every 10 ticks; paint reads it to flash the invincible hero.
				if (hero.invincible && hero.midlet.m_pGameThread.frameCounter % 10 == 0) {
					hero.blinkOn = !hero.blinkOn;
				}
				// A labelled block, so that a death found while jumping can skip the rest of the
				// movement step. States 1 and 6 jump, states 2 and 4 run, state 5 falls and state
				// 12 drops in at spawn.
				movement: {
					if (hero.state != 1 && hero.state != 6) {
						if (hero.state != 4 && hero.state != 2) {
							if (hero.state == 5) {
								// falling
								if (hero.moveMode == 104 && (hero.animMode == 5 || hero.animMode == 0 || hero.animMode == 1)) {
									if (Math.abs(hero.midlet.m_pGameThread.scrollX) + hero.midlet.cxScreen + hero.speedX
											< hero.midlet.m_pGameThread.levelLength) {
										hero.midlet.m_pGameThread.scrollX -= hero.speedX;
									} else if (hero.posX < hero.midlet.cxScreen / 2) {
										hero.posX += hero.speedX;
									}
								}
								hero.posY += 6;
								// row is the map row just below the hero's vertical centre, and
								// col is the column under its horizontal centre in world space.
								// For example, posY 150, frameHeight 40 and scrollY 0 give (150 +
								// 20) / 32 + 1 = 6; posX 60, scrollX -640 and frameWidth 30 give
								// (60 + 640 + 15) / 32 = 22.
								int row = (hero.posY + hero.frameHeight / 2 + Math.abs(hero.midlet.m_pGameThread.scrollY)) / hero.tileHeight + 1;
								int col = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth / 2) / hero.tileWidth;
								// Touching a tile for which isPassable is true, or falling below
								// row 9, starts the slide death at the hero's position unless it
								// is invincible.
								if (hero.midlet.m_pGameThread.isPassable(col, row - 1) && !hero.invincible) {
									hero.deathX = hero.posX - 20;
									hero.deathY = hero.posY;
									hero.midlet.m_pGameThread.resetState();
									hero.midlet.m_pGameThread.isSliding = true;
								} else if (row > 9) {
									hero.midlet.m_pGameThread.resetState();
									hero.midlet.m_pGameThread.isSliding = true;
									hero.deathX = hero.posX - 20;
									hero.deathY = hero.posY;
								} else {
									// Tile 1 with tile 59 above it pushes the hero 3 px left each
									// tick and switches moveMode from 104 to 2, instead of
									// landing.
									if (row > 0 && mapData[row][col] == 1 && mapData[row - 1][col] == 59) {
										if (hero.moveMode == 104) {
											hero.moveMode = 2;
										}
										hero.posX -= 3;
									} else if (hero.midlet.m_pGameThread.isSolid(col, row)) {
										hero.state = 4;
										hero.moveMode = 4;
										hero.frame = 7;
										hero.animMode = hero.defaultAnimMode;
										hero.posY = row * hero.tileHeight - hero.frameHeight - Math.abs(hero.midlet.m_pGameThread.scrollY);
										hero.midlet.m_pGameThread.standStill = true;
										hero.onKeyPressed(-4);
									}
								}
							} else if (hero.state == 12) {
								// drop in on the spawn column
								hero.dropY = hero.posY;
								// Searches down the spawn column in 6 px steps for the first solid
								// tile. The loop ends only when it finds one, so it relies on
								// spawnColumn holding a solid tile in rows 0 to 9. Once found, the
								// hero enters state 2 with readyTimer 0, which starts paint's
								// ready blink.
								int row = (hero.dropY + hero.frameHeight + hero.midlet.m_pGameThread.scrollY) / hero.tileHeight + 1;
								int col = hero.spawnColumn;
								hero.deathX = hero.posX;
								for (; !hero.midlet.m_pGameThread.isSolid(col, row); row = (hero.dropY + hero.frameHeight + hero.midlet.m_pGameThread.scrollY)
										/ hero.tileHeight + 1) {
									hero.dropY += 6;
								}
								if (hero.midlet.m_pGameThread.isSolid(col, row)) {
									hero.state = 2;
									hero.moveMode = 2;
									hero.prevState = 12;
									hero.frame = 7;
									hero.animMode = hero.defaultAnimMode;
									hero.readyTimer = 0;
									hero.posY = row * hero.tileHeight - hero.frameHeight - Math.abs(hero.midlet.m_pGameThread.scrollY);
								}
							}
						} else {
							// running
							if (hero.midlet.m_pGameThread.isRunning) {
								// row is the row at the hero's feet (posY + bodyHeight). col and
								// colRight are the columns under its centre and right edge, and
								// they decide whether the way ahead allows scrolling.
								int row = (hero.posY + hero.bodyHeight + Math.abs(hero.midlet.m_pGameThread.scrollY)) / hero.tileHeight;
								int col = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth / 2) / hero.tileWidth;
								int colRight = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth) / hero.tileWidth;
								// Until posX reaches maxScreenX the hero walks across the screen,
								// cycling 16 frames. After that the world scrolls past a fixed
								// hero, cycling 8 frames.
								if (hero.posX < hero.maxScreenX) {
									hero.posX += hero.speedX;
									hero.frame++;
									hero.frame %= 16;
								} else if (!hero.midlet.m_pGameThread.isPassable(col, row - 1) && !hero.midlet.m_pGameThread.isPassable(colRight, row - 1)
										&& Math.abs(hero.midlet.m_pGameThread.scrollX + hero.midlet.m_pGameThread.canvasWidth + hero.speedX)
										< hero.midlet.m_pGameThread.levelLength) {
									// Near the end of the map, scrolling stops and the hero walks
									// off the screen. Within four tiles of the right edge the tick
									// slows to 50 and isActive blocks input; within one tile the
									// level ends in app state 30 with the completion message.
									if (Math.abs(hero.midlet.m_pGameThread.scrollX) + hero.tileWidth < Math.abs(hero.midlet.m_pGameThread.maxScrollX)) {
										hero.midlet.m_pGameThread.scrollX -= hero.speedX;
										hero.midlet.m_pGameThread.bgScrollX -= hero.bgSpeed;
									} else {
										hero.posX += hero.speedX;
										if (hero.posX > hero.midlet.cxScreen - (hero.tileWidth << 2)) {
											hero.midlet.m_pGameThread.isActive = false;
											hero.midlet.m_pGameThread.timeInterval = 50;
										}
										if (hero.posX > hero.midlet.cxScreen - hero.tileWidth) {
											hero.midlet.m_pGameThread.isActive = true;
											hero.midlet.m_pGameThread.timeInterval = 10;
											hero.midlet.stopSound();
											JungleRunner.m_eState = 30;
											hero.midlet.m_pGameThread.showCongraMsg = true;
											hero.midlet.finishCounter = 0;
											hero.midlet.m_pMenu.selected = 0;
											JungleRunner.userInitiated = true;
											hero.midlet.playSound(7866);
										}
									}
									hero.frame++;
									hero.frame %= 8;
								} else if (!hero.invincible) {
									hero.midlet.m_pGameThread.resetState();
									hero.midlet.m_pGameThread.isBouncing = true;
								}
								hero.deathX = hero.posX;
								hero.deathY = hero.tileHeight * row - images[4].getHeight();
								// Feet at row 10 or below means the hero is outside the map, which
								// costs a life right away.
								if (row >= 10) {
									hero.midlet.m_pGameThread.loseLife();
								}
								// With no solid tile under the feet, the hero switches to falling
								// (state 5).
								if (!hero.midlet.m_pGameThread.isSolid(col, row)) {
									hero.midlet.m_pGameThread.isRunning = true;
									hero.state = 5;
								}
								// Scrolling beyond maxScrollX also finishes the level, alternating
								// on frameCounter parity: even ticks send input -1, odd ticks end
								// the level. From level 10 upward JungleRunner.congrates is set as
								// well.
								if (Math.abs(hero.midlet.m_pGameThread.scrollX) > hero.midlet.m_pGameThread.maxScrollX) {
									hero.midlet.m_pGameThread.isRunning = false;
									hero.state = 2;
									if (hero.midlet.m_pGameThread.frameCounter % 2 == 0) {
										hero.onKeyPressed(-1);
									} else {
										hero.midlet.stopSound();
										if (hero.midlet.m_pGameThread.gameID > 9) {
											JungleRunner.congrates = true;
										}
										JungleRunner.m_eState = 30;
										hero.midlet.m_pGameThread.showCongraMsg = true;
										hero.midlet.finishCounter = 0;
										hero.midlet.m_pMenu.selected = 0;
										JungleRunner.userInitiated = true;
										hero.midlet.playSound(7866);
									}
								}
							}
						}
					} else {
						// jumping
						if (hero.moveMode == 102) {
							if (hero.posY <= hero.jumpLimitY) {
								if (Math.abs(hero.midlet.m_pGameThread.scrollY) > hero.speedY) {
									hero.midlet.m_pGameThread.scrollY += hero.speedY;
								} else {
									hero.posY -= hero.speedY;
								}
							} else {
								hero.posY -= hero.speedY;
							}
						} else if (hero.apexDelay < 2) {
							hero.apexDelay++;
						} else if (hero.posY > hero.jumpLimitY) {
							if (Math.abs(hero.midlet.m_pGameThread.scrollY) + hero.midlet.m_pGameThread.viewDistance < hero.midlet.m_pGameThread.offsetX) {
								hero.midlet.m_pGameThread.scrollY -= hero.speedY;
							} else {
								hero.posY += hero.speedY;
							}
						} else {
							hero.posY += hero.speedY;
						}
						int row = (hero.posY + Math.abs(hero.midlet.m_pGameThread.scrollY) + hero.bodyHeight) / hero.tileHeight;
						int col = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth / 2) / hero.tileWidth;
						int colRight = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth) / hero.tileWidth;
						// In state 6 the world scrolls by jumpSpeedX while the body row in front
						// is clear of solid tiles, and the end-of-map walk-off is the same as when
						// running.
						if (hero.state == 6 && !hero.midlet.m_pGameThread.isSolid(col, row - 1) && !hero.midlet.m_pGameThread.isSolid(colRight, row - 1)) {
							if (Math.abs(hero.midlet.m_pGameThread.scrollX) + hero.tileWidth < Math.abs(hero.midlet.m_pGameThread.maxScrollX)) {
								hero.midlet.m_pGameThread.scrollX -= hero.jumpSpeedX;
								hero.midlet.m_pGameThread.bgScrollX -= hero.bgSpeed;
							} else {
								hero.posX += hero.speedX;
								if (hero.posX > hero.midlet.cxScreen - (hero.tileWidth << 2)) {
									hero.midlet.m_pGameThread.isActive = false;
									hero.midlet.m_pGameThread.timeInterval = 50;
								}
								if (hero.posX > hero.midlet.cxScreen) {
									hero.midlet.m_pGameThread.isActive = true;
									hero.midlet.m_pGameThread.timeInterval = 10;
									hero.midlet.stopSound();
									if (hero.midlet.m_pGameThread.gameID > 9) {
										JungleRunner.congrates = true;
									}
									JungleRunner.m_eState = 30;
									hero.midlet.m_pGameThread.showCongraMsg = true;
									hero.midlet.finishCounter = 0;
									hero.midlet.m_pMenu.selected = 0;
									JungleRunner.userInitiated = true;
									hero.midlet.playSound(7866);
								}
							}
						} else if (!hero.invincible && hero.state != 1 && hero.posY > 0) {
							hero.midlet.m_pGameThread.resetState();
							hero.deathX = hero.posX;
							hero.deathY = hero.posY;
							for (int r = row; r < 10; r++) {
								if (!hero.midlet.m_pGameThread.isSolid(col, r)) {
									hero.midlet.m_pGameThread.isSliding = true;
								} else {
									hero.midlet.m_pGameThread.isBouncing = true;
								}
							}
							break movement;
						}
						// runFrame cycles 0, 1, 2, advancing only on ticks where frameCount is
						// exactly 3.
						if (hero.frameCount == 3) {
							hero.runFrame++;
							hero.runFrame %= 3;
						}
						// Falling part of a jump: landRow is the row just below the hero's centre.
						// Past row 11 the hero has left the map and loses a life at once.
						if (hero.moveMode == 103) {
							int landRow = (hero.posY + hero.frameHeight / 2 + Math.abs(hero.midlet.m_pGameThread.scrollY)) / hero.tileHeight + 1;
							int landCol = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth / 2) / hero.tileWidth;
							int landColRight = (hero.posX - hero.midlet.m_pGameThread.scrollX + hero.frameWidth) / hero.tileWidth;
							if (landRow > 11) {
								hero.midlet.m_pGameThread.frameCounter = 0;
								hero.state = 10;
								hero.midlet.m_pGameThread.loseLife();
							} else if (hero.midlet.m_pGameThread.isSolid(landCol, landRow)) {
								// Landing in state 6 with free space above the tile ends the jump
								// (state 4). If neither tile above is of the isPassable kind, the
								// hero dies with the slide animation, and otherwise with the
								// bounce. In all three cases posY snaps to the top of landRow.
								if (hero.state == 6 && !hero.midlet.m_pGameThread.isSolid(landCol, landRow - 1)
										&& !hero.midlet.m_pGameThread.isSolid(landColRight, landRow - 1)) {
									hero.state = 4;
									hero.moveMode = 4;
									hero.midlet.m_pGameThread.standStill = true;
									hero.onKeyPressed(-4);
								} else if (!hero.midlet.m_pGameThread.isPassable(landCol, landRow - 1) && !hero.midlet.m_pGameThread.isPassable(landColRight, landRow - 1)) {
									hero.midlet.m_pGameThread.resetState();
									hero.midlet.m_pGameThread.isSliding = true;
									hero.deathX = hero.posX - 10;
									hero.deathY = hero.posY;
								} else {
									hero.midlet.m_pGameThread.resetState();
									hero.midlet.m_pGameThread.isBouncing = true;
									hero.deathX = hero.posX;
									hero.deathY = hero.tileHeight * landRow - images[4].getHeight();
								}
								hero.frame = 7;
								hero.animMode = hero.defaultAnimMode;
								hero.posY = landRow * hero.tileHeight - hero.frameHeight - Math.abs(hero.midlet.m_pGameThread.scrollY);
							}
						} else if (Math.abs(hero.midlet.m_pGameThread.scrollY) + hero.posY <= hero.groundLevel - hero.jumpLimitY) {
							hero.moveMode = 103;
							hero.apexDelay = 0;
						}
					}
				}

				// hero animation, respawn and camera
				animation: {
					// State 4 holds for 20 ticks of frameCount, restarting the count whenever the
					// frame changes; at 19 the hero returns to state 2.
					if (hero.state == 4) {
						if (hero.lastFrame != hero.frame) {
							hero.frameCount = 0;
						}
						hero.lastFrame = hero.frame;
						hero.frameCount++;
						hero.frameCount %= 20;
						if (hero.frameCount == 19) {
							hero.frame = 7;
							hero.state = 2;
							if (hero.animMode == 5) {
								hero.animMode = 5;
							}
						}
					} else if (hero.state == 10) {
						// After a death, the first 25 ticks are left to paint's animation. Then
						// the run either ends with the game-over screen when no lives remain, or
						// respawns with a drop-in.
						if (hero.midlet.m_pGameThread.frameCounter >= 25) {
							hero.midlet.m_pGameThread.altFrameCounter = 0;
							hero.midlet.m_pGameThread.isBusy = false;
							if (hero.midlet.m_pGameThread.lives <= 0) {
								hero.midlet.stopSound();
								JungleRunner.m_eState = 30;
								hero.midlet.m_pGameThread.showCongraMsg = false;
								hero.midlet.finishCounter = 0;
								JungleRunner.userInitiated = true;
								hero.midlet.m_pGameThread.isInitialized = false;
								hero.midlet.playSound(786);
								break animation;
							}
							hero.midlet.m_pGameThread.standStill = true;
							hero.state = 12;
							hero.prevState = 10;
							hero.animMode = 5;
							hero.defaultAnimMode = 5;
							hero.midlet.m_pGameThread.frameCounter = 0;
							hero.invincible = true;
							// Respawn picks the start column: after takeCheckPost it uses the
							// saved checkpoint and clears the checkpoint flags, after a restart it
							// uses column 0, and otherwise the saved checkpoint. loadLevel also
							// resets the map, pools, queues and hero fields.
							if (hero.midlet.m_pGameThread.restartFromCheckpoint) {
								hero.midlet.m_pGameThread.loadLevel(hero.midlet.saveData.checkpointX, hero.midlet.m_pGameThread.gameID);
								hero.rewindX = 0;
								hero.midlet.m_pGameThread.restartFromCheckpoint = false;
								hero.midlet.m_pGameThread.useAltSprite = false;
							} else if (hero.midlet.m_pGameThread.restartFromStart) {
								hero.midlet.m_pGameThread.loadLevel(0, hero.midlet.m_pGameThread.gameID);
								hero.midlet.m_pGameThread.restartFromStart = false;
							} else {
								hero.midlet.m_pGameThread.loadLevel(hero.midlet.saveData.checkpointX, hero.midlet.m_pGameThread.gameID);
							}
							// Looks for ground to drop onto, checking up to 8 columns from one
							// past the current scroll column and rows 1 to 9 in each. The first
							// column with a solid tile becomes spawnColumn for state 12.
							int col = Math.abs(hero.midlet.m_pGameThread.scrollX) / hero.tileWidth + 1;
							hero.deathFrame = 2;
							hero.deathOffsetY = 4;
							hero.deathOffsetX = 0;
							// find the first column with ground to respawn on
							for (int i = 0; i < 8; i++) {
								for (int row = 1; row < 10; row++) {
									if (hero.midlet.m_pGameThread.isSolid(col, row)) {
										hero.posX = 0;
										hero.posY = 0;
										hero.spawnColumn = col;
										break animation;
									}
								}
								col++;
							}
						}
					} else if (hero.state == 1 || hero.state == 6) {
						if (hero.lastFrame != hero.runFrame) {
							hero.frameCount = 0;
						}
						hero.lastFrame = hero.runFrame;
						hero.frameCount %= 9;
					}
					// Vertical camera: while the visible hero (posY not -100) is above scrollTopY,
					// offsetY grows by 4 per tick within the screen limits. Below scrollBottomY it
					// shrinks by 4, down to -52.
					if (hero.posY != -100 && hero.posY < hero.scrollTopY) {
						if (JungleRunner.offsetY < hero.midlet.baseWidth - hero.midlet.cyScreen
								&& JungleRunner.offsetY + hero.midlet.cyScreen + 2 < hero.midlet.baseWidth) {
							JungleRunner.offsetY += 4;
						}
						break animation;
					}
					if (hero.posY + JungleRunner.offsetY > hero.scrollBottomY && JungleRunner.offsetY > -52) {
						JungleRunner.offsetY -= 4;
					}
				}

				// spawn hazards and pickups that come into view
				if (midlet.actionQueue.hasNext()) {
					midlet.actionQueue.refreshNext();
					while (-scrollX > midlet.actionQueue.nextValue) {
						midlet.actionQueue.next();
						midlet.actionQueue.refreshNext();
					}
					if (-scrollX < midlet.actionQueue.nextValue && -scrollX + getWidth() > midlet.actionQueue.nextValue) {
						int[] entry = midlet.actionQueue.next();
						// Kinds below 10 become Animal hazards; kinds 10 to 99 become pickups.
						// Kind 14 is sized as one quarter of images[13], and kind 15 takes the
						// size of the finish image.
						if (entry[0] < 10) {
							hazards[hazardIndex].spawn(entry[0], entry[1], entry[2]);
							if (spriteIndex < 5) {
								sprites[spriteIndex] = hazards[hazardIndex];
								spriteIndex++;
								if (spriteIndex == 5) {
									spriteIndex = 0;
								}
							}
							hazardIndex++;
							hazardIndex %= 5;
						} else if (entry[0] < 100) {
							Hazard pickup = pickups[pickupIndex];
							pickup.spawnX = entry[1];
							pickup.spawnY = entry[2];
							pickup.done = false;
							pickup.kind = entry[0];
							switch (entry[0]) {
								case 14:
									pickup.frameWidth = images[13].getWidth() / 4;
									pickup.frameHeight = images[13].getHeight();
									pickup.frame = 0;
									break;
								case 15:
									pickup.frameWidth = images[25].getWidth();
									pickup.frameHeight = images[25].getHeight();
									break;
								default:
									break;
							}
							if (spriteIndex < 5) {
								sprites[spriteIndex] = pickups[pickupIndex];
								spriteIndex++;
								if (spriteIndex == 5) {
									spriteIndex = 0;
								}
							}
							pickupIndex++;
							pickupIndex %= 5;
						}
					}
				}

				// Updates every live sprite and checks its hit on a hero that is not invincible. A
				// hit sets isBusy and costs a life; kind 12 also chooses the dying animation over
				// the slide or bounce.
				for (int i = 0; i < 7; ++i) {
					if (sprites[i] != null && !sprites[i].isDone()) {
						sprites[i].update();
					}
					if (!midlet.levelScreen.invincible && sprites[i] != null && !sprites[i].done && sprites[i].hitsHero()) {
						isBusy = true;
						if (sprites[i].kind == 12) {
							isDying = true;
							isSliding = false;
							isBouncing = false;
							midlet.m_pGameThread.isEnding = false;
						}
						loseLife();
					}
				}

				for (int i = 0; i < 10; ++i) {
					if (scoreEffects[i] != null) {
						scoreEffects[i].update();
						// Each coin collected adds 1 to score and to the saved fruit count, or 2
						// with doubleCoins. Whenever score lands exactly on a multiple of 400 the
						// player gains a life and the OneUP text starts at the coin.
						if (scoreEffects[i].checkPlayerHit()) {
							++itemsCollected;
							score += midlet.saveData.doubleCoins ? 2 : 1;
							midlet.saveData.fruits += midlet.saveData.doubleCoins ? 2 : 1;
							// extra life every 400 points
							if (score % 400 == 0) {
								oneUpBaseY = scoreEffects[i].screenY;
								oneUpX = scrollX + scoreEffects[i].screenX;
								++lives;
								midlet.saveData.lives++;
								++dispLives;
								showOneUp = true;
								oneUpOffsetY = 0;
							}
							scoreEffects[i] = null;
						}
					}
				}

				// spawn coins that come into view
				if (midlet.fruitQueue.hasNextEntry()) {
					midlet.fruitQueue.selectCurrent();
					while (-scrollX > midlet.fruitQueue.current) {
						midlet.fruitQueue.takeNextEntry();
						midlet.fruitQueue.selectCurrent();
					}
					if (-scrollX <= midlet.fruitQueue.current && -scrollX + getWidth() >= midlet.fruitQueue.current) {
						int[] item = midlet.fruitQueue.takeNextEntry();
						effectPool[effectPoolIndex].spawn(item[0], item[1], item[2]);
						if (activeEffect < 10) {
							scoreEffects[activeEffect] = effectPool[effectPoolIndex];
							++activeEffect;
							if (activeEffect == 10) {
								activeEffect = 0;
							}
						}
						++effectPoolIndex;
						effectPoolIndex %= 10;
					}
				}

				// A power-up ends when its counter reaches a multiple of powerUpLevel * 1000 /
				// timeInterval ticks. For example, level 3 at 10 ms gives 300. The first two use
				// frameCounter, which deaths reset; the dynamic freezer uses altFrameCounter.
				if (magnetOn && frameCounter % (powerUpLevel * 1000 / midlet.m_pGameThread.timeInterval) == 0) {
					magnetOn = false;
				}
				if (staticFreezerOn && frameCounter % (powerUpLevel * 1000 / midlet.m_pGameThread.timeInterval) == 0) {
					staticFreezerOn = false;
				}
				if (dynamicFreezerOn && altFrameCounter % (powerUpLevel * 1000 / midlet.m_pGameThread.timeInterval) == 0) {
					dynamicFreezerOn = false;
				}

				// checkpoints
				if (Math.abs(scrollX) + tileWidth > tileWidth * UpgradeData.checkpointColumns[gameID - 1][3] - tileWidth && !midlet.saveData.checkpoints[2]) {
					midlet.saveData.checkpointX = Math.abs(scrollX);
					midlet.saveData.checkpoints[2] = true;
					return;
				}
				if (Math.abs(scrollX) + tileWidth > tileWidth * UpgradeData.checkpointColumns[gameID - 1][2] - tileWidth && !midlet.saveData.checkpoints[1]) {
					midlet.saveData.checkpointX = Math.abs(scrollX);
					midlet.saveData.checkpoints[1] = true;
					return;
				}
				if (Math.abs(scrollX) + tileWidth > tileWidth * UpgradeData.checkpointColumns[gameID - 1][1] - tileWidth && !midlet.saveData.checkpoints[0]) {
					midlet.saveData.checkpointX = Math.abs(scrollX);
					midlet.saveData.checkpoints[0] = true;
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * True only for tile ids 7 to 12 and 43 to 48. Rows outside 0 to 9 and columns 300 and above
	 * count as not solid, which is how falling code finds the bottom of the map.
	 */
	final boolean isSolid(int tx, int ty) {
		if (tx >= 300 || ty < 0 || ty >= 10)
			return false;
		switch (mapData[ty][tx]) {
			case 7: case 8: case 9: case 10: case 11: case 12:
			case 43: case 44: case 45: case 46: case 47: case 48:
				return true;
		}
		return false;
	}

	/**
	 * True only for tile ids 13 to 36, with the same range rule as isSolid. update treats a true
	 * result next to the hero as a deadly tile.
	 */
	final boolean isPassable(int tx, int ty) {
		if (tx >= 300 || ty < 0 || ty >= 10)
			return false;
		switch (mapData[ty][tx]) {
			case 13: case 14: case 15: case 16: case 17: case 18:
			case 19: case 20: case 21: case 22: case 23: case 24:
			case 25: case 26: case 27: case 28: case 29: case 30:
			case 31: case 32: case 33: case 34: case 35: case 36:
				return true;
		}
		return false;
	}

	/**
	 * Draws the parallax backdrop, then the map tiles. widthInTiles has two spare columns (240 /
	 * 32 + 2 = 9), so partly visible columns at both edges are covered.
	 */
	private void drawBackground(Graphics g)
	{
		int widthInTiles = getWidth() / tileWidth + 2;
		int startY = -JungleRunner.offsetY;
		// Once the backdrop has shifted more than a tile plus 10 px, it resets to -10 and advances
		// one entry in UpgradeData.backgroundTiles. Each column is a tile-wide slice of
		// images[24], as tall as midlet.bottomY.
		if (Math.abs(bgScrollX) > tileWidth + 10)
		{
			bgScrollX = -10;
			tileIndex++;
		}
		for (int x = 0; x < widthInTiles; x++)
		{
			midlet.clipImage(g, x * tileWidth + bgScrollX, startY, images[24], UpgradeData.backgroundTiles[0][x + tileIndex] * tileWidth, 0, tileWidth, midlet.bottomY);
		}

		int scrollOffset = Math.abs(scrollX);
		tileRemainder = scrollOffset / tileWidth * tileWidth + scrollOffset % tileWidth;
		firstColumn = scrollOffset / tileWidth;

		// Near the end the first drawn column is clamped so the drawn columns stay inside the
		// 300-column map; with 9 columns that is 300 - 1 - 9 = 290.
		if (firstColumn + widthInTiles >= 300)
		{
			firstColumn = 300 - 1 - widthInTiles;
		}

		for (int x = firstColumn; x < firstColumn + widthInTiles; x++) {
			for (int y = 0; y < 10; y++) {
				if (mapData[y][x] != 0) {
					midlet.clipImage(g, x * tileWidth - tileRemainder, y * tileHeight - midlet.screenOffsetY, images[6], (mapData[y][x] - 1) * tileWidth, 0, tileWidth, tileHeight);
				}
			}
		}
	}

	/**
	 * Starts a death without an animation flag. The hero is hidden at -100 and set to state 10, so
	 * update respawns it 25 ticks later. The level score is added to totalScore, and one life is
	 * taken from both counters, with the saved count not going below 0.
	 */
	final void loseLife() {
		frameCounter = 0;
		isRunning = false;
		midlet.levelScreen.animMode = 5;
		midlet.levelScreen.moveMode = 101;
		midlet.levelScreen.state = 10;
		midlet.levelScreen.posX = -100;
		midlet.levelScreen.posY = -100;
		midlet.saveData.totalScore += score;
		--lives;
		if (midlet.saveData.lives > 0)
			midlet.saveData.lives--;
	}

	/**
	 * Starts a death that paint animates: isBusy is set and every animation and power-up flag is
	 * cleared, so the caller must set the one animation flag it wants. Like loseLife, it adds the
	 * score to totalScore and takes a life.
	 */
	final void resetState() {
		isBusy = true;
		frameCounter = 0;
		isRunning = false;
		midlet.levelScreen.animMode = 5;
		midlet.levelScreen.state = 10;
		isSliding = false;
		isBouncing = false;
		isEnding = false;
		isKnockedOut = false;
		isComplete = false;
		isDying = false;
		magnetOn = false;
		useAltSprite = false;
		staticFreezerOn = false;
		dynamicFreezerOn = false;
		midlet.saveData.totalScore += score;
		--lives;
		if (midlet.saveData.lives > 0)
			midlet.saveData.lives--;
	}

	/**
	 * resetState takes a life and this gives it back, so the count is unchanged.
	 * restartFromCheckpoint then drives paint's checkpoint scroll and update's respawn at the
	 * saved checkpoint.
	 */
	final void takeCheckPost() {
		restartFromCheckpoint = true;
		resetState();
		midlet.levelScreen.posX = -100;
		midlet.levelScreen.posY = -100;
		++lives;
		midlet.saveData.lives++;
	}

	/**
	 * Prepares a level to start at pixel x startX. If isInitialized is false, images are reloaded
	 * first; in app state 4 it stops after that. Otherwise it sets the checkpoint, lives, tile
	 * map, pools, spawn queue, scroll, hero state 12 and app state 31.
	 */
	final void loadLevel(int startX, int level) {
		this.gameID = level;
		if (!isInitialized) {
			images[4] = null;
			images[8] = null;
			images[16] = null;
			images[17] = null;
			images[14] = null;
			images[32] = null;
			images[30] = null;
			images[31] = null;
			images[34] = null;
			images[35] = null;
			images[36] = null;
			images[25] = null;
			images[7] = null;
			images[26] = null;
			images[28] = null;
			images[27] = null;
			images[6] = null;
			images[24] = null;
			images[37] = null;
			LevelScreen.loadImages();
			loadSpriteImages();
			LevelScreen hero = midlet.levelScreen;
			// The hero sheet images[8] holds 17 frames side by side, so one frame is a seventeenth
			// of its width.
			hero.frameWidth = images[8].getWidth() / 17;
			hero.frameHeight = images[8].getHeight();
			hero.bodyHeight = images[8].getHeight();
			loadBackgroundImages();
		}
		if (JungleRunner.m_eState == 4) {
			return;
		}
		standStill = true;
		// A restart from the start keeps the saved checkpoint. Starting at 0 also clears the five
		// checkpoint flags, so update can record them again.
		if (!midlet.m_pGameThread.restartFromStart) {
			midlet.saveData.checkpointX = startX;
		}
		if (startX == 0) {
			for (int i = 0; i < 5; i++) {
				midlet.saveData.checkpoints[i] = false;
			}
		}
		isActive = true;
		timeInterval = 10;
		lives = midlet.saveData.lives;
		dispLives = lives;

		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 300; j++)
			{
				// An id outside 1 to 10 copies nothing and leaves the previous map in place.
				switch (gameID)
				{
					case 1:
						mapData[i][j] = Level1.tiles[i][j];
						break;
					case 2:
						mapData[i][j] = Level2.tiles[i][j];
						break;
					case 3:
						mapData[i][j] = Level3.tiles[i][j];
						break;
					case 4:
						mapData[i][j] = Level4.tiles[i][j];
						break;
					case 5:
						mapData[i][j] = Level5.tiles[i][j];
						break;
					case 6:
						mapData[i][j] = Level6.tiles[i][j];
						break;
					case 7:
						mapData[i][j] = Level7.tiles[i][j];
						break;
					case 8:
						mapData[i][j] = Level8.tiles[i][j];
						break;
					case 9:
						mapData[i][j] = Level9.tiles[i][j];
						break;
					case 10:
						mapData[i][j] = Level10.tiles[i][j];
						break;
					default:
						break;
				}
			}
		}
		for (int i = 0; i < 7; ++i) {
			sprites[i] = null;
		}
		spriteIndex = 0;
		for (int i = 0; i < 10; i++) {
			scoreEffects[i] = null;
		}
		activeEffect = 0;
		for (int i = 0; i < 10; ++i) {
			if (effectPool[i] != null) {
				effectPool[i] = null;
			}
			effectPool[i] = null;
			if (effectPool[i] == null) {
				effectPool[i] = new Obstacle(midlet);
			}
		}
		for (int i = 0; i < 6; ++i) {
			if (pickups[i] != null) {
				pickups[i] = null;
			}
			pickups[i] = new Hazard(0);
			if (hazards[i] != null) {
				hazards[i] = null;
			}
			hazards[i] = new Animal(0, 0, 0);
		}
		magnetOn = false;
		useAltSprite = false;
		staticFreezerOn = false;
		dynamicFreezerOn = false;
		restartFromCheckpoint = false;
		showOneUp = false;
		pickupIndex = 0;
		hazardIndex = 0;

		// place the level's hazards and pickups
		ActionQueue queue = midlet.actionQueue;
		queue.count = 0;
		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < 3; j++) {
				queue.actions[i][j] = -1;
			}
		}
		switch (gameID) {
			case 1:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 7 + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth << 5, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 40, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * 104, queue.tileHeight * 11 / 2);
				queue.add(12, queue.tileWidth * 111, queue.tileHeight << 3);
				queue.add(12, queue.tileWidth * 149, queue.tileHeight * 6);
				queue.add(13, queue.tileWidth * 165, queue.tileHeight * 5);
				queue.add(12, queue.tileWidth * 185, queue.tileHeight << 2);
				queue.add(15, queue.tileWidth * 204, queue.tileHeight + queue.tileHeight / 2);
				queue.add(13, queue.tileWidth * 209, queue.tileHeight * 5);
				queue.add(12, queue.tileWidth * 245, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 275, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 289, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * 296, (queue.tileHeight << 2) + queue.tileHeight / 2);
				break;
			case 2:
				queue.add(15, queue.tileWidth * 3, queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 35, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 46, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 58, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 85, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 108, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 137, queue.tileHeight << 2);
				queue.add(14, queue.tileWidth * 151, queue.tileHeight * 6);
				queue.add(5, queue.tileWidth * 175, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 1) + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 220, queue.tileHeight * 6);
				queue.add(13, queue.tileWidth * 240, queue.tileHeight * 5);
				queue.add(5, queue.tileWidth * 255, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 283, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * 295, queue.tileHeight * 5 + queue.tileHeight / 2);
				break;
			case 3:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(14, queue.tileWidth * 15, queue.tileHeight * 6);
				queue.add(16, queue.tileWidth * 37, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 46, queue.tileHeight * 7);
				queue.add(5, queue.tileWidth * 59 + queue.tileWidth / 2, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 79, queue.tileHeight << 3);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 3 + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 107, queue.tileHeight * 5);
				queue.add(12, queue.tileWidth * 109, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 140, queue.tileHeight << 2);
				queue.add(14, queue.tileWidth * 148, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 173, queue.tileHeight * 6);
				queue.add(16, queue.tileWidth * 184, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 215, queue.tileHeight * 6);
				queue.add(16, queue.tileWidth * 242, queue.tileHeight * 5);
				queue.add(12, queue.tileWidth * 280, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * 294, (queue.tileHeight << 2) + queue.tileHeight / 2);
				break;
			case 4:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 36, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 53, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 78, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(7, queue.tileWidth * 114, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 138, queue.tileHeight * 5);
				queue.add(7, queue.tileWidth * 160 + queue.tileWidth / 2, queue.tileHeight * 5);
				queue.add(13, queue.tileWidth * 170, queue.tileHeight * 5);
				queue.add(7, queue.tileWidth * 185 + queue.tileWidth / 2, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(13, queue.tileWidth * 207 + queue.tileWidth / 2, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 218, queue.tileHeight * 6);
				queue.add(7, queue.tileWidth * 228, queue.tileHeight * 6);
				queue.add(5, queue.tileWidth * 247, queue.tileHeight * 5);
				queue.add(5, queue.tileWidth * 280, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * 294, queue.tileHeight * 3 + queue.tileHeight / 2);
				break;
			case 5:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(2, queue.tileWidth * 19 + queue.tileWidth / 2, queue.tileHeight * 6);
				queue.add(16, queue.tileWidth * 40 + queue.tileWidth / 2, queue.tileHeight * 7);
				queue.add(3, queue.tileWidth * 52, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 63, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 84, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(14, queue.tileWidth * 114, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 143 + queue.tileWidth / 2, queue.tileHeight * 6);
				queue.add(13, queue.tileWidth * 154, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 163, queue.tileHeight * 5);
				queue.add(2, queue.tileWidth * 173 + queue.tileWidth / 2, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 209, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 228, queue.tileHeight * 5);
				queue.add(13, queue.tileWidth * 257, queue.tileHeight * 7);
				queue.add(14, queue.tileWidth * 289 + queue.tileWidth / 2, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * 294, queue.tileHeight * 3 + queue.tileHeight / 2);
				break;
			case 6:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 3 + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 20, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 34, queue.tileHeight << 2);
				queue.add(3, queue.tileWidth * 54 + queue.tileWidth / 2, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 80, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], (queue.tileHeight << 1) + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 99, queue.tileHeight << 3);
				queue.add(3, queue.tileWidth * 114, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 127, queue.tileHeight << 2);
				queue.add(13, queue.tileWidth * 149, queue.tileHeight << 1);
				queue.add(5, queue.tileWidth * 153, queue.tileHeight * 7);
				queue.add(3, queue.tileWidth * 170, queue.tileHeight * 7);
				queue.add(13, queue.tileWidth * 185, queue.tileHeight * 5);
				queue.add(16, queue.tileWidth * 202, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(5, queue.tileWidth * 214, queue.tileHeight * 7);
				queue.add(3, queue.tileWidth * 260, queue.tileHeight * 5);
				queue.add(16, queue.tileWidth * 267, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * 294, (queue.tileHeight << 2) + queue.tileHeight / 2);
				break;
			case 7:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 6 + queue.tileHeight / 2);
				queue.add(3, queue.tileWidth * 13, queue.tileHeight << 3);
				queue.add(16, queue.tileWidth * 34, queue.tileHeight * 7);
				queue.add(8, queue.tileWidth * 42, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth << 6, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 71, queue.tileHeight * 6);
				queue.add(8, queue.tileWidth * 84, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 6 + queue.tileHeight / 2);
				queue.add(3, queue.tileWidth * 99, queue.tileHeight << 3);
				queue.add(6, queue.tileWidth << 7, queue.tileHeight * 5);
				queue.add(3, queue.tileWidth * 144, queue.tileHeight << 3);
				queue.add(8, queue.tileWidth * 171, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 205, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(13, queue.tileWidth * 217, queue.tileHeight * 6);
				queue.add(6, queue.tileWidth * 226, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 255, queue.tileHeight << 3);
				queue.add(12, queue.tileWidth * 276, queue.tileHeight << 3);
				queue.add(6, queue.tileWidth * 289, queue.tileHeight << 3);
				queue.add(15, queue.tileWidth * 294, queue.tileHeight * 6 + queue.tileHeight / 2);
				break;
			case 8:
				queue.add(15, queue.tileWidth << 1, (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(13, queue.tileWidth * 13, queue.tileHeight * 7);
				queue.add(14, queue.tileWidth * 18, queue.tileHeight * 7);
				queue.add(12, queue.tileWidth * 38, queue.tileHeight * 6);
				queue.add(6, queue.tileWidth * 45, queue.tileHeight * 6);
				queue.add(13, queue.tileWidth * 53, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 63, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 69, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 87, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 3 + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 112, queue.tileHeight << 3);
				queue.add(12, queue.tileWidth * 125, queue.tileHeight * 6);
				queue.add(16, queue.tileWidth * 130, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 145, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 170, queue.tileHeight * 6);
				queue.add(6, queue.tileWidth * 178, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(6, queue.tileWidth * 255, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 268, queue.tileHeight << 2);
				queue.add(14, queue.tileWidth * 285, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * 294, queue.tileHeight * 5 + queue.tileHeight / 2);
				break;
			case 9:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 3 + queue.tileHeight / 2);
				queue.add(8, queue.tileWidth * 9, queue.tileHeight * 5);
				queue.add(12, queue.tileWidth * 15, queue.tileHeight * 5);
				queue.add(16, queue.tileWidth * 45, queue.tileHeight * 5);
				queue.add(8, queue.tileWidth * 87, queue.tileHeight * 7);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], (queue.tileHeight << 2) + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 114, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 130, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 176, queue.tileHeight * 6);
				queue.add(8, queue.tileWidth * 188, queue.tileHeight * 5);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 207, queue.tileHeight * 7);
				queue.add(4, queue.tileWidth * 218, queue.tileHeight * 7);
				queue.add(14, queue.tileWidth * 253, queue.tileHeight * 5);
				queue.add(6, queue.tileWidth * 260, queue.tileHeight * 5);
				queue.add(16, queue.tileWidth * 273, queue.tileHeight * 6);
				queue.add(14, queue.tileWidth * 281, queue.tileHeight * 6);
				queue.add(3, queue.tileWidth * 293, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * 297, (queue.tileHeight << 2) + queue.tileHeight / 2);
				break;
			case 10:
				queue.add(15, queue.tileWidth << 1, queue.tileHeight * 5 + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 5, queue.tileHeight * 7);
				queue.add(5, queue.tileWidth * 28, queue.tileHeight * 7);
				queue.add(14, queue.tileWidth * 51, queue.tileHeight * 6);
				queue.add(6, queue.tileWidth * 67, queue.tileHeight * 7);
				queue.add(14, queue.tileWidth * 77, queue.tileHeight * 7);
				queue.add(3, queue.tileWidth * 91, queue.tileHeight << 3);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][1], queue.tileHeight * 3 + queue.tileHeight / 2);
				queue.add(12, queue.tileWidth * 106, queue.tileHeight * 5);
				queue.add(6, queue.tileWidth << 7, queue.tileHeight * 6);
				queue.add(12, queue.tileWidth * 136, queue.tileHeight << 2);
				queue.add(2, queue.tileWidth * 138, queue.tileHeight << 3);
				queue.add(7, queue.tileWidth * 151, queue.tileHeight << 3);
				queue.add(4, queue.tileWidth * 190, queue.tileHeight << 3);
				queue.add(15, queue.tileWidth * UpgradeData.checkpointColumns[gameID - 1][2], queue.tileHeight * 6 + queue.tileHeight / 2);
				queue.add(3, queue.tileWidth * 210, queue.tileHeight << 3);
				queue.add(12, queue.tileWidth * 213, queue.tileHeight << 2);
				queue.add(14, queue.tileWidth * 250, queue.tileHeight * 7);
				queue.add(6, queue.tileWidth * 259, queue.tileHeight * 7);
				queue.add(16, queue.tileWidth * 280, queue.tileHeight * 6);
				queue.add(15, queue.tileWidth * 296, queue.tileHeight * 5 + queue.tileHeight / 2);
				break;
			default:
				break;
		}
		// Sets the read position back to the first entry after filling, since update reads the
		// queue from count.
		queue.count = 0;
		midlet.fruitQueue.buildLevel(gameID);
		scrollX = -startX;
		offsetX = viewDistance;
		levelLength = tileWidth * mapData[0].length;

		LevelScreen hero = midlet.levelScreen;
		hero.scrollTopY = 100;
		hero.scrollBottomY = 120;
		hero.visible = true;
		hero.flickering = false;
		hero.state = 12;
		hero.moveMode = 5;
		hero.prevState = 2;
		hero.animMode = 5;
		hero.defaultAnimMode = 5;
		hero.invincible = false;
		hero.blinkOn = false;
		hero.frame = 8;
		hero.spawnColumn = 1;
		hero.posX = 0;
		hero.posY = 0;
		hero.midlet.m_pGameThread.isRunning = false;
		hero.animMode = 5;
		hero.defaultAnimMode = 5;
		hero.moveMode = 105;
		hero.deathOffsetY = 0;
		hero.deathOffsetX = 0;
		hero.readyTimer = 0;

		// The backdrop moves one tile for every 7 map tiles, so a mid-level start picks the
		// matching backdrop column. For example, startX 3200 gives 3200 / 32 / 7 = 14.
		tileIndex = startX / tileWidth / scrollDivisor;
		endImage = null;
		showCongraMsg = false;
		// Score is kept across a death or checkpoint reload and reset only on a fresh start, when
		// isInitialized is false.
		if (!isInitialized)
		{
			itemsCollected = 0;
			score = 0;
			imageIndex = 0;
			isInitialized = true;
		}
		gameState = 16;
		System.gc();
		JungleRunner.m_eState = 31;
		JungleRunner.userInitiated = true;
		midlet.playSound(JungleRunner.m_eState);
	}

	/**
	 * Loads once: if the finish image is already cached, nothing is reloaded. A failed load leaves
	 * the later slots null.
	 */
	private static void loadSpriteImages() {
		try {
			if (images[25] != null) {
				return;
			}
			images[25] = Image.createImage("/finish.png");
			images[7] = Image.createImage("/icon.png");
			images[26] = Image.createImage("/level_complete.png");
			images[28] = Image.createImage("/Congratulation.png");
			images[27] = Image.createImage("/game_over.png");
		} catch (IOException e) {
			System.out.println("");
		}
	}

	/**
	 * The tile strip and the backdrop load independently, so a failure in one still loads the
	 * other. The alternate hero sheet is loaded only if it is not cached yet.
	 */
	private void loadBackgroundImages() {
		try {
			images[6] = Image.createImage("/tile background.png");
		}
		catch (IOException e) {
			System.out.println("");
			e.printStackTrace();
		}
		try {
			images[24] = Image.createImage("/bg2.jpg");
		}
		catch (IOException e) {
			System.out.println("");
			e.printStackTrace();
		}
		if (images[37] == null) {
			try {
				images[37] = Image.createImage("/boy_runner_02.png");
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		if (midlet.scratchX != midlet.m_pMenu.buildId) {
			midlet.scratchX += images[37].getWidth();
		}
	}

	private void drawEffects(Graphics g) {
		for (int i = 0; i < 10; ++i) {
			if (scoreEffects[i] != null)
				scoreEffects[i].draw(g);
		}
	}

	/**
	 * Keeps a five-entry high-score table sorted from highest to lowest. A higher score replaces
	 * the last entry and is then bubbled up. For example, [90,70,50,30,10] with 60 becomes
	 * [90,70,50,30,60] and then [90,70,60,50,30]. The save data is written in every case.
	 */
	final void saveScore()
	{
		if (midlet.saveData.highScores[4] < score)
		{
			midlet.saveData.highScores[4] = score;
			for (int i = 0; i < 5; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					if (midlet.saveData.highScores[j] < midlet.saveData.highScores[j + 1])
					{
						int tem = midlet.saveData.highScores[j];
						midlet.saveData.highScores[j] = midlet.saveData.highScores[j + 1];
						midlet.saveData.highScores[j + 1] = tem;
					}
				}
			}
		}
		midlet.saveData.save();
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand)
			keyReleased(-7);
	}

	/**
	 * Records where the press started so pointerDragged can tell a tap from a drag. A press counts
	 * as play input under the same conditions as keyPressed.
	 */
	public final void pointerPressed(int x, int y) {
		midlet.m_pMenu.dragged = false;
		midlet.m_pMenu.pointerDownX = x;
		midlet.m_pMenu.pointerDownY = y;
		if (gameState == 16 && midlet.levelScreen.readyTimer == 30 && isActive) {
			midlet.levelScreen.onKeyPressed(-1);
		}
	}

	public final void pointerDragged(int x, int y) {
		// A move of more than 10 px on either axis marks the gesture as a drag, which makes
		// pointerReleased ignore it.
		if (Math.abs(midlet.m_pMenu.pointerDownX - x) > 10 || Math.abs(midlet.m_pMenu.pointerDownY - y) > 10) {
			midlet.m_pMenu.dragged = true;
		}
	}

	public final void pointerReleased(int x, int y) {
		if (!midlet.m_pMenu.dragged) {
			switch (JungleRunner.m_eState)
			{
				// A tap that ends inside the Back image's area at the bottom-right corner acts as
				// the back key.
				case 31:
					// tap on the back soft key
					if (y >= getHeight() - midlet.m_pMenu.backImage.getHeight() && y <= getHeight()
							&& x >= getWidth() - midlet.m_pMenu.backImage.getWidth() && x <= getWidth()) {
						keyReleased(-7);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * When the canvas is shown again without a user-started screen change, sound restarts for the
	 * current app state, except in game states 18 and 34.
	 */
	public final void showNotify()
	{
		JungleRunner.userUpdater = true;
		if (midlet.paused)
		{
			midlet.paused = false;
		}
		if (gameState != 18 && gameState != 34 && !JungleRunner.userInitiated) {
			midlet.stopSound();
			midlet.playSound(JungleRunner.m_eState);
		}
	}

	public final void hideNotify()
	{
		if (!JungleRunner.userInitiated)
			JungleRunner.userUpdater = false;
	}
}
