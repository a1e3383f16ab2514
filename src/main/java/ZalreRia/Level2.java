/*
 * Level two's tile map, built by LevelMap when the class first loads.
 */
package ZalreRia;

final class Level2 {
	static int[][] tiles = LevelMap.build("6*34 7*2+ 6*1 7*32 6*5 5*13 6*20 7*2+ 6*11 5*5 4*14 6*14 7*21 8*2+ 7*21 6*22 7*2+ 6*9 5*12 7*12 8*2+ 7*11 6*5 5*28");
}
