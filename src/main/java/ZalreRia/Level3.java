/*
 * Level three's tile map; "6*39" tops thirty-nine columns of ground at row 6.
 */
package ZalreRia;

final class Level3 {
	static int[][] tiles = LevelMap.build("6*39 7*19 8*2+ 7*1 8*27 7*5 6*5 5*8 6*2+ 5*1 7*10 6*5 5*5 4*13 7*18 6*15 7*24 6*29 5*16 7*56");
}
