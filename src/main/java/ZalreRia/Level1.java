/*
 * Level one's tile map, built once from ground runs totalling 300 columns.
 */
package ZalreRia;

final class Level1 {
	static int[][] tiles = LevelMap.build("7*42 8*86 7*5 6*24 5*18 4*12 5*24 6*36 7*53");
}
