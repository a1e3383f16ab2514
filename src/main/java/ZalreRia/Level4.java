/*
 * Level four's tile map, kept in one shared static array of rows.
 */
package ZalreRia;

final class Level4 {
	static int[][] tiles = LevelMap.build("6*35 7*2+ 6*1 7*27 6*15 7*33 8*2+ 7*9 6*5 5*30 6*2+ 5*11 7*12 8*2+ 7*26 6*15 7*2+ 6*8 5*9 6*2+ 5*1 7*30 8*2+ 7*19");
}
