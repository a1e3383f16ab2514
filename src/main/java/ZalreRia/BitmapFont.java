/*
 * Draws text from horizontal strip images of glyphs. Per-size width tables give each character's
 * advance, and loadImages turns them into running pixel offsets and loads the colour strips.
 * drawText clips to one glyph cell and draws the whole strip shifted left, so only that glyph
 * shows through. textWidth and charWidth share the same tables, so alignment matches the drawn
 * advance. All state is static, and loadImages has to run before drawText, which reads the offset
 * arrays and images it fills.
 */
package ZalreRia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	
	/**
	 * Each colour array has six slots, but loadImages fills only slot 2 and drawText reads only
	 * slot 2.
	 */
	private static Image[] redImages;
	
	private static Image[] greenImages;	
	private static Image[] whiteImages;
	private static Image[] stoneImages;	
	/**
	 * Each offsets array holds, per glyph, the x of its left edge inside the strip image, which is
	 * the sum of all earlier widths in the matching table.
	 */
	private static short[] offsets12, offsets14, offsets16, offsets18, offsets10, offsets20, offsets22, offsets24, offsets25;
	/**
	 * Tables for sizes 20, 22, 24 and 25 are indexed by c - '0'; the tables for sizes 10 to 18 are
	 * indexed by c - '!'.
	 */
	private static byte[] digitWidths25 = {11,9,10,10,9,10,9,10,10,10,4};
	private static byte[] fontWidths18 = {5,9,10,10,17,13,4,6,6,7,11,5,7,5,5,10,10,10,10,10,10,10,10,10,10,7,7,11,11,11,11,18,13,13,13,13,12,11,14,13,5,10,13,11,15,13,14,12,14,13,12,11,13,14,17,12,13,11,6,6,6,11,11,6,10,11,10,11,11,7,11,11,4,6,10,5,17,11,11,11,11,7,10,6,11,11,15,11,11,9,7,4,7,11};
	private static byte[] digitWidths24 = {13,7,12,11,12,11,11,12,11,12,5,4,9,11,8,8,13,14,13,13,14,12,11,14,14,4,11,13,11,15,14,14,12,14,13,11,11,12,14,17,13,11,11};
	private static byte[] fontWidths14 = {4,7,8,8,10,10,3,5,5,5,8,4,5,4,5,8,8,8,8,8,8,8,8,8,8,4,4,8,8,8,9,14,9,10,10,10,9,9,11,10,4,8,10,8,13,10,11,9,11,10,9,8,10,9,13,9,10,9,5,5,5,8,9,5,8,9,8,9,9,5,9,9,4,4,8,4,12,9,9,9,9,7,8,5,9,9,11,8,7,7,5,3,5,8};
	private static byte[] fontWidths12 = {3,6,8,6,9,9,3,4,5,4,7,3,4,4,4,7,6,7,7,7,7,7,7,7,7,3,3,7,7,7,7,12,8,8,8,8,7,6,8,8,3,7,8,7,10,8,9,8,9,9,8,7,8,10,12,8,9,7,4,4,4,7,8,4,7,7,7,7,7,5,7,7,3,4,7,3,11,7,7,7,7,5,7,5,7,8,10,7,8,6,6,2,6,7};
	private static byte[] fontWidths16 = {4,8,9,9,16,12,4,5,5,6,9,4,5,4,5,9,9,9,9,9,9,9,9,9,9,6,6,9,9,9,10,16,11,12,12,12,11,10,12,12,4,9,12,10,13,12,12,11,12,12,11,10,12,12,15,11,11,9,5,5,5,9,10,5,9,10,9,10,9,6,10,10,3,4,9,4,14,10,10,10,10,7,9,5,10,9,13,9,9,9,6,4,6,9};
	private static byte[] fontWidths10 = {3,5,7,6,9,7,2,3,3,4,6,3,3,2,4,6,4,6,6,6,6,6,6,6,6,2,2,6,6,6,6,11,8,6,6,6,6,5,7,6,2,5,6,5,8,6,7,6,7,6,6,6,6,8,9,7,6,5,3,4,3,5,7,3,6,6,6,6,6,4,6,6,2,4,5,2,8,6,6,6,6,4,6,4,6,7,10,6,6,5,4,3,5,8};
	private static byte[] digitWidths22 = {8,4,8,7,7,7,7,8,7,7,3,3,6,6,5,5,8,9,8,8,9,8,7,8,9,3,6,8,7,10,9,8,8,9,8,6,8,7,8,11,8,7,7};
	private static byte[] fontWidths20 = {8,7,10,8,9,8,8,9,9,8,3,4,7,8,7,6,11,10,9,9,8,8,9,10,9,4,7,10,7,10,9,9,8,9,9,8,8,9,10,11,11,10,8};

	/**
	 * Tab and space advances are the same for every size.
	 */
	private static int tabWidth = 8;
    private static int spaceWidth = 4;

    public BitmapFont() {
    }
    
	/**
	 * Builds every offsets table before loading images, because drawText needs both for any
	 * visible glyph.
	 */
	public static void loadImages() {
		int i = 1;
		offsets10 = new short[fontWidths10.length];
		offsets12 = new short[fontWidths12.length];
		offsets14 = new short[fontWidths14.length];
		offsets16 = new short[fontWidths16.length];
		offsets18 = new short[fontWidths18.length];
		offsets20 = new short[fontWidths20.length];		
		offsets22 = new short[digitWidths22.length];		
		offsets24 = new short[digitWidths24.length];
		offsets25 = new short[digitWidths25.length];				
		
		offsets25[0] = 0;
		offsets12[0] = 0;
		offsets14[0] = 0;
		offsets16[0] = 0;
		offsets18[0] = 0;
		offsets20[0] = 0;
		offsets22[0] = 0;
		offsets24[0] = 0;
		offsets10[0] = 0;

		try {
			// Running sum over the previous glyph's width; for size 12, widths 3 and 6 give
			// offsets 0, 3, 9, so '#' (index 2) starts at strip column 9.
			for(i = 1; i < fontWidths10.length; i++){
				offsets10[i] = (short)(offsets10[(i - 1)] + fontWidths10[(i - 1)]);
			}
			for(i = 1; i < fontWidths12.length; i++){
				offsets12[i] = (short)(offsets12[(i - 1)] + fontWidths12[(i - 1)]);
			}
			for(i = 1; i < fontWidths14.length; i++){
				offsets14[i] = (short)(offsets14[(i - 1)] + fontWidths14[(i - 1)]);
			}
			for(i = 1; i < fontWidths16.length; i++){
				offsets16[i] = (short)(offsets16[(i - 1)] + fontWidths16[(i - 1)]);
			}
			for(i = 1; i < fontWidths18.length; i++){
				offsets18[i] = (short)(offsets18[(i - 1)] + fontWidths18[(i - 1)]);
			}
			for(i = 1; i < fontWidths20.length; i++){
				offsets20[i] = (short)(offsets20[(i - 1)] + fontWidths20[(i - 1)]);
			}
			for(i = 1; i < digitWidths22.length; i++){
				offsets22[i] = (short)(offsets22[(i - 1)] + digitWidths22[(i - 1)]);
			}
			for(i = 1; i < digitWidths24.length; i++){
				offsets24[i] = (short)(offsets24[(i - 1)] + digitWidths24[(i - 1)]);
			}			
			for(i = 1; i < digitWidths25.length; i++){
				offsets25[i] = (short)(offsets25[(i - 1)] + digitWidths25[(i - 1)]);
			}				
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Each strip loads in its own try, so a missing file leaves only that colour's slot null
		// while the others still load.
		try {
			redImages = new Image[6];
			redImages[2] = Image.createImage("/r1.png");
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
		whiteImages = new Image[6];
		whiteImages[2] = Image.createImage("/w1.png");
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			greenImages = new Image[6];		
		greenImages[2] = Image.createImage("/g1.png");
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
		stoneImages = new Image[6];
		stoneImages[2] = Image.createImage("/s1.png");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * Returns the horizontal advance of one character at a given size; drawText and textWidth
		 * both use it, so measured and drawn widths agree.
		 */
		static int charWidth(char c, final int font) {
		// Covers the printable codes 33 to 126; the switch picks the table for the size, and the
		// subtraction turns the character into a table index.
		if (c > ' ' && c < 127) {
			switch(font) {
			// size 9 has no width table
			case 9: return 0;
			case 25: return digitWidths25[c - '0'];
			case 24: return digitWidths24[c - '0'];
			case 22: return digitWidths22[c - '0'];
			case 20: return fontWidths20[c - '0'];
			case 18: return fontWidths18[c - '!'];
			case 16: return fontWidths16[c - '!'];
			case 14: return fontWidths14[c - '!'];
			case 12: return fontWidths12[c - '!'];
			case 10: return fontWidths10[c - '!'];
			}			
		} else if (c == ' ') {
			return spaceWidth;
		} else if(c == '\t') {
			return tabWidth;
		} else if(c == '\n'){
			// A newline advances by the size number itself, the same value drawText uses as line
			// height.
			return font;
		}	

		// Reached for other control characters, codes 127 and above, and sizes with no case, so
		// these add no width.
		return 0;
	}

		/**
		 * Sums charWidth over every character; a null string measures 0. Example at size 12: "12"
		 * is 6 + 7 = 13.
		 */
		public static int textWidth(final String text, final int font) {
		int result = 0; if(text == null) { return result; }
		final int len = text.length();

		for (int i = 0; i < len; i++) 
			result += charWidth(text.charAt(i), font);
		
		return result;
	}
	
	
	/**
	 * Shifts the start point by anchor, then walks the string, drawing each printable glyph from
	 * the strip chosen by style and advancing x by its width. When the loop ends, the clip is
	 * reset to the full 360 by 640 area, so later painting is not limited to the last glyph cell.
	 * Unlike textWidth, this reads text.length() directly, so callers pass a non-null string.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int anchor, int font, int style){
		int i, w;
		int alignment = 0, vAlignment = 0;

		// LEFT is tested first; if no horizontal bit is set, alignment stays 0 and x is left
		// unchanged, the same as LEFT.
		if((anchor & Graphics.LEFT) != 0) {
			alignment = 1;
		} else if((anchor & Graphics.RIGHT) != 0) {
			//Right
			alignment = 2; 
		} else if((anchor & Graphics.HCENTER) != 0) {
			//HCenter
			alignment = 3;
		}

		if((anchor & Graphics.TOP) != 0)	{
			vAlignment = 1;
		} else if( (anchor & Graphics.BOTTOM) != 0) {
			//Bottom
			vAlignment = 2; 
		} else if((anchor & Graphics.VCENTER) != 0){
			//VCenter
			vAlignment = 3;
		}

		// RIGHT moves x left by the full width, and HCENTER moves it by half. Example:
		// right-aligned "12" at size 12 with x = 100 starts at 87.
		switch(alignment) {
		case 2: 
			x -= textWidth(text,font);
			break;
		case 3: 
			x -= textWidth(text,font) / 2;
			break;			
		} 
		// The size number is used as text height: BOTTOM lifts y by the full size and VCENTER by
		// half of it.
		switch(vAlignment) {
		case 2: 
			y -= font; 
			break;
		case 3: 
			y -= font / 2; 
			break;
		}  
		int len = text.length();

		for (i = 0; i < len; i++)	{
	
			char c = text.charAt(i);		
			w = charWidth(c, font);

			// Only printable characters are drawn; space, tab and newline just advance x through
			// w.
			if (c > ' ' && c < 127) {
				if(font == 25){  
					if(style == 5) {
						// Sizes 20 to 25 use a fixed cell height of 14 instead of the size.
						g.setClip(x, y, digitWidths25[c - '0'], 14);
						g.drawImage(redImages[2], x - offsets25[c - '0'], y, Graphics.TOP|Graphics.LEFT);
					}
				}
				
				else if(font == 24) { 
					if(style == 1)
						g.setClip(x, y, digitWidths24[c - '0'], 14);					
					else if(style == 2) { 
							g.setClip(x, y, digitWidths24[c - '0'], 14);
							g.drawImage(greenImages[2], x - offsets24[c - '0'], y, Graphics.TOP|Graphics.LEFT);
					}
				} else if(font == 22) { 
							if(style == 1)
									g.setClip(x, y, digitWidths22[c - '0'], 14);	
							else if(style == 2) { 
									g.setClip(x, y, digitWidths22[c - '0'], 14);
									g.drawImage(greenImages[2], x - offsets22[c - '0'], y, Graphics.TOP|Graphics.LEFT);
							}
					}
				else if(font == 20) {
					if(style == 1)
						g.setClip(x, y, fontWidths20[c - '0'], 14);
					else if(style == 2) {
						g.setClip(x, y, fontWidths20[c - '0'], 14);
						g.drawImage(greenImages[2], x - offsets20[c - '0'], y, Graphics.TOP|Graphics.LEFT);
					}
					}

				else if(font == 18) {
					if(style == 3) {
						// The clip is one glyph cell wide. The strip is drawn with its left edge
						// at x minus the glyph's offset, so that glyph's columns land at x and the
						// rest is clipped away.
						g.setClip(x, y, fontWidths18[c - '!'], font);
						g.drawImage(whiteImages[2], x - offsets18[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}
					else if(style == 4) {
						g.setClip(x, y, fontWidths18[c - '!'], font);
						g.drawImage(stoneImages[2], x - offsets18[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}						
					else if(style == 5) {
						g.setClip(x, y, fontWidths18[c - '!'], font);
						g.drawImage(redImages[2], x - offsets18[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}
					else if(style == 6) {
						g.setClip(x, y, fontWidths18[c - '!'], font);
						g.drawImage(greenImages[2], x - offsets18[c - '!'], y, Graphics.TOP|Graphics.LEFT);					
					}	
				}
				else if(font == 16){ 
					if(style == 3){
						g.setClip(x, y, fontWidths16[c - '!'], font);
						g.drawImage(whiteImages[2], x - offsets16[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
					else if(style == 4) {
						g.setClip(x, y, fontWidths16[c - '!'], font);
						g.drawImage(stoneImages[2], x - offsets16[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}
					else if(style == 5) {
						g.setClip(x, y, fontWidths16[c - '!'], font);
						g.drawImage(redImages[2], x - offsets16[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}
					else if(style == 6) {
						g.setClip(x, y, fontWidths16[c - '!'], font);
						g.drawImage(greenImages[2], x - offsets16[c - '!'], y, Graphics.TOP|Graphics.LEFT);					
					}	
				}
					
				else if(font == 14) {
						if(style == 3){
							g.setClip(x, y, fontWidths14[c - '!'], font);						
							g.drawImage(whiteImages[2], x - offsets14[c - '!'], y, Graphics.TOP|Graphics.LEFT);
						}	
						else if(style == 4) {
							g.setClip(x, y, fontWidths14[c - '!'], font);							
							g.drawImage(stoneImages[2], x - offsets14[c - '!'], y, Graphics.TOP|Graphics.LEFT);
						}	
						else if(style == 5) {
							g.setClip(x, y, fontWidths14[c - '!'], font);							
							g.drawImage(redImages[2], x - offsets14[c - '!'], y, Graphics.TOP|Graphics.LEFT);
						}	
						else if(style == 6) {
							g.setClip(x, y, fontWidths14[c - '!'], font);								
							g.drawImage(greenImages[2], x - offsets14[c - '!'], y, Graphics.TOP|Graphics.LEFT);					
						}	
				} else if(font == 12){ 
					if(style == 3){
						// Prints a console note when the white strip failed to load, before it is
						// drawn.
						if(whiteImages[2] == null) System.out.println("font_image_w[2] null");
						g.setClip(x, y, fontWidths12[c - '!'], font);						
						g.drawImage(whiteImages[2], x - offsets12[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
					else if(style == 4) {
						g.setClip(x, y, fontWidths12[c - '!'], font);							
						g.drawImage(stoneImages[2], x - offsets12[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
					else if(style == 5){
						g.setClip(x, y, fontWidths12[c - '!'], font);												
						g.drawImage(redImages[2], x - offsets12[c - '!'], y, Graphics.TOP|Graphics.LEFT);		
					}
					else if(style == 6) {
						g.setClip(x, y, fontWidths12[c - '!'], font);
						g.drawImage(greenImages[2], x - offsets12[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
				} else if(font == 10) { 
						if(style == 5){
							g.setClip(x, y, fontWidths10[c - '!'], font);							
							g.drawImage(redImages[2], x - offsets10[c - '!'], y, Graphics.TOP|Graphics.LEFT);														
						}
					else if(style == 3) { 
							g.setClip(x, y, fontWidths10[c - '!'], font);						
							g.drawImage(whiteImages[2], x - offsets10[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}
					else if(style == 4){ 
							g.setClip(x, y, fontWidths10[c - '!'], font);							
							g.drawImage(stoneImages[2], x - offsets10[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
					else if(style == 6) {
							g.setClip(x, y, fontWidths10[c - '!'], font);						
							g.drawImage(greenImages[2], x - offsets10[c - '!'], y, Graphics.TOP|Graphics.LEFT);
					}	
				}	
			}

			// Advances by w for every character, drawn or not, so positions match what textWidth
			// measured for alignment.
			x += w;
			
		}
						
		//init for next draws
		g.setClip(0, 0, 360, 640);
			      
	}
}
