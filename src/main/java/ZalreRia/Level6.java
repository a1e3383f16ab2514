/*
 * Level six's tile map, a [10][300] grid from LevelMap.build's ground runs.
 */
package ZalreRia;

final class Level6 {
	static int[][] tiles = LevelMap.build("6*19 7*2+ 6*32 7*2+ 6*1 7*26 8*24 7*7 8*2+ 7*54 8*2+ 7*4 6*4 5*8 6*17 7*9 8*2+ 7*20 6*5 5*19 6*2+ 5*39");
}
