package ZalreRia;

/**
 * Level, shop and help tables.
 */
final class UpgradeData {

	// Checkpoint columns of each level: start post, two check posts, a last checkpoint, end post
	static int[][] checkpointColumns = {
		{ 2, 104, 204, 254, 294 },
		{ 3, 100, 200, 250, 295 },
		{ 2, 95, 200, 250, 294 },
		{ 2, 95, 197, 250, 294 },
		{ 2, 100, 190, 250, 294 },
		{ 2, 90, 208, 250, 294 },
		{ 2, 92, 211, 250, 294 },
		{ 2, 100, 200, 250, 294 },
		{ 2, 100, 198, 250, 297 },
		{ 2, 98, 200, 250, 296 } };

	// Column of bg2.jpg drawn for each background tile
	static int[][] backgroundTiles = new int[1][120];

	static {
		// A single row of tiles, so its length of 120 sets how many tiles there are.
		for (int i = 0; i < backgroundTiles[0].length; i++) {
			// The ten image columns repeat in order across the row; tile 23 draws column 3.
			backgroundTiles[0][i] = i % 10;
		}
	}

	// Fruits an upgrade from level 2, 3, 4, 5 and 6 costs
	static int[] upgradeCosts = { 50, 100, 200, 300, 500 };

	static String[] itemValues = { "Longer Fruit", "Longer Dynamic", "Longer Static" };

	static int[] lifeCounts = { 5, 10, 20, 50 };

	static int[] fruitPrices = { 100, 250, 500, 1000 };

	// Help texts: [1] for keys, [2] for touch
	static String[] helpTexts = {
		"",
		"Run through the jungle to the end post of each level. "
			+ "Press 5, Fire or the left soft key to jump over fire, trees, enemies and animals. "
			+ "Collect fruit: every 400 points give a life. "
			+ "Magnet draws fruit, hurdle saver forgives one hit, freezers stop enemies and animals, "
			+ "check post takes you ahead. Spend fruits in the shop on longer power-ups. "
			+ "Right soft key goes back.",
		"Run through the jungle to the end post of each level. "
			+ "Tap the screen to jump over fire, trees, enemies and animals. "
			+ "Collect fruit: every 400 points give a life. "
			+ "Magnet draws fruit, hurdle saver forgives one hit, freezers stop enemies and animals, "
			+ "check post takes you ahead. Spend fruits in the shop on longer power-ups. "
			+ "Tap Back to go back." };
}
