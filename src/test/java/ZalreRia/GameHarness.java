package ZalreRia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real JungleRunner once in MicroEmulator's headless launcher and drives it
 * with the key codes and pointer events a player sends.
 */
final class GameHarness {

	static JungleRunner game;

	/**
	 * Synchronized and guarded by the null check, so the emulator launches once and every test
	 * class shares this same MIDlet and its state.
	 */
	static synchronized JungleRunner start() {
		if (game == null) {
			Headless.main(new String[] { "--quiet", "--appclassloader", "system", "--device", "phone/device.xml",
					"ZalreRia.JungleRunner" });
			// Launching only returns control once the game object exists and the splash state 1
			// has been reached, so this waits up to 20 s for both.
			waitFor(() -> Screen.game != null && JungleRunner.m_eState == 1, 20000);
			game = Screen.game;
		}
		return game;
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition c, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) {
				// The state is put in the message because it is usually the clearest clue to where
				// a run got stuck.
				throw new AssertionError("timed out; m_eState = " + JungleRunner.m_eState);
			}
			pause(10);
		}
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Turns an interrupt into an unchecked failure, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	static Displayable current() {
		return game.display.getCurrent();
	}

	/** Presses and releases a key, then lets the game handle it. */
	static void key(int code) {
		press(code);
		settle();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	static void press(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** Shows the main menu, as after the start. */
	static void toMenu() {
		JungleRunner.m_eState = 3;
		game.m_pMenu.selected = 0;
		game.display.setCurrent(game.m_pMenu);
		waitFor(() -> current() == game.m_pMenu, 5000);
		settle();
	}

	/** Starts a level from the level select, as a player does. */
	static void startLevel(int level) {
		// Every level starts with ten lives, whatever an earlier test left behind.
		game.saveData.lives = 10;
		toMenu();
		// The first -6 opens the level select. The row is then set directly, and the second -6
		// starts that level.
		key(-6);
		game.m_pMenu.selected = level - 1;
		key(-6);
		waitFor(() -> current() == game.m_pGameThread && JungleRunner.m_eState == 31, 5000);
		// 3 is the quick pace that play keeps.
		JungleRunner.timeInterval = 3;
	}

	/**
	 * Plays on at a quick pace until the condition holds; with jumping on, presses fire
	 * before the gaps, bushes, walls, hazards and animals ahead, as a player would.
	 */
	static void play(Condition until, boolean jumping, long millis) {
		GameScreen gs = game.m_pGameThread;
		LevelScreen h = game.levelScreen;
		long end = System.currentTimeMillis() + millis;
		int frame = -1;
		while (!until.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out in play; m_eState = " + JungleRunner.m_eState);
			}
			// Acts at most once per game frame, and only in state 31, which is play.
			if (gs.frameCounter != frame && JungleRunner.m_eState == 31) {
				frame = gs.frameCounter;
				JungleRunner.timeInterval = 3;
				// A jump is sent only when readyTimer is 30, as in the tap test, so a press never
				// falls on a frame that ignores it.
				if (jumping && (h.state == 4 || h.state == 2) && h.readyTimer == 30 && gs.isActive && gs.isRunning
						&& (tileAhead(gs, h) || spriteAhead(gs, h))) {
					press(-5);
				}
			}
			pause(1);
		}
	}

	private static boolean tileAhead(GameScreen gs, LevelScreen h) {
		int x = h.posX - gs.scrollX;
		int feet = (h.posY + h.frameHeight) / 32;
		// Looks 32 to 72 px ahead in 8 px steps. The first column with no ground, or a blocking
		// tile at feet height, decides: found 16 px or more ahead it calls for a jump, at 0 or 8
		// px it does not.
		for (int d = 0; d <= 40; d += 8) {
			int c = (x + 32 + d) / 32;
			boolean ground = false;
			// Ground counts as any solid tile from the feet down to row 9.
			for (int r = feet; r < 10; r++) {
				ground |= gs.isSolid(c, r);
			}
			if (!ground || gs.isPassable(c, feet) || gs.isPassable(c, feet - 1) || gs.isSolid(c, feet - 1)) {
				return d >= 16;
			}
		}
		return false;
	}

	private static boolean spriteAhead(GameScreen gs, LevelScreen h) {
		int x = h.posX - gs.scrollX;
		// The sprite array is private, so it is read by reflection.
		for (Screen s : (Screen[]) field(gs, "sprites")) {
			if (s == null || s.done) {
				continue;
			}
			if (s instanceof Hazard) {
				if (s.kind != 15 && s.kind != 11 && s.spawnY >= h.posY + h.frameHeight - 8) {
					// Kind 13 is jumped 90 px early and the others 65 px early, inside a 14 px
					// window. With spawnX 300 and hero x 240, d is -5, so the hero jumps.
					int d = s.spawnX - (s.kind == 13 ? 90 : 65) - x;
					if (d <= 0 && d > -14) {
						return true;
					}
				}
			} else if (Screen.screenWidth != -1 && hits(gs, h, s, 99) && !hits(gs, h, s, 0) && hits(gs, h, s, 1)) {
				return true;
			}
		}
		return false;
	}

	// Each animal kind's hit box, as Animal.hitsHero measures it from the frame's left edge,
	// its right edge and its top.
	private static final int[] HIT_LEFT = { 0, 0, 30, 35, 50, 40, 35, 30, 0 };
	private static final int[] HIT_RIGHT = { 0, 0, 8, 60, 80, 40, 25, 10, 50 };
	private static final int[] HIT_TOP = { 0, 0, 10, 25, 15, 5, 20, 5, 0 };

	/**
	 * Foresees whether the animal meets the hero within the next 30 frames, the hero jumping
	 * in so many frames (99: running on, dropping where the ground steps down): the animal
	 * walks, hops and falls as Animal moves it, or stands while frozen.
	 */
	private static boolean hits(GameScreen gs, LevelScreen h, Screen a, int delay) {
		// screenWidth and screenHeight stand for the animal's x and feet. A frozen animal gets
		// move 0 and stands still.
		int x = Screen.screenWidth, feet = Screen.screenHeight, move = gs.dynamicFreezerOn ? 0 : a.moveState;
		int phase = a.jumpPhase, steps = (Integer) field(a, "stepsLeft");
		int hx = h.posX - gs.scrollX, hy = h.posY;
		boolean up = false;
		for (int t = 1; t < 30; t++) {
			int row = feet / 32, back = (x - 5) / 32, col = x / 32;
			for (int r = row; r <= row + 1 && col >= 0 && back >= 0 && move != 0; r++) {
				if (gs.isPassable(col, r)) {
					// If both the front and back tiles are open, the animal falls to that row. If
					// only the front is open, it hops: 5 steps rise 5 px a frame for 7 frames, 35
					// px in all.
					if (gs.isPassable(back, r)) {
						move = 4;
						feet = r * 32;
					} else {
						move = 1;
						phase = 102;
						steps = 5;
					}
					break;
				}
			}
			if (move == 1 && phase == 102) {
				feet -= 5;
				phase = --steps < -1 ? 103 : 102;
			} else if (move == 1 || move == 5) {
				feet += 5;
			}
			if (move == 1 || move == 4 || move == 5) {
				x -= 3;
			}
			int left = x + (a.kind == 8 ? a.frameWidth / 2 : HIT_LEFT[a.kind]);
			int right = x + a.frameWidth - HIT_RIGHT[a.kind];
			int top = feet - (a.kind == 8 ? a.frameHeight / 2 : a.frameHeight - HIT_TOP[a.kind]);
			// The hero's screen x gains 7 px a frame.
			hx += 7;
			int j = t - delay;
			// The jump starts only from the ground the hero stands on now.
			up |= j == 1 && hy == h.posY;
			if (up && j <= 22) {
				// The hero rises 7 px a frame to a top of 70 px and lands at j 22. At j 15 the
				// hero is 7 × 7 = 49 px up.
				hy = h.posY - 7 * Math.min(j, Math.min(10, 22 - j));
			} else {
				int c = (hx + 16) / 32, r = (hy + h.frameHeight + Math.abs(gs.scrollY)) / 32;
				// The hero falls 6 px a frame over an open gap above ground.
				hy += !gs.isSolid(c, r) && !gs.isPassable(c, r) && gs.isSolid(c, 9) ? 6 : 0;
			}
			if ((left > hx && left < hx + 32 || hx + 32 > left && hx + 32 < right || right > hx && right < hx + 32)
					&& hy + a.frameHeight > top && hy < top) {
				return true;
			}
		}
		return false;
	}

	/** Reads a private field of the game's own code. */
	static Object field(Object o, String name) {
		try {
			// getDeclaredField searches only the object's own class, never its superclasses.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the events sent so far have been handled. */
	static void settle() {
		// A one-element array, so the lambda can set it.
		final boolean[] done = { false };
		game.display.callSerially(() -> done[0] = true);
		waitFor(() -> done[0], 5000);
		// the menus lay out their rows when they paint, as between a player's key presses
		Displayable shown = current();
		if (shown instanceof Canvas) {
			((Canvas) shown).repaint();
			((Canvas) shown).serviceRepaints();
		}
		// Leaves time for the painting that follows.
		pause(30);
	}
}
