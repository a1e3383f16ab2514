/*
 * Level ten's tile map; each "2+" run adds a two-column bush strip.
 */
package ZalreRia;

final class Level10 {
	static int[][] tiles = LevelMap.build("7*27 8*2+ 7*10 6*14 7*13 8*2+ 7*11 8*11 9*2+ 8*23 7*5 6*7 7*2+ 6*9 8*12 9*2+ 8*37 9*2+ 8*18 9*2+ 8*20 7*27 8*2+ 7*9 6*31");
}
