/*
 * Level seven's tile map; "9*2+" puts bushes on row 8 over ground at 9.
 */
package ZalreRia;

final class Level7 {
	static int[][] tiles = LevelMap.build("8*12 9*2+ 8*9 7*18 8*2+ 7*10 6*24 5*6 6*2+ 5*1 8*12 9*2+ 8*8 7*5 6*5 5*9 6*2+ 5*1 8*13 9*2+ 8*12 7*13 8*2+ 7*39 6*14 7*2+ 6*1 8*60 9*2+ 8*10");
}
