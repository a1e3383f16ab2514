/*
 * Level eight's tile map; "5*11" tops eleven columns of ground at row 5.
 */
package ZalreRia;

final class Level8 {
	static int[][] tiles = LevelMap.build("7*28 6*50 5*11 8*48 7*20 6*20 7*2+ 6*75 7*2+ 6*14 7*30");
}
