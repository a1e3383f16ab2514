/*
 * Level five's tile map; bush runs put tile 13 on the row above ground.
 */
package ZalreRia;

final class Level5 {
	static int[][] tiles = LevelMap.build("6*18 7*2+ 6*1 7*30 8*2+ 7*4 6*8 7*34 6*46 7*27 8*2+ 7*42 6*5 5*9 7*43 6*27");
}
