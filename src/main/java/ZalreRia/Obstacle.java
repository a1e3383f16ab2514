/*
 * Holds the live state of one obstacle and the level's obstacle table. buildLevel clears a 130-row
 * table of [id, x, y] rows and fills it through the place* helpers, each of which appends rows
 * through addEntry. It then rewinds index to 0, so that selectCurrent, hasNextEntry and
 * takeNextEntry read the rows in insertion order. spawn loads a type and position into the live
 * fields; update advances the tick counter, the magnet pull, the bob and the animation counters;
 * draw renders by type; checkPlayerHit tests overlap with the player and sets game-thread flags
 * for types 11, 12, 14 and 15. Only update advances frame, and draw's sprite cycles step from its
 * value.
 */
package ZalreRia;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Instances hold two separate roles: the table fields serve level loading and reading, and the
 * remaining fields describe the single obstacle that spawn last loaded.
 */
public final class Obstacle {

	/**
	 * Tick counter that update raises once per call; draw reads it modulo 7 or 20 to decide when
	 * its sprite cycles step.
	 */
	private int frame;

    private JungleRunner game;

    /**
     * Copies of posX and posY made at the start of each draw call; they are level coordinates,
     * without the tileRemainder and screenOffsetY shifts that the drawn image gets.
     */
    public int screenX;
    public int screenY;
	
	/**
	 * Obstacle kind: 1 to 4 and 11 to 15 are handled by update, draw and checkPlayerHit, and any
	 * other value, including the initial 0, is skipped by all three.
	 */
	private int type;
	private int posX;
	private int posY;
	private boolean spawned;
	
    /**
     * x coordinate of the next unread table row as set by selectCurrent, or -1 once the table is
     * used up or before selectCurrent has run.
     */
    int current = -1;
	
    /**
     * Level table with room for 130 rows; buildLevel sets every cell to -1 before filling it, and
     * a level that wrote a 131st row would throw ArrayIndexOutOfBoundsException.
     */
    private int[][] entries = new int[130][3]; // [id, x, y]
	
	/**
	 * Write cursor while buildLevel fills the table, then the read cursor for takeNextEntry once
	 * buildLevel rewinds it to 0.
	 */
	private int index = 0;
	/**
	 * Number of rows written by the latest buildLevel; rows at or beyond this count hold the -1
	 * filler.
	 */
	private int total = 0;
    /**
     * Grid step in pixels for every placement helper; with both values at 32, integer division
     * makes tileHeight / 3 equal 10 and tileHeight / 2 equal 16.
     */
    private int tileSize = 32;
    private int tileHeight = 32;
	
	/**
	 * Vertical draw offset: bobAmplitude on one frame in seven and 0 otherwise, so on those frames
	 * the sprite is drawn 5 pixels lower.
	 */
	private int bobOffset;
	private int bobAmplitude = 5;
	/**
	 * Distance from the player's center to this obstacle, taken at the last magnet step.
	 */
	private int deltaX,deltaY;
	
	/**
	 * Cycles 0, 1, 2, stepping on every third frame in update.
	 */
	private int animFrame;
	
	/**
	 * Body sprite frame for types 12 and 13; it is shared across types and spawn does not reset
	 * it, so a new obstacle starts from the phase the previous one left.
	 */
	private int flapPhase = 0;
	
	/**
	 * Overlay cycle for types 11 to 15: flapCount counts down 2, 1, 0 while flapOffset rises 0,
	 * 10, 20, and then both reset.
	 */
	private int flapCount = 2;
	private int flapOffset = 0;
	
    /**
     * Source of the picks 11 + nextInt(5), which give a type from 11 to 15 inclusive.
     */
    private Random random = new Random();
	
    /**
     * Last random pick; it is kept between picks, so the final pick in each level reuses it unless
     * it was 13.
     */
    private int randomType;

    /**
     * Starts with type 0, so the object draws nothing and never reports a hit until spawn gives it
     * a handled type.
     */
    Obstacle(JungleRunner game) {
		this.game = game;
        this.animFrame = 0;
        this.spawned = false;
        this.type = 0;
        this.posX = 0;
        this.posY = 0;
        this.screenX = 0;
        this.screenY = 0;
        this.bobOffset = 0;
	}


	/**
	 * Advances the tick counter, then applies the magnet pull and refreshes the bob and animation
	 * counters, but only for handled types; for other types only frame moves.
	 */
	final void update() {
		frame++;
		switch (type) {

		case 1:
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		// The pull runs only while magnetOn is set and the obstacle lies ahead of the player's
		// center by 1 to 99 pixels; that center is levelScreen.posX plus half the frame width
		// minus scrollX, which puts it in the obstacle's coordinates.
		if(game.m_pGameThread.magnetOn&&posX-(game.levelScreen.posX+game.levelScreen.frameWidth/2-game.m_pGameThread.scrollX)<100&&posX-(game.levelScreen.posX+game.levelScreen.frameWidth/2-game.m_pGameThread.scrollX)>0)
		{
			
			deltaX=posX-(game.levelScreen.posX+game.levelScreen.frameWidth/2-game.m_pGameThread.scrollX);
			// The y distance uses posY, frameHeight and scrollY in the same way as the x distance.
			deltaY=posY-(game.levelScreen.posY+game.levelScreen.frameHeight/2-game.m_pGameThread.scrollY);
			// Moves 10 pixels toward the player along the axis that is farther off. For example,
			// deltaX 60 and deltaY -20 give 60 > 20, and since deltaX is positive posX drops by
			// 10. When the two distances are equal, the y axis is chosen.
			if(Math.abs(deltaX)>Math.abs(deltaY)){
				if(deltaX>0)
				{
					posX-=10;
				}
				else posX+=10;
			}
			else{
				if(deltaY>0)
				{
					posY-=10;
				}
				else posY+=10;
			}
			

		}
			// Sets the bob on exactly one frame in seven, such as frames 7, 14 and 21, and clears
			// it on all the others.
			if (frame % 7 == 0) {
				bobOffset = bobAmplitude;
			} else {
				bobOffset = 0;
			}
			// On every third frame animFrame steps and wraps through %= 3, giving 0, 1, 2, 0.
			if (frame % 3 == 0) {
				animFrame++;
				animFrame %= 3;
			}
			break;

		default:

			break;
		}
	}

    /**
     * Renders by type at posX shifted left by game.m_pGameThread.tileRemainder and posY shifted up
     * by game.screenOffsetY. Types 11 to 15 also draw image 32 as an overlay, and their
     * frame-keyed counters advance here rather than in update.
     */
    final void draw(Graphics dc) {
        screenX = posX;
        screenY = posY;
        // Shifts for overlay image 32, taken from its size and the size of image 31: half the gap
        // between image 32's width and half of image 31's width, and half the gap between a
        // quarter of image 32's height and image 31's height. Widths of 40 and 48 would give (40 -
        // 24) / 2 = 8, drawing the overlay 8 pixels left.
        int offsetX = (GameScreen.images[32].getWidth() - (GameScreen.images[31].getWidth() / 2)) / 2;
        int offsetY = (GameScreen.images[32].getHeight() / 4 - GameScreen.images[31].getHeight()) / 2;
		switch (type) {
		case 1:
            // Types 1 to 4 all draw from image 14 with bobOffset added to y, and they differ only
            // in the argument 3, 1, 2 or 0 in this position.
            game.clipImage_G(dc, GameScreen.images[14], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0, 3, 0, 4, 1);
			break;
		case 2:
            game.clipImage_G(dc, GameScreen.images[14], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0, 1, 0, 4, 1);
			break;
		case 3:
            game.clipImage_G(dc, GameScreen.images[14], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0, 2, 0, 4, 1);
			break;
		case 4:
            game.clipImage_G(dc, GameScreen.images[14], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0, 0, 0, 4, 1);
			break;
		case 11:

            // Type 11 toggles flapPhase every seventh frame, but its body is the fixed image 30
            // drawn below, so the toggle does not change what this case shows.
            if(frame%7==0)
            {
                if(flapPhase==0)
                flapPhase=1;
                else
                 flapPhase=0;
            }
            // On each seventh frame the overlay steps from (2, 0) to (1, 10), then to (0, 20),
            // then resets to (2, 0). The overlay is drawn flapOffset pixels higher, so it climbs
            // 10 pixels per step and then snaps back. The same block repeats in cases 12 to 15,
            // and all of them share these fields.
            if (frame % 7 == 0){
                if (flapCount == 0) {
                    flapCount = 2;
                    flapOffset = 0;
                }
                else {
                    flapCount--;
                    flapOffset += 10;
                }
            }
            // The body is drawn whole and with bobOffset, but the overlay call omits bobOffset, so
            // only the body bobs.
            dc.drawImage(GameScreen.images[30], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0);
			
			// Draw the animated flapper effect
            game.clipImage_G(dc, GameScreen.images[32], this.posX - game.m_pGameThread.tileRemainder - offsetX, this.posY - game.screenOffsetY - offsetY - this.flapOffset, 0, 0, flapCount, 1, 3);
			
			break;

		case 12:
            // Type 12 flips flapPhase between 0 and 1 every twentieth frame; a phase of 2 left by
            // a type 13 obstacle becomes 0 at the next flip.
            if(frame%20==0)
            {
                if(flapPhase==0)
                flapPhase=1;
                else
                 flapPhase=0;
            }
            if (frame % 7 == 0){
                if (flapCount == 0) {
                    flapCount = 2;
                    flapOffset = 0;
                }
                else {
                    flapCount--;
                    flapOffset += 10;
                }
            }
            // The body from image 31 takes flapPhase in the argument position where types 1 to 4
            // pass their fixed 3, 1, 2 or 0.
            game.clipImage_G(dc, GameScreen.images[31], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0, flapPhase, 0, 2, 1);
			
			// Draw the animated flapper effect
            game.clipImage_G(dc, GameScreen.images[32], this.posX - game.m_pGameThread.tileRemainder - offsetX, this.posY - game.screenOffsetY - offsetY - this.flapOffset, 0, 0, flapCount, 1, 3);
			break;
			
			case 13:
            // Type 13 steps flapPhase through 0, 1 and 2 every seventh frame and wraps 2 back to
            // 0.
            if(frame%7==0)
            {
                if(flapPhase<2)
                flapPhase++;
                else
                 flapPhase=0;
            }
            if (frame % 7 == 0){
                if (flapCount == 0) {
                    flapCount = 2;
                    flapOffset = 0;
                }
                else {
                    flapCount--;
                    flapOffset += 10;
                }
            }
            // Unlike every other case, this body is drawn without bobOffset, so it stays still
            // even on bob frames.
            game.clipImage_G(dc, GameScreen.images[34], this.posX - game.m_pGameThread.tileRemainder, this.posY - game.screenOffsetY, 0, flapPhase, 0, 3, 1);
			
			// Draw the animated flapper effect
            game.clipImage_G(dc, GameScreen.images[32], this.posX - game.m_pGameThread.tileRemainder - offsetX, this.posY - game.screenOffsetY - offsetY - this.flapOffset, 0, 0, flapCount, 1, 3);

			break;
			
			case 14:

			// Type 14 has no body phase, so only the overlay cycle advances.
			if (frame % 7 == 0){
                if (flapCount == 0) {
                    flapCount = 2;
                    flapOffset = 0;
                }
                else {
                    flapCount--;
                    flapOffset += 10;
                }
            }
			// The body is the whole image 35, drawn with bobOffset applied.
			dc.drawImage(GameScreen.images[35], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0);
			
			// Draw the animated flapper effect
            game.clipImage_G(dc, GameScreen.images[32], this.posX - game.m_pGameThread.tileRemainder - offsetX, this.posY - game.screenOffsetY - offsetY - this.flapOffset, 0, 0, flapCount, 1, 3);
			
			break;
			
			case 15:

			// Type 15 follows type 14 exactly, with image 36 as its body.
			if (frame % 7 == 0){
                if (flapCount == 0) {
                    flapCount = 2;
                    flapOffset = 0;
                }
                else {
                    flapCount--;
                    flapOffset += 10;
                }
            }
            dc.drawImage(GameScreen.images[36], this.posX - game.m_pGameThread.tileRemainder, this.posY + this.bobOffset - game.screenOffsetY, 0);
			
			// Draw the animated flapper effect
            game.clipImage_G(dc, GameScreen.images[32], this.posX - game.m_pGameThread.tileRemainder - offsetX, this.posY - game.screenOffsetY - offsetY - this.flapOffset, 0, 0, flapCount, 1, 3);
			
			break;
		

		// Other types, including 0, draw nothing, although screenX and screenY have already been
		// updated.
		default:
			break;
		}
	}

	/**
	 * Resets this obstacle with the given type and position
	 */
    final void spawn(int type, int posx, int posy) {
        // Only type and position change; frame, flapPhase, flapCount, flapOffset, bobOffset and
        // animFrame keep their earlier values, so animation carries on from where the last
        // obstacle left it.
        this.spawned = false;
        this.type = type;
        this.posX = posx;
        this.posY = posy;
	}


	/**
	 * Checks if obstacle is overlapping with player
	 */
    final boolean checkPlayerHit() {
        int w2 = GameScreen.images[14].getWidth();
        // The height of image 14 serves as the obstacle height in the vertical test for every
        // type, including those drawn from other images.
        int h2 = GameScreen.images[14].getHeight();
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			// A hit needs x overlap, where posX or posX plus the player's frame width lies within
			// the player's span from levelScreen.posX - scrollX to that value plus frameWidth. It
			// also needs the obstacle's bottom more than 5 pixels below the player's top, and its
			// top above the player's bottom. With span 100 to 140 and posX 80, 80 is outside but
			// 80 + 40 = 120 is inside, so x overlaps.
			if ((
            		((posX >= game.levelScreen.posX - game.m_pGameThread.scrollX)&&(posX <= game.levelScreen.posX + game.levelScreen.frameWidth - game.m_pGameThread.scrollX))|| // left or right edge inside the player
            		((posX + game.levelScreen.frameWidth >= game.levelScreen.posX - game.m_pGameThread.scrollX)&&(posX + game.levelScreen.frameWidth <= game.levelScreen.posX + game.levelScreen.frameWidth - game.m_pGameThread.scrollX))
            	) && 
            	(posY + h2 - (game.levelScreen.posY - game.m_pGameThread.scrollY) > 5) && 
            	(posY - (game.levelScreen.posY - game.m_pGameThread.scrollY + game.levelScreen.frameHeight) < 0)) {
				
                // Types 1 to 4 match none of these branches and only return true; type 13 hands
                // off to takeCheckPost.
                if (this.type == 13) {
                    game.m_pGameThread.takeCheckPost();
				}
				/*
                 * Check the obstacle type and activate a certain
                 * effect to the player
                 */
                else if (this.type == 11) {
                    // Type 11 sets magnetOn, which update reads to start the pull. It also resets
                    // frameCounter to 1 and powerUpTicks to 0 and takes powerUpLevel from
                    // saveData.magnetLevel.
                    game.m_pGameThread.magnetOn = true;
                    game.m_pGameThread.frameCounter = 1;
                    game.m_pGameThread.powerUpLevel = game.saveData.magnetLevel;
                    game.m_pGameThread.powerUpTicks = 0;
                } else if (this.type == 12) {
                    // Type 12 sets only useAltSprite and frameCounter, leaving powerUpLevel and
                    // powerUpTicks as they were.
                    game.m_pGameThread.useAltSprite = true;
                    game.m_pGameThread.frameCounter = 1;
                } else if (this.type == 15) {
                    // Type 15 does the same as type 11, with staticFreezerOn and
                    // staticFreezerLevel.
                    game.m_pGameThread.staticFreezerOn = true;
                    game.m_pGameThread.frameCounter = 1;
                    game.m_pGameThread.powerUpTicks = 0;
                    game.m_pGameThread.powerUpLevel = game.saveData.staticFreezerLevel;
                } else if (this.type == 14) {
                    // Type 14 resets altFrameCounter instead of frameCounter and uses
                    // dynamicFreezerLevel as its level.
                    game.m_pGameThread.dynamicFreezerOn = true;
                    game.m_pGameThread.altFrameCounter = 1;
                    game.m_pGameThread.powerUpLevel = game.saveData.dynamicFreezerLevel;
                    game.m_pGameThread.powerUpTicks = 0;
				}

				// Returns true for any handled type that overlaps, so the caller learns of every
				// hit, including the plain types 1 to 4.
				return true;
			}else break;

		default:

			break;
		}

		// Reached when there is no overlap or when the type is not handled.
		return false;
	}

	/**
	 * Builds the level based on its id
	 */
    final void buildLevel(int levelId) {
		// Both counters restart so that addEntry writes from row 0, and the -1 fill below clears
		// any rows left over from a longer earlier level.
		this.index = 0;
		this.total = 0;
		for (int i = 0; i < 130;i++) {
			for (int j = 0; j < 3; j++) {
				entries[i][j] = -1;
			}

		}

		// Each level case lays out the same kind of sequence: placement helpers at tile-multiple x
		// positions, plus three or four single entries of random type. Unknown ids add nothing and
		// leave total at 0, so hasNextEntry reports no rows.
		switch (levelId) {
		case 1:

            // This places x at 12 * 32 = 384 and y at tileHeight << 2 = 128; the ramp tiles follow
            // as traced in placeStepRamp.
            placeStepRamp(5, tileSize * 12, tileHeight << 2);

            placeSmallHill(1, tileSize * 21, (tileHeight << 2) - tileHeight / 3);

            placeHill(1, tileSize * 31, tileHeight << 2);
            // A random type from 11 to 15 goes in as a single entry between patterns.
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 37, tileHeight << 2);

            placeZigzag(5, tileSize * 41, tileHeight << 2);

            placeHill(1, tileSize * 55, tileHeight << 2);

            placeStairs(1, tileSize * 69, tileHeight * 3);

            placeHill(1, tileSize * 89 - tileSize / 2, tileHeight << 2);

            placeHill(2, tileSize * 100 - tileSize / 2, tileHeight * 3 - (tileHeight / 3 << 1));

            placeHill(2, tileSize * 110, tileHeight * 6 - (tileHeight / 3));

            placeDip(3, tileSize * 126 - tileSize / 2, (tileHeight << 1) - (tileHeight / 3));

            placeHill(2, tileSize * 151 - tileSize / 2, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 156 + tileSize / 2, tileHeight << 1);	
            
            placeZigzag(10, tileSize * 163, tileHeight << 1);

            placeHill(3, tileSize * 184, (tileHeight << 1) - (tileSize / 2));

            placeDip(2, tileSize * 195 - tileSize / 2, tileHeight * 3 - tileHeight / 3);

            placeHill(2, tileSize * 203, (tileHeight << 1) - tileSize / 2);
            
            // The last pick reuses the previous randomType and rolls again only while it is 13.
            // This entry therefore repeats the previous pick unless that pick was 13, and it can
            // never be 13.
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 228, tileHeight * 3);

            placeHill(3, tileSize * 239 - tileSize / 2, (tileHeight * 3) - (tileSize / 2));

            placeSmallHill(1, tileSize * 247 + tileSize / 2, (tileHeight << 2) - tileHeight / 3);

            placeZigzag(5, tileSize * 257, tileHeight << 2);

            placeStepRamp(7, tileSize * 265, tileHeight * 3);

            placeZigzag(8, tileSize * 274, tileHeight << 1);

            placeSmallHill(1, tileSize * 286, (tileHeight << 2) - tileHeight / 3);

			break;
		case 2:

            placeSmallHill(1, tileSize * 10 + tileSize / 2, tileHeight << 2);

            placeSmallDip(1, tileSize * 21, (tileHeight << 1) - (tileHeight / 3));

            placeFlatPair(1, tileSize * 29, tileHeight * 3 - (tileHeight / 3));

            placeSmallHill(1, tileSize * 45 + tileSize / 2, tileHeight << 2);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 52, tileHeight * 3);

            placeSmallHill(1, tileSize * 57, tileHeight << 2);

            placeStepRamp(5, tileSize * 72, tileHeight * 3);

            placeFlatPair(1, tileSize * 82, tileHeight << 1);

            placeSmallDip(1, tileSize * 89, tileHeight * 3 - (tileHeight / 3));

            placeStepRamp(5, tileSize * 95 + tileSize / 2, tileHeight << 1);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 102, tileHeight);

            placeZigzag(8, tileSize * 109, tileHeight << 2);

            placeSmallHill(1, tileSize * 127, tileHeight * 3);

            placeStepRamp(4, tileSize * 136, tileHeight);

            placeSmallHill(1, tileSize * 150, tileHeight * 3);

            placeSmallHill(1, tileSize * 161 + tileSize / 2, tileHeight * 3);

            placeStairs(1, tileSize * 172, tileHeight << 2);

            placeStairs(2, tileSize * 183, tileHeight << 1);

            placeSmallHill(1, tileSize * 194 + tileSize / 2, tileHeight * 3);

            // A baseY of 0 puts the two end tiles at y 0 and the lowered middle tile at y 42.
            placeSmallDip(2, tileSize * 203 + tileSize / 2, 0);
            placeSmallHill(1, tileSize * 219, tileHeight * 3);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 227, tileHeight << 1);

            placeZigzag(10, tileSize * 234, tileHeight << 1);

            placeSmallHill(1, tileSize * 254 + tileSize / 2, tileHeight << 2);

            placeStepRamp(6, tileSize * 263, tileHeight << 1);

            placeZigzag(10, tileSize * 274, tileHeight * 3);

            placeFlatPair(3, tileSize * 290 + tileSize / 2, tileHeight << 2);
			break;
		case 3:

            placeZigzag(7, tileSize * 9, tileHeight * 3);

            placeSmallHill(1, tileSize * 20, tileHeight * 3);

            placeSmallHill(1, tileSize * 37, tileHeight * 3);

            placeSmallHill(1, tileSize * 45 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 52, tileHeight << 2);

            placeZigzag(7, tileSize * 70, tileHeight * 5);

            placeSmallDip(1, tileSize * 89, (tileHeight * 3) + tileHeight / 2);

            placeSmallHill(1, tileSize * 96 + tileHeight / 2, tileHeight << 1);
            // The pick is made before the zigzag and placed after the pair; the helpers never
            // touch randomType, so this order has no effect.
            randomType = 11 + this.random.nextInt(5);
            placeZigzag(5, tileSize * 111, tileHeight * 3);

            placeFlatPair(1, tileSize * 119 + tileSize / 2, tileHeight * 3);
            addEntry(this.randomType, tileSize * 121, tileHeight << 1);

            placeSmallHill(1, tileSize * 124 + tileSize / 2, tileHeight << 1);

            placeFlatPair(3, tileSize * 130 + tileSize / 2, tileHeight * 3);

            placeZigzag(7, tileSize * 144, tileHeight << 1);

            placeSmallHill(1, tileSize * 161 + tileHeight / 2, tileHeight << 1);

            placeZigzag(7, tileSize * 170, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 183, tileHeight * 3);

            placeFlatPair(3, tileSize * 190 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 194 + tileSize / 2, tileHeight * 3);

            placeStairs(1, tileSize * 205, tileHeight << 2);

            placeSmallHill(1, tileSize * 215 - tileSize / 2, tileHeight * 3);

            placeSmallDip(1, tileSize * 222 + tileSize / 2, tileHeight << 1);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 234, tileHeight);

            placeSmallHill(1, tileSize * 242 - tileSize / 2, tileHeight << 1);

            placeSmallDip(1, tileSize * 248, tileHeight << 2);

            placeSmallHill(1, tileSize * 255, tileHeight * 5);

            placeSmallHill(1, tileSize * 266 + tileSize / 2, tileHeight << 1);

            placeZigzag(12, tileSize * 273, tileHeight << 2);

            placeFlatPair(3, tileSize * 290, tileHeight * 3);
			
			break;
		case 4:

            placeSmallDip(1, tileSize << 3, tileHeight * 3);

            placeSmallHill(1, tileSize * 19, tileHeight);

            placeSmallHill(1, tileSize * 28, tileHeight << 1);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 35, tileHeight << 1);

            placeSmallHill(1, tileSize * 45, tileHeight * 3);

            placeSmallHill(1, tileSize * 52 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 62, tileHeight << 2);

            placeSmallHill(1, tileSize * 71 + tileSize / 2, tileHeight << 2);

            placeSmallDip(1, tileSize * 76 + tileSize / 2, tileHeight * 3);

            placeSmallHill(1, tileSize * 89, (tileHeight << 2) + tileHeight / 2);

            placeZigzag(12, tileSize * 94, tileHeight << 2);

            placeSmallHill(1, tileSize * 112 + tileHeight / 2, tileHeight * 5);

            placeFlatPair(1, tileSize * 119 + tileSize / 2, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 125, tileHeight);

            placeSmallHill(1, tileSize * 129 + tileSize / 2, tileHeight << 1);

            placeFlatPair(3, tileSize * 150 + tileSize / 2, tileHeight << 1);

            placeFlatPair(4, tileSize * 155 + tileSize / 2, tileHeight << 1);

            placeSmallHill(1, tileSize * 162 + tileHeight / 2, tileHeight << 1);

            placeZigzag(5, tileSize * 168, tileHeight << 1);

            placeStairs(2, tileSize * 183, tileHeight * 5);

            placeSmallHill(1, tileSize * 195 + tileSize / 2, tileHeight << 2);

            placeStairs(2, tileSize * 205, tileHeight * 5);

            placeSmallHill(1, tileSize * 216 - tileSize / 2, tileHeight * 3);

            placeZigzag(7, tileSize * 227, tileHeight * 3);

            placeSmallHill(1, tileSize * 241 + tileSize / 2, tileHeight << 1);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 247, tileHeight);

            placeSmallHill(1, tileSize * 266 + tileSize / 2, tileHeight * 3);

            placeZigzag(9, tileSize * 274, tileHeight << 2);

			break;
		case 5:

            placeSmallHill(2, tileSize * 17, tileHeight * 3);

            placeStairs(2, tileSize * 29, tileHeight << 1);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 39, tileHeight * 3);

            placeSmallHill(2, tileSize * 43, tileHeight << 2);

            placeSmallHill(2, tileSize * 52 + tileSize / 2, tileHeight << 2);

            placeSmallHill(2, tileSize * 62 + tileSize / 2, tileHeight << 2);
            
            placeStairs(2, tileSize * 71, tileHeight << 2);

            placeSmallDip(2, tileSize * 90, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 98, tileHeight);

            placeSmallDip(2, tileSize * 106 - tileSize / 2, tileHeight << 1);

            placeSmallHill(2, tileSize * 114, tileHeight * 3);

            // Direct entries outside any helper: ids 4 and 2 on neighboring tiles, with the second
            // one 16 pixels lower (64 and 80).
            addEntry(4, tileSize * 120, tileHeight << 1);
            addEntry(2, tileSize * 121, (tileHeight << 1) + tileHeight / 2);
           
            placeSmallDip(2, tileSize * 123, tileHeight << 1);
            
            placeSmallHill(2, tileSize * 128 + tileSize / 2, tileHeight << 1);
            
            placeZigzag(7, tileSize * 148, tileHeight << 2);

            placeSmallHill(2, tileSize * 162 + tileSize / 2, tileHeight << 1);            
            
            placeZigzag(4, tileSize * 169, tileHeight << 1);            
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 179, tileHeight * 3 + tileHeight / 2);
            
            placeStairs(2, tileSize * 182, tileHeight * 3);

            // (tileHeight << 1) + tileHeight / 3 is 74 and tileHeight + tileSize / 2 is 48, so the
            // second tile sits 26 pixels higher.
            addEntry(4, tileSize * 193, (tileHeight << 1) + tileHeight / 3);
            addEntry(2, tileSize * 194, tileHeight + tileSize / 2);
            placeSmallDip(2, tileSize * 196, tileHeight);

            
            placeStairs(2, tileSize * 204, tileHeight << 2);

            placeSmallHill(2, tileSize * 223, tileHeight << 1);
            placeZigzag(4, tileSize * 230, tileHeight * 3);

            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 240, tileHeight << 1);

            placeStairs(1, tileSize * 246, tileHeight * 3);

            placeSmallHill(2, tileSize * 267 + tileSize / 2, tileHeight * 3);

            placeZigzag(7, tileSize * 273, tileHeight << 2);
            
            placeZigzag(4, tileSize * 287, tileHeight * 3);

			break;
		case 6:

            // tileSize / 4 adds 8, which puts the hill at x 232.
            placeSmallHill(1, tileSize * 7 + tileSize / 4, tileHeight << 1);

            placeSmallDip(1, tileSize * 13, (tileHeight << 1) + tileSize / 2);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 21, tileHeight * 3);

            placeZigzag(5, tileSize * 29, tileHeight);

            placeSmallDip(1, tileSize * 39 + tileSize / 2, tileHeight << 1);

            placeSmallHill(1, tileSize * 48 + tileSize / 2, tileHeight * 3);

            placeSmallHill(1, tileSize * 62 + tileSize / 2, tileHeight << 1);

            placeSmallDip(1, tileSize * 70, tileHeight << 1);

            addEntry(2, tileSize * 75 + tileSize / 2, tileHeight * 3);

            placeSmallHill(1, tileSize * 89, tileHeight << 1);

            placeSmallHill(1, tileSize * 97 + tileSize / 2, tileHeight << 1);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 104, tileHeight);
            
            placeSmallHill(1, tileSize * 108 + tileSize / 2, tileHeight * 3);

            placeStairs(2, tileSize * 121, tileHeight * 3);

            placeSmallHill(1, tileSize * 132 + tileSize / 2, tileHeight << 2);

            // With a baseY of 0, the raised middle tile gets y -32.
            placeSmallHill(1, tileSize * 147 + tileSize / 2, 0);

            placeSmallHill(1, tileSize * 149, tileHeight << 2);
            
            placeSmallHill(1, tileSize * 152 + tileSize / 2, 0);

            // Level 6 makes a third random pick before the final pick that is never 13, four picks
            // in all.
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 160, tileHeight << 1);

            placeZigzag(4, tileSize * 166 + tileSize / 2, tileHeight * 5);

            placeSmallHill(1, tileSize * 183 + tileSize / 2, tileHeight * 3);

            placeSmallHill(1, tileSize * 190 + tileSize / 2, tileHeight);
            
            placeZigzag(7, tileSize * 204, tileHeight << 2);

            placeSmallHill(1, tileSize * 218 + tileSize / 2, tileHeight << 2);
            
            placeZigzag(4, tileSize * 230, tileHeight);
            
            placeStairs(1, tileSize * 240, tileHeight);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 250, tileHeight << 1);

            placeSmallHill(1, tileSize * 255 + tileSize / 2, tileHeight << 1);

            placeSmallHill(1, tileSize * 267, tileHeight << 1);

            placeSmallHill(1, tileSize * 273 + tileSize / 2, tileHeight);

            placeSmallHill(1, tileSize * 276 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 279 + tileSize / 2, tileHeight);

            placeSmallDip(1, tileSize * 286 + tileSize / 2, tileHeight * 3);

			break;
		case 7:

            placeSmallHill(1, tileSize * 10, tileHeight * 5);

            placeSmallHill(1, tileSize * 24, tileHeight * 5);

            placeZigzag(5, tileSize * 30, tileHeight * 5);

            placeSmallHill(1, tileSize * 41, tileHeight * 5);
            
            placeStairs(2, tileSize * 51, tileHeight * 6);
            
            placeSmallHill(1, tileSize * 63 + tileSize / 2, tileHeight << 2);

            placeZigzag(7, tileSize * 69, tileHeight * 3);
            
            placeSmallHill(1, tileSize * 84 + tileSize / 2, tileHeight * 3);

            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 97, tileHeight);

            placeSmallHill(1, tileSize * 107, tileHeight << 2);

            placeZigzag(4, tileSize * 114, tileHeight * 5);

            placeZigzag(5, tileSize * 124, tileHeight << 1);

            placeZigzag(6, tileSize * 144, tileHeight * 5);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 165, tileHeight);

            placeSmallHill(1, tileSize * 171, tileHeight * 3);

            placeZigzag(5, tileSize * 185, tileHeight * 3);
            
            placeSmallHill(1, tileSize * 192, tileHeight << 2);

            placeZigzag(7, tileSize * 205, tileHeight * 3);

            placeSmallHill(1, tileSize * 215 + tileSize / 2, tileHeight * 3 + tileSize / 2);

            placeSmallHill(1, tileSize * 231 + tileSize / 2, tileHeight << 2);

            placeSmallDip(1, tileSize * 239 + tileSize / 2, tileHeight * 5);

            placeSmallHill(1, tileSize * 249, tileHeight << 2);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            // tileSize << 8 is 32 * 256 = 8192, the same as tile 256.
            addEntry(this.randomType, tileSize << 8, tileHeight << 2);

            placeSmallHill(1, tileSize * 264, tileHeight << 2);

            placeZigzag(7, tileSize * 272, tileHeight * 5);

            placeSmallDip(1, tileSize * 287 + tileSize / 2, tileHeight * 5);

			break;
		case 8:

            placeSmallHill(1, tileSize * 12, tileHeight << 2);

            placeStairs(1, tileSize * 17, tileHeight << 2);

            placeSmallHill(1, tileSize * 30, tileHeight * 3);

            placeSmallHill(1, tileSize * 37 + tileSize / 4, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 46, tileHeight << 1);

            placeSmallHill(1, tileSize * 52, tileHeight * 3);

            placeZigzag(5, tileSize * 65, tileHeight << 2);

            placeSmallHill(1, tileSize * 78, tileHeight << 2);

            placeSmallHill(1, tileSize * 86 + tileSize / 2, tileHeight << 1);

            placeSmallHill(1, tileSize * 95 + tileSize / 2, tileHeight <<1);

            placeSmallHill(1, tileSize * 105 + tileSize / 2, tileHeight << 1);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 125, tileHeight << 1);

            placeZigzag(5, tileSize * 130, tileHeight * 3);

            placeZigzag(5, tileSize * 148, tileHeight << 2);

            placeSmallHill(1, tileSize * 160 + tileSize / 2, tileHeight * 3);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 171, tileHeight << 1);

            placeZigzag(5, tileSize * 184, tileHeight << 1);

            placeStairs(1, tileSize * 199, tileHeight);

            placeSmallHill(1, tileSize * 209 + tileSize / 2, tileHeight << 1);

            placeSmallHill(1, tileSize * 231 + tileSize / 2, tileHeight << 1);

            placeStairs(1, tileSize * 239, tileHeight * 3);

            placeZigzag(7, tileSize * 251, tileHeight * 3);

            placeZigzag(5, tileSize * 263, tileHeight << 1);

            placeSmallDip(1, tileSize * 279 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 284 + tileSize / 2, tileHeight << 2);

            placeSmallHill(1, tileSize * 288 + tileSize / 2, tileHeight << 2);

			break;

		case 9:

            placeZigzag(5, tileSize * 14, tileHeight << 1);

            placeSmallHill(1, tileSize * 30, tileHeight * 3);

            placeSmallHill(1, tileSize * 44 + tileSize / 2, tileHeight * 3);

            placeStairs(2, tileSize * 52, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 61 + tileSize / 2, tileHeight * 3);

            placeZigzag(5, tileSize * 68, tileHeight * 3);

            placeSmallHill(1, tileSize * 83, tileHeight * 3);

            placeZigzag(5, tileSize * 90, tileHeight * 5);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 98 + tileSize / 2, tileHeight + tileHeight / 2);

            placeSmallDip(1, tileSize * 104, tileHeight);

            placeZigzag(7, tileSize * 113, tileHeight * 3);

            placeStairs(2, tileSize * 126, tileHeight << 1);

            placeSmallHill(1, tileSize * 152 + tileSize / 2, tileHeight * 3);

            placeStairs(2, tileSize * 160 + tileSize / 2, tileHeight * 3);

            placeZigzag(5, tileSize * 174, tileHeight * 3);
            randomType = 11 + this.random.nextInt(5);
            // 0 + tileHeight / 2 gives y 16.
            addEntry(this.randomType, tileSize * 185 + tileSize / 2, 0 + tileHeight / 2);

            placeSmallHill(1, tileSize * 195 + tileSize / 2, tileHeight << 2);

            placeZigzag(5, tileSize * 205, tileHeight << 2);

            placeSmallHill(1, tileSize * 218 + tileSize / 2, tileHeight << 2);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 226, tileHeight * 3);

            placeZigzag(5, tileSize * 232, tileHeight << 1);

            placeSmallDip(1, tileSize * 243, tileHeight << 1);

            placeZigzag(7, tileSize * 254, tileHeight);

            placeSmallHill(1, tileSize * 268 + tileSize / 2, tileHeight * 3);

            placeSmallDip(1, tileSize * 278 + tileSize / 2, tileHeight << 1);

			break;

		case 10:

            placeZigzag(5, tileSize * 5, tileHeight << 2);

            placeSmallHill(1, tileSize * 14 + tileSize / 2, tileHeight << 1);

            placeZigzag(6, tileSize * 39, tileHeight << 2);

            placeZigzag(6, tileSize * 49, tileHeight << 2);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 62, tileHeight / 2);

            placeSmallHill(1, tileSize * 67, tileHeight << 1);

            placeZigzag(5, tileSize * 88, tileHeight << 2);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 96 + tileSize / 2, tileHeight << 1);

            placeZigzag(7, tileSize * 103, tileHeight << 1);

            placeZigzag(7, tileSize * 126, tileHeight * 3);

            placeSmallHill(1, tileSize * 135, tileHeight);

            // The hill and the zigzag both start at tile 146 but sit at y 16 and y 176, so their
            // rows share x ranges.
            placeSmallHill(1, tileSize * 146, 0 + tileHeight / 2);

            placeZigzag(5, tileSize * 146, tileHeight * 5 + tileHeight / 2);

            placeStairs(2, tileSize * 161, tileHeight << 2);

            placeZigzag(4, tileSize * 174, tileHeight << 2);

            placeSmallHill(1, tileSize * 187, tileHeight);

            placeZigzag(5, tileSize * 188, tileHeight * 5);
            randomType = 11 + this.random.nextInt(5);
            addEntry(this.randomType, tileSize * 196, tileHeight << 1);

            placeSmallHill(1, tileSize * 200 + tileSize / 2, tileHeight);

            placeZigzag(5, tileSize * 206, tileHeight * 5);

            placeSmallHill(1, tileSize * 206 + tileSize / 2, tileHeight);

            placeSmallHill(1, tileSize * 213 + tileSize / 2, tileHeight);

            placeSmallHill(1, tileSize * 233 + tileSize / 2, tileHeight << 1);
            while(randomType==13)
            randomType = 11 + this.random.nextInt(5);  // re-roll while type 13
            addEntry(this.randomType, tileSize * 239 + tileSize / 2, tileHeight * 3);

            placeStairs(2, tileSize * 245, tileHeight * 3);

            placeSmallHill(1, tileSize * 253 + tileSize / 2, tileHeight << 2);

            placeZigzag(5, tileSize * 260, tileHeight * 3);

            placeSmallHill(1, tileSize * 277, tileHeight);

            placeStairs(2, tileSize * 284, tileHeight << 2);
			break;
		}

		// Rewinds the cursor so that reading starts at row 0, while total keeps the count of rows
		// written.
		this.index = 0;

	}
	/* Predefined Scenarios*/
	private void placeSmallHill(int type, int baseX, int baseY) {
		// Three tiles, one tileSize apart: the ends sit at baseY and the middle one tileHeight
		// higher. type only chooses the ids (4-2-4, 2-1-2, 4-1-4 or 3-1-3), and any other value
		// adds nothing. For example, (1, 0, 128) adds id 4 at (0, 128), id 2 at (32, 96) and id 4
		// at (64, 128).
		switch (type) {
		case 1:
			addEntry(4, baseX, baseY);
			addEntry(2, baseX + tileSize, baseY - tileHeight);
			addEntry(4, baseX + 2 * tileSize, baseY);

			break;

		case 2:
			addEntry(2, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY - tileHeight);
			addEntry(2, baseX + 2 * tileSize, baseY);

			break;

		case 3:
			addEntry(4, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY - tileHeight);
			addEntry(4, baseX + 2 * tileSize, baseY);
			break;

		case 4:
			addEntry(3, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY - tileHeight);
			addEntry(3, baseX + 2 * tileSize, baseY);
			break;

		}
	}

	private void placeSmallDip(int type, int baseX, int baseY) {
		// Same three-tile shape and ids as placeSmallHill, but the middle tile sits tileHeight +
		// tileHeight / 3 = 42 pixels lower instead of higher.
		switch (type) {
		case 1:
			addEntry(4, baseX, baseY);
			addEntry(2, baseX + tileSize, baseY + tileHeight + tileHeight / 3);
			addEntry(4, baseX + 2 * tileSize, baseY);
			break;

		case 2:
			addEntry(2, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY + tileHeight + tileHeight / 3);
			addEntry(2, baseX + 2 * tileSize, baseY);
			break;

		case 3:
			addEntry(4, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY + tileHeight + tileHeight / 3);
			addEntry(4, baseX + 2 * tileSize, baseY);
			break;

		case 4:
			addEntry(3, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY + tileHeight + tileHeight / 3);
			addEntry(3, baseX + 2 * tileSize, baseY);
			break;

		}
	}

	private void placeHill(int type, int baseX, int baseY) {
		// Four tiles: the ends sit at baseY and both middle tiles one tileHeight higher. type
		// picks the ids 1-2-2-1, 1-3-3-1, 2-3-3-2 or 1-4-4-1, and any other value adds nothing.
		switch (type) {
		case 1:
			addEntry(1, baseX, baseY);
			addEntry(2, baseX + tileSize, baseY - tileHeight);
			addEntry(2, baseX + (tileSize << 1), baseY - tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		case 2:
			addEntry(1, baseX, baseY);
			addEntry(3, baseX + tileSize, baseY - tileHeight);
			addEntry(3, baseX + (tileSize << 1), baseY - tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		case 3:
			addEntry(2, baseX, baseY);
			addEntry(3, baseX + tileSize, baseY - tileHeight);
			addEntry(3, baseX + (tileSize << 1), baseY - tileHeight);
			addEntry(2, baseX + tileSize * 3, baseY);
			break;

		case 4:
			addEntry(1, baseX, baseY);
			addEntry(4, baseX + tileSize, baseY - tileHeight);
			addEntry(4, baseX + (tileSize << 1), baseY - tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		}
	}

	private void placeDip(int type, int baseX, int baseY) {
		// The mirror of placeHill, with both middle tiles one tileHeight lower and the same ids
		// for each type.
		switch (type) {
		case 1:
			addEntry(1, baseX, baseY);
			addEntry(2, baseX + tileSize, baseY + tileHeight);
			addEntry(2, baseX + (tileSize << 1), baseY + tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		case 2:
			addEntry(1, baseX, baseY);
			addEntry(3, baseX + tileSize, baseY + tileHeight);
			addEntry(3, baseX + (tileSize << 1), baseY + tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		case 3:
			addEntry(2, baseX, baseY);
			addEntry(3, baseX + tileSize, baseY + tileHeight);
			addEntry(3, baseX + (tileSize << 1), baseY + tileHeight);
			addEntry(2, baseX + tileSize * 3, baseY);
			break;

		case 4:
			addEntry(1, baseX, baseY);
			addEntry(4, baseX + tileSize, baseY + tileHeight);
			addEntry(4, baseX + (tileSize << 1), baseY + tileHeight);
			addEntry(1, baseX + tileSize * 3, baseY);
			break;

		}
	}

	private void placeZigzag(int length, int baseX, int baseY) {
		// length tiles of id 3, one per tileSize; even indices sit tileHeight / 3 = 10 higher, so
		// length 5 gives y offsets -10, 0, -10, 0, -10.
		for (int i = 0; i < length; i++) {
			if (i % 2 == 0) {
				addEntry(3, baseX + i * tileSize, baseY - tileHeight / 3);
			} else {
				addEntry(3, baseX + i * tileSize, baseY);
			}
		}
	}

	private void placeStepRamp(int length, int baseX, int baseY) {

		for (int i = 0; i < length; i++) {
			// The first length / 2 + 1 tiles climb 10 each, and later tiles use (i mod that count,
			// minus 1) times 10. For length 5 the split is 3, giving 0, -10, -20, then (0 - 1) *
			// 10 = -10 and (1 - 1) * 10 = 0. For length 7 the split is 4, giving 0, -10, -20, -30,
			// then -10, 0 and +10.
			if (i < length / 2 + 1) {
				addEntry(3, baseX + i * tileSize, baseY - i * (tileHeight / 3));
			} else {
				addEntry(3, baseX + i * tileSize, baseY
						+ ((i % (length / 2 + 1)) - 1) * (tileHeight / 3));

			}
		}
	}

	private void placeFlatPair(int type, int baseX, int baseY) {
		// Two tiles side by side at baseY; type 1 to 4 chooses ids 1, 2, 4 or 3, and any other
		// value adds nothing.
		switch (type) {
		case 1:
			addEntry(1, baseX, baseY);
			addEntry(1, baseX + tileSize, baseY);
			break;

		case 2:
			addEntry(2, baseX, baseY);
			addEntry(2, baseX + tileSize, baseY);
			break;

		case 3:
			addEntry(4, baseX, baseY);
			addEntry(4, baseX + tileSize, baseY);
			break;
		case 4:
			addEntry(3, baseX, baseY);
			addEntry(3, baseX + tileSize, baseY);
			break;
		}
	}

	private void placeStairs(int type, int baseX, int baseY) {
		// Six tiles. Three climb 10 each from baseY - 16 (y - 16, y - 26, y - 36). Three more
		// start at baseX + 96 - 5 and fall 16 each from baseY - 16 (y - 16, y, y + 16). Type 1
		// uses id 1, type 2 uses id 3, and any other value adds nothing.
		switch (type) {
		case 1:
			for (int i = 0; i < 3; i++) {
				addEntry(1, baseX + i * tileSize, baseY - i
						* (tileHeight / 3) - (tileHeight / 2));
			}
			for (int i = 0; i < 3; i++) {
				// The second run is pulled left by tileHeight / 6 = 5 and steps tileSize / 2
				// vertically, so it descends more steeply than the first run climbs.
				addEntry(1, baseX + (tileSize * 3) + (i * tileSize)
						- (tileHeight / 6), baseY + (i * (tileSize / 2))
						- (tileHeight / 2));
			}

			break;

		case 2:
			for (int i = 0; i < 3; i++) {
				addEntry(3, baseX + i * tileSize, baseY - (i * (tileHeight / 3))
						- (tileHeight / 2));
			}

			for (int i = 0; i < 3; i++) {
				addEntry(3, baseX + (tileSize * 3) + (i * tileSize)
						- (tileHeight / 6), baseY + (i * (tileSize / 2))
						- (tileHeight / 2));
			}

			break;
		}
	}

	final void selectCurrent() {
        // Both tests reduce to index >= total. While rows remain, current takes the next row's x
        // without moving index.
        if (index > total || index >= total) {
			current = -1;
		} else {
			current = entries[index][1];
		}
	}

	final int[] takeNextEntry() {
        // Advances the cursor and returns the row array itself rather than a copy, so writes to it
        // change the table; returns null once no rows remain.
        if (this.hasNextEntry()) {
            index++;
            return entries[index - 1];
		}
		return null;
	}

	final boolean hasNextEntry() {
        // entries is set at construction and never reassigned in this class, so the result comes
        // down to index < total.
        if (entries != null) {
            if (index < total) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private void addEntry(int id, int x, int y) {
        // Writes at index and raises index and total together, so during buildLevel total equals
        // the number of rows written; the 130-row limit is enforced only by the array itself.
        entries[index][0] = id;
        entries[index][1] = x;
        entries[index][2] = y;

        index++;
        total++;
	}

}
