/*
 * Runs the game's jobs end to end on one shared JungleRunner, in the order the Order annotations
 * set. Each test drives the real MIDlet through GameHarness with key codes, taps and timed play,
 * then checks JungleRunner.m_eState, the shown Displayable, fields of the game screen and hero,
 * and the shared saveData. Tests change saveData (highestLevel, lives, fruits, upgrade levels,
 * high scores) and leave it changed, so a test that needs a level unlocked or a count set writes
 * that value itself before acting.
 */
package ZalreRia;

import static ZalreRia.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The jobs of the game, played in the real MIDlet in MicroEmulator. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JungleRunnerTest {

	/**
	 * start() runs once, when the class loads: it launches the headless emulator, waits until the
	 * game is set and in state 1, and hands back the same instance to every test.
	 */
	static JungleRunner game = start();

	@Test
	@Order(1)
	void startShowsLogoSoundPromptSplashThenMenuAndStoresDefaults() throws Exception {
		assertEquals(1, JungleRunner.m_eState);
		assertTrue(current() instanceof SplashCanvas);
		assertEquals(320, game.cxScreen, "the 320x240 phone from the first canvas on");
		assertEquals(240, game.cyScreen);
		assertEquals(320, game.m_pGameThread.canvasWidth);
		assertEquals(320, field(game.textCanvas, "canvasWidth"));
		assertEquals(240, field(game.textCanvas, "canvasHeight"));
		// The start writes record 1 of the "saveData" store, so reading it back here checks the
		// defaults without going through the game's own copy.
		RecordStore store = RecordStore.openRecordStore("saveData", false);
		SaveData stored = new SaveData();
		stored.deserialize(store.getRecord(1));
		store.closeRecordStore();
		assertEquals(10, stored.lives);
		assertEquals(2, stored.magnetLevel);
		assertEquals(2, stored.dynamicFreezerLevel);
		assertEquals(2, stored.staticFreezerLevel);
		// -6 is the left soft key; the first press leaves state 1 for state 2, and the menu
		// follows on its own.
		key(-6);
		assertEquals(2, JungleRunner.m_eState);
		waitFor(() -> current() == game.m_pMenu && JungleRunner.m_eState == 3, 10000);
		assertTrue(game.playerStarted, "Yes plays the menu music");
	}

	@Test
	@Order(2)
	void soundOffStopsAndSoundOnPlaysTheMusic() {
		toMenu();
		// One step down selects row 1, where each -6 flips bSound and starts or stops the player
		// with it.
		key(-2);
		assertEquals(1, game.m_pMenu.selected);
		key(-6);
		assertFalse(JungleRunner.bSound);
		assertFalse(game.playerStarted);
		key(-6);
		assertTrue(JungleRunner.bSound);
		assertTrue(game.playerStarted);
	}

	@Test
	@Order(3)
	void exitAsksOnTheTextScreenAndNoGoesBack() {
		toMenu();
		key(-7);
		assertEquals(6, JungleRunner.m_eState);
		waitFor(() -> current() == game.textCanvas, 5000);
		key(-7);
		assertEquals(3, JungleRunner.m_eState);
		waitFor(() -> current() == game.m_pMenu, 5000);
	}

	@Test
	@Order(4)
	void levelSelectMovesInTheGridAndKeepsLockedLevelsShut() {
		// With highestLevel 0 only level 1 is open. In the grid, right moves the selection by one
		// and down by three (1 to 4), so the grid has three columns.
		game.saveData.highestLevel = 0;
		toMenu();
		key(-6);
		assertEquals(19, JungleRunner.m_eState);
		key(-4);
		assertEquals(1, game.m_pMenu.selected);
		key(-2);
		assertEquals(4, game.m_pMenu.selected);
		key(-1);
		key(-3);
		assertEquals(0, game.m_pMenu.selected);
		key(-4);
		key(-6);
		assertEquals(19, JungleRunner.m_eState, "level 2 is locked");
		assertSame(game.m_pMenu, current());
		key(-7);
		assertEquals(3, JungleRunner.m_eState);
	}

	@Test
	@Order(5)
	void heroDropsInRunsJumpsAndTheWorldScrolls() {
		startLevel(1);
		LevelScreen hero = game.levelScreen;
		GameScreen screen = game.m_pGameThread;
		play(() -> hero.state == 4 && screen.scrollX < -50, false, 10000);
		// The ground height is taken while running, so the jump is measured against it: more than
		// 60 pixels up in state 6, then back at exactly groundY in state 4.
		int groundY = hero.posY;
		press(-5);
		play(() -> hero.state == 6 && hero.posY < groundY - 60, false, 5000);
		play(() -> hero.state == 4 && hero.posY == groundY, false, 5000);
		assertEquals(10, screen.lives);
		key(-7);
		assertEquals(19, JungleRunner.m_eState);
	}

	@Test
	@Order(6)
	void fireCostsALifeAndTheHeroComesBackAtTheCheckpoint() {
		startLevel(1);
		GameScreen screen = game.m_pGameThread;
		// Without jumping the hero runs into the first hazard; with no checkpoint passed the
		// restart puts scrollX back in column 0.
		play(() -> screen.lives == 9, false, 20000);
		play(() -> game.levelScreen.state == 4, false, 10000);
		assertEquals(0, screen.scrollX / 32, "back at the start, the last checkpoint");
		// Column 104 is level 1's first check post in UpgradeData.checkpointColumns. scrollX is
		// negative while scrolling, so -scrollX / 32 gives the column: 3328 / 32 = 104.
		game.saveData.checkpointX = 104 * 32;
		screen.restartFromCheckpoint = false;
		play(() -> screen.lives == 8, false, 20000);
		play(() -> game.levelScreen.state == 4, false, 10000);
		assertEquals(104, -screen.scrollX / 32);
		key(-7);
	}

	@Test
	@Order(7)
	void hurdleSaverForgivesOneHit() {
		startLevel(1);
		GameScreen screen = game.m_pGameThread;
		play(() -> game.levelScreen.state == 4, false, 10000);
		// useAltSprite is set and spent as the hurdle saver: the first hit before column 36 clears
		// it and keeps all 10 lives; the next hit costs one.
		screen.useAltSprite = true;
		play(() -> -screen.scrollX > 36 * 32, false, 20000);
		assertEquals(10, screen.lives);
		assertFalse(screen.useAltSprite, "the saver is spent on the fire");
		play(() -> screen.lives == 9, false, 20000);
		key(-7);
	}

	@Test
	@Order(7)
	void magnetDrawsFruitAndFreezersStopFireAndAnimals() {
		startLevel(1);
		GameScreen screen = game.m_pGameThread;
		play(() -> game.levelScreen.state == 4, false, 10000);
		screen.powerUpLevel = 7;
		screen.magnetOn = true;
		play(() -> -screen.scrollX > 16 * 32, false, 20000);
		assertTrue(screen.score > 0, "fruit flew to the running hero");
		screen.magnetOn = false;
		screen.staticFreezerOn = true;
		play(() -> -screen.scrollX > 36 * 32, false, 20000);
		assertEquals(10, screen.lives, "frozen fire does not burn");
		key(-7);
		game.saveData.highestLevel = 1;
		startLevel(2);
		play(() -> game.levelScreen.state == 4, false, 10000);
		screen.powerUpLevel = 7;
		screen.dynamicFreezerOn = true;
		// The harness reads Screen.screenWidth as the animal's x; with dynamicFreezerOn the test
		// waits for it to reach 35 * 32 = 1120 and checks it has not moved more than five frames
		// later.
		play(() -> Screen.screenWidth == 35 * 32, false, 20000);
		int frame = screen.frameCounter;
		play(() -> screen.frameCounter > frame + 5, false, 5000);
		assertEquals(35 * 32, Screen.screenWidth, "the frozen animal stays");
		key(-7);
	}

	@Test
	@Order(8)
	void fruitAddsToScoreAndEveryFourHundredPointsGiveALife() {
		startLevel(1);
		GameScreen screen = game.m_pGameThread;
		int fruits = game.saveData.fruits;
		// At 399 the next fruit makes 400: one point, one fruit added to saveData, and one life
		// for crossing 400, taking 10 lives to 11. Jumping is on so no hit takes the life away
		// again.
		screen.score = 399;
		play(() -> screen.score > 399, true, 20000);
		assertEquals(400, screen.score);
		assertEquals(fruits + 1, game.saveData.fruits);
		assertEquals(11, screen.lives);
		key(-7);
		assertEquals(400, game.saveData.highScores[0], "leaving saves the score");
	}

	@Test
	@Order(9)
	void reachingTheEndShowsLevelCompleteThenNextStartsTheNextLevel() {
		game.saveData.highestLevel = 0;
		startLevel(1);
		// State 30 with showCongraMsg set marks the level won; state 34 is the menu after it,
		// whose -6 starts level 2 and has raised highestLevel to 1.
		play(() -> JungleRunner.m_eState == 30, true, 60000);
		assertTrue(game.m_pGameThread.showCongraMsg);
		assertTrue(game.levelScreen.posX > game.cxScreen - 32, "the hero ran to the right edge");
		waitFor(() -> JungleRunner.m_eState == 34 && current() == game.m_pMenu, 20000);
		key(-6);
		assertEquals(31, JungleRunner.m_eState);
		assertEquals(2, game.m_pGameThread.gameID);
		assertEquals(1, game.saveData.highestLevel, "level 2 is unlocked");
		key(-7);
	}

	@Test
	@Order(10)
	void afterLevelTenTheMainMenu() {
		// Level 10 is the last, so -7 from the menu after it leads to the main menu, state 3.
		game.saveData.highestLevel = 9;
		startLevel(10);
		play(() -> JungleRunner.m_eState == 30, true, 60000);
		waitFor(() -> JungleRunner.m_eState == 34 && current() == game.m_pMenu, 20000);
		key(-7);
		assertEquals(3, JungleRunner.m_eState);
	}

	@Test
	@Order(11)
	void withNoLivesLeftGameOverThenRetryWithTenLives() {
		startLevel(1);
		// Both life counts are set to 1 so the first hit ends the game: state 30 without the
		// congratulation, then state 18, whose -6 restarts with 10 lives.
		game.m_pGameThread.lives = 1;
		game.saveData.lives = 1;
		play(() -> JungleRunner.m_eState == 30, false, 20000);
		assertFalse(game.m_pGameThread.showCongraMsg);
		waitFor(() -> JungleRunner.m_eState == 18 && current() == game.m_pMenu, 20000);
		key(-6);
		assertEquals(31, JungleRunner.m_eState);
		assertEquals(10, game.m_pGameThread.lives);
		key(-7);
	}

	@Test
	@Order(12)
	void highScoreScreenListsTheFiveBestKeptInOrder() {
		int[] best = game.saveData.highScores;
		int[] scores = { 50, 40, 30, 20, 10 };
		// saveScore works on this same array. 35 goes in between 40 and 30 and pushes 10 out; 5 is
		// below all five and changes nothing.
		System.arraycopy(scores, 0, best, 0, 5);
		game.m_pGameThread.score = 35;
		game.m_pGameThread.saveScore();
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, best);
		game.m_pGameThread.score = 5;
		game.m_pGameThread.saveScore();
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, best);
		toInfo();
		key(-6);
		assertEquals(8, JungleRunner.m_eState);
		key(-7);
		assertEquals(5, JungleRunner.m_eState);
	}

	@Test
	@Order(13)
	void helpShowsTheWrappedTextAndScrolls() {
		toInfo();
		key(-2);
		key(-6);
		assertEquals(7, JungleRunner.m_eState);
		waitFor(() -> current() == game.textCanvas, 5000);
		// The help text wraps to more than eight lines; eight show at once and each down or up
		// step moves the first shown line by one.
		assertTrue((Integer) field(game.textCanvas, "lineTotal") > 8);
		assertEquals(8, field(game.textCanvas, "visibleEnd"), "8 lines at a time");
		key(-2);
		assertEquals(1, field(game.textCanvas, "scrollIndex"));
		key(-1);
		assertEquals(0, field(game.textCanvas, "scrollIndex"));
		key(-7);
		assertEquals(5, JungleRunner.m_eState);
	}

	@Test
	@Order(14)
	void aboutShowsThePictureAndBackGoesToInfo() {
		toInfo();
		game.m_pMenu.selected = 2;
		key(-6);
		assertEquals(10, JungleRunner.m_eState);
		key(-7);
		assertEquals(5, JungleRunner.m_eState);
	}

	@Test
	@Order(15)
	void shopSellsAnUpgradeForFruitsOrSaysTheyAreTooFew() {
		// 10 fruits are fewer than upgradeCosts[0] = 50, giving state 44. With 1000 the confirm in
		// state 48 buys it: 950 left, magnet level 3. At level 7 a further -6 stays in state 38.
		game.saveData.fruits = 10;
		game.saveData.magnetLevel = 2;
		toMenu();
		game.m_pMenu.selected = 3;
		key(-6);
		assertEquals(38, JungleRunner.m_eState);
		key(-6);
		assertEquals(44, JungleRunner.m_eState, "too few fruits");
		key(-7);
		assertEquals(38, JungleRunner.m_eState);
		game.saveData.fruits = 1000;
		key(-6);
		assertEquals(48, JungleRunner.m_eState, "confirm");
		key(-6);
		assertEquals(38, JungleRunner.m_eState);
		assertEquals(1000 - UpgradeData.upgradeCosts[0], game.saveData.fruits);
		assertEquals(3, game.saveData.magnetLevel);
		game.saveData.magnetLevel = 7;
		key(-6);
		assertEquals(38, JungleRunner.m_eState, "no upgrade past 7");
		key(-7);
		assertEquals(3, JungleRunner.m_eState);
	}

	@Test
	@Order(16)
	void progressComesBackFromTheRecordStore() throws Exception {
		game.saveData.highestLevel = 1;
		game.saveData.lives = 7;
		game.saveData.fruits = 123;
		game.saveData.staticFreezerLevel = 4;
		game.saveData.highScores[0] = 999;
		// save() keeps one record; record 1 read back holds every value set above.
		game.saveData.save();
		RecordStore store = RecordStore.openRecordStore("saveData", false);
		SaveData loaded = new SaveData();
		loaded.deserialize(store.getRecord(1));
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		assertEquals(1, loaded.highestLevel);
		assertEquals(7, loaded.lives);
		assertEquals(123, loaded.fruits);
		assertEquals(4, loaded.staticFreezerLevel);
		assertEquals(999, loaded.highScores[0]);
	}

	@Test
	@Order(17)
	void tapsDoWhatTheKeysDo() {
		// highestLevel 9 opens all ten levels for the taps. Grid cells are 58 pixels apart: x 143
		// falls in the second column, y 55 in the first row (level 2) and y 166 in the third row
		// (level 8). The tap at 315, 235 in the bottom-right corner works as Back, and as No on
		// the exit question.
		game.saveData.highestLevel = 9;
		toMenu();
		tap(160, 75); // New Game row
		assertEquals(19, JungleRunner.m_eState);
		tap(75 + 58 + 10, 45 + 10); // level 2 in the grid
		assertEquals(31, JungleRunner.m_eState);
		assertEquals(2, game.m_pGameThread.gameID);
		LevelScreen hero = game.levelScreen;
		play(() -> hero.state == 4 && hero.readyTimer == 30, false, 10000);
		tap(160, 120);
		assertEquals(6, hero.state, "a tap jumps");
		tap(315, 235); // Back
		assertEquals(19, JungleRunner.m_eState);
		tap(75 + 58 + 10, 40 + 2 * 58 + 10); // level 8, in the third row
		assertEquals(8, game.m_pGameThread.gameID);
		tap(315, 235);
		toMenu();
		tap(315, 235); // Back asks to exit
		assertEquals(6, JungleRunner.m_eState);
		waitFor(() -> current() == game.textCanvas, 5000);
		tap(315, 235); // No
		assertEquals(3, JungleRunner.m_eState);
	}

	@Test
	@Order(18)
	void pauseMenuReachesTheShopAndResumes() {
		toMenu();
		// State 17 is set directly; settle repaints so the menu lays out its rows before the four
		// down steps select row 4.
		JungleRunner.m_eState = 17;
		settle();
		for (int i = 0; i < 4; i++) {
			key(-2);
		}
		assertEquals(4, game.m_pMenu.selected);
		key(-6);
		assertEquals(38, JungleRunner.m_eState, "the row below Info is Shop");
		key(-7);
		JungleRunner.m_eState = 17;
		game.m_pMenu.selected = 0;
		key(-6);
		assertEquals(31, JungleRunner.m_eState);
		waitFor(() -> current() == game.m_pGameThread, 5000);
	}

	/**
	 * Opens Info from the main menu's row 2 and checks state 5, the screen the info tests start
	 * and end on.
	 */
	private static void toInfo() {
		toMenu();
		game.m_pMenu.selected = 2;
		key(-6);
		assertEquals(5, JungleRunner.m_eState);
	}
}
