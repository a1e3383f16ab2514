package ZalreRia;

/**
 * Builds a level's tile map [10 rows][300 columns] from runs of ground.
 * Each run is "row*columns": the ground's top row (7 is solid top, 8 below it),
 * 0 for a gap; "row*columns+" also lays a strip of bushes (13) on the row above,
 * which animals walk on and the hero must jump.
 */
final class LevelMap {

	static int[][] build(String runs) {
		int[][] tiles = new int[10][300];
		int col = 0;
		String[] parts = split(runs);
		for (int p = 0; p < parts.length; p++) {
			String run = parts[p];
			boolean bushes = run.endsWith("+");
			int star = run.indexOf('*');
			int row = Integer.parseInt(run.substring(0, star));
			int count = Integer.parseInt(run.substring(star + 1, bushes ? run.length() - 1 : run.length()));
			for (int c = col; c < col + count && c < 300; c++) {
				if (row > 0) {
					tiles[row][c] = 7;
					for (int r = row + 1; r < 10; r++) {
						tiles[r][c] = 8;
					}
					if (bushes) {
						tiles[row - 1][c] = 13;
					}
				}
			}
			col += count;
		}
		return tiles;
	}

	private static String[] split(String s) {
		java.util.Vector v = new java.util.Vector();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == ' ') {
				if (i > start) {
					v.addElement(s.substring(start, i));
				}
				start = i + 1;
			}
		}
		String[] out = new String[v.size()];
		v.copyInto(out);
		return out;
	}
}
