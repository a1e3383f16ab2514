/*
 * Level nine's tile map; runs are laid left to right from column 0.
 */
package ZalreRia;

final class Level9 {
	static int[][] tiles = LevelMap.build("5*8 6*2+ 5*37 7*39 8*2+ 7*12 6*82 5*5 6*2+ 5*1 7*27 8*2+ 7*14 6*5 5*24 6*30 7*2+ 6*6");
}
