/*
 * Draws and collision-tests one stationary hazard at spawnX, spawnY, chosen by kind, using strips
 * from GameScreen.images. update marks it done once the scroll passes its spawn point and runs a
 * start delay for kind 12. paint steps each kind's frame on the shared frameCounter and shows a
 * fixed frame while staticFreezerOn is set. hitsHero compares the hero's levelScreen position,
 * corrected by the scroll, with a per-kind zone; a hit stores death coordinates unless
 * useAltSprite absorbs it.
 */
package ZalreRia;

import javax.microedition.lcdui.Graphics;

public final class Hazard extends Screen {
  private int frameCount = 0;
  /**
   * Counts update calls for kind 12; it is never reset, so waiting can end only once, at 15.
   */
  private int stateTimer;
  private int phase;
  private boolean waiting;
  private int subPhase;
  private int animFrame;
  /**
   * Frame 0..3 for kind 14: paint cycles it, and hitsHero overrides it with 1 or 2 as the hero
   * nears.
   */
  int enemyFrame;
  private int stripFrame;
  /**
   * Pixel unit for kind 14's approach bands: 2 and 4 units give 64 and 128.
   */
  private int spacing = 32;

  public Hazard(int variant) {
    this.enemyFrame = 0;
    this.waiting = true;
    this.stripFrame = 0;
  }

  public final void update() {
    // Done once the absolute horizontal scroll, shifted by a quarter of the hero frame width,
    // reaches spawnX, or the absolute vertical scroll reaches spawnY.
    if (Math.abs(game.m_pGameThread.scrollX + game.levelScreen.frameWidth / 4) >= this.spawnX || Math.abs(game.m_pGameThread.scrollY) >= this.spawnY) {
      this.done = true;
    }

    switch(this.kind) {
    case 12:
      this.stateTimer++;
      if (!this.waiting) {
        // After the delay, phase cycles 0..3 and subPhase 0..2, one step per update.
        ++this.phase;
        ++this.subPhase;
        this.subPhase %= 3;
        this.phase %= 4;
        return;
      }

      // Starts animating after a short delay.
      if (this.stateTimer == 15) {
        this.phase = 0;
        this.waiting = false;
      }
    default:
    }
  }

  /**
   * Frames follow the shared frameCounter, so hazards of one kind change frame together; most
   * kinds are drawn with their bottom at spawnY.
   */
  public final void paint(Graphics graphics) {
    ++this.frameCount;
    switch(this.kind) {
    case 11:
      return;
    case 12:
      if (!game.m_pGameThread.staticFreezerOn) {
        if (game.m_pGameThread.frameCounter % 5 == 0) {
          // The six-frame strip cycles only 0..4, one step per 5 counter values, so frame 5
          // appears only while frozen. Source x is frame*width/6, e.g. width 300 and frame 3 give
          // 150.
          if (this.animFrame < 4) {
            ++this.animFrame;
          } else {
            this.animFrame = 0;
          }
        }

        game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - GameScreen.images[2].getHeight() - game.screenOffsetY, GameScreen.images[2], this.animFrame * GameScreen.images[2].getWidth() / 6, 0, GameScreen.images[2].getWidth() / 6, GameScreen.images[2].getHeight());
        return;
      }

      game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - GameScreen.images[2].getHeight() - game.screenOffsetY, GameScreen.images[2], 5 * GameScreen.images[2].getWidth() / 6, 0, GameScreen.images[2].getWidth() / 6, GameScreen.images[2].getHeight());
      return;
    case 13:
      if (!game.m_pGameThread.staticFreezerOn) {
        // After a knockout hit, this kind draws the strip in slot 17 and steps every 7 counter
        // values; both strips sit 18 pixels left of spawnX.
        if (game.m_pGameThread.isKnockedOut) {
          if (game.m_pGameThread.frameCounter % 7 == 0) {
            if (this.stripFrame < 2) {
              ++this.stripFrame;
            } else {
              this.stripFrame = 0;
            }
          }

          game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder - 18, this.spawnY - GameScreen.images[17].getHeight() - game.screenOffsetY, GameScreen.images[17], this.stripFrame * GameScreen.images[17].getWidth() / 3, 0, GameScreen.images[17].getWidth() / 3, GameScreen.images[17].getHeight());
          return;
        }

        if (game.m_pGameThread.frameCounter % 5 == 0) {
          if (this.stripFrame < 2) {
            ++this.stripFrame;
          } else {
            this.stripFrame = 0;
          }
        }

        game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder - 18, this.spawnY - GameScreen.images[0].getHeight() - game.screenOffsetY, GameScreen.images[0], this.stripFrame * GameScreen.images[0].getWidth() / 3, 0, GameScreen.images[0].getWidth() / 3, GameScreen.images[0].getHeight());
        return;
      }

      game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder - 18, this.spawnY - GameScreen.images[0].getHeight() - game.screenOffsetY, GameScreen.images[0], 0, 0, GameScreen.images[0].getWidth() / 3, GameScreen.images[0].getHeight());
      return;
    case 14:
      if (!game.m_pGameThread.staticFreezerOn) {
        // Cycles 0..3 every 10 counter values using the inherited frame size; frozen, it shows
        // frame 3.
        if (game.m_pGameThread.frameCounter % 10 == 0) {
          if (this.enemyFrame < 3) {
            ++this.enemyFrame;
          } else {
            this.enemyFrame = 0;
          }
        }

        game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - this.frameHeight - game.screenOffsetY, GameScreen.images[13], this.enemyFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
        return;
      }

      game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - this.frameHeight - game.screenOffsetY, GameScreen.images[13], 3 * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 15:
      // Anchored by its top-left corner at spawnY rather than its bottom, and never
      // collision-tested.
      graphics.drawImage(GameScreen.images[25], this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - game.screenOffsetY, 0);
      return;
    case 16:
      if (!game.m_pGameThread.staticFreezerOn) {
        if (game.m_pGameThread.frameCounter % 10 == 0) {
          // Steps backward 2,1,0 every 10 counter values; frozen, it shows frame 2.
          if (this.animFrame > 0) {
            --this.animFrame;
          } else {
            this.animFrame = 2;
          }
        }

        game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - GameScreen.images[20].getHeight() - game.screenOffsetY, GameScreen.images[20], this.animFrame * GameScreen.images[20].getWidth() / 3, 0, GameScreen.images[20].getWidth() / 3, GameScreen.images[20].getHeight());
        return;
      }

      game.clipImage(graphics, this.spawnX - game.m_pGameThread.tileRemainder, this.spawnY - GameScreen.images[20].getHeight() - game.screenOffsetY, GameScreen.images[20], 2 * GameScreen.images[20].getWidth() / 3, 0, GameScreen.images[20].getWidth() / 3, GameScreen.images[20].getHeight());
      break;
    default:
    }
  }

  /**
   * Handles kinds 12, 13, 14 and 16; a hit with useAltSprite on sets paused and returns false.
   * While staticFreezerOn is set, nothing is measured and the result is false.
   */
  public final boolean hitsHero() {
    int frameW = 0;
    int frameH = 0;
    int offsetX = 0;
    int offsetY = 0;
    if (!game.m_pGameThread.staticFreezerOn) {
      switch(this.kind) {
      case 12:
        frameH = GameScreen.images[2].getHeight();
        frameW = GameScreen.images[2].getWidth() / 6;
        offsetY = -30;
        offsetX = -10;
        break;
      case 13:
        offsetY = -15;
        offsetX = -25;
        frameW = GameScreen.images[0].getWidth() / 3;
        frameH = GameScreen.images[0].getHeight();
        break;
      case 14:
        frameW = GameScreen.images[13].getWidth() / 4;
        frameH = GameScreen.images[13].getHeight();
        // The zone reaches frameW - 10 to the right of spawnX, and offsetY 15 lets the hero bottom
        // hit from 15 pixels above spawnY.
        offsetX = frameW - 10;
        offsetY = 15;
        break;
      case 16:
        frameW = GameScreen.images[20].getWidth() / 3;
        frameH = GameScreen.images[20].getHeight();
        offsetX = -10;
        offsetY = -15;
        break;
      default:
        break;
      }
    }

    if (!game.m_pGameThread.staticFreezerOn) {
      switch(this.kind) {
      case 12:
        // The hero's scrolled x must lie between spawnX + offsetX and spawnX plus half the hero
        // width, and its scrolled bottom must sit more than 30 pixels below the hazard top while
        // posY stays above spawnY; e.g. spawnY 200 and frameH 60 need a bottom past 170.
        if (this.spawnX + offsetX <= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX + game.levelScreen.frameWidth / 2 >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnY - frameH - (game.levelScreen.posY - game.m_pGameThread.scrollY + game.levelScreen.frameHeight) < offsetY && game.levelScreen.posY < this.spawnY) {
          if (!game.m_pGameThread.useAltSprite) {
            game.levelScreen.deathX = this.spawnX + game.m_pGameThread.scrollX;
            game.levelScreen.deathY = game.levelScreen.posY - game.levelScreen.frameHeight / 2;
            return true;
          }

          if (game.m_pGameThread.useAltSprite) {
            this.paused = true;
            return false;
          }
        }

        // paused clears only once the hero's centre passes the frame's right edge, so useAltSprite
        // stays on for the whole pass.
        if (this.paused && game.levelScreen.posX - game.m_pGameThread.scrollX + game.levelScreen.frameWidth / 2 > this.spawnX + frameW) {
          this.paused = false;
          game.m_pGameThread.useAltSprite = false;
        }
        break;
      case 13:
        if (this.spawnX + offsetX <= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX + offsetX + game.levelScreen.frameWidth / 2 >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnY - frameH - (game.levelScreen.posY - game.m_pGameThread.scrollY + game.levelScreen.frameHeight) < offsetY && game.levelScreen.posY < this.spawnY) {
          if (!game.m_pGameThread.useAltSprite) {
            // -1 restarts the knockout strip, since the next advance in paint lifts it to 0; this
            // kind also sets isKnockedOut and clears the other hero flags.
            this.stripFrame = -1;
            game.m_pGameThread.isKnockedOut = true;
            game.m_pGameThread.isBouncing = false;
            game.m_pGameThread.isEnding = false;
            game.m_pGameThread.isSliding = false;
            game.m_pGameThread.isDying = false;
            // Death point: half a hero width left of spawnX in scrolled terms, and one and a half
            // hero heights above spawnY.
            game.levelScreen.deathX = this.spawnX + game.m_pGameThread.scrollX - game.levelScreen.frameWidth / 2;
            game.levelScreen.deathY = this.spawnY - 3 * game.levelScreen.frameHeight / 2;
            return true;
          }

          if (game.m_pGameThread.useAltSprite) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused && game.levelScreen.posX - game.m_pGameThread.scrollX + game.levelScreen.frameWidth / 2 > this.spawnX + frameW) {
          this.paused = false;
          game.m_pGameThread.useAltSprite = false;
        }
        break;
      case 14:
        // Approach bands: with spawnX 500, hero x 450 lies within 64 pixels and gives frame 2,
        // while 420 lies only within 128 and gives frame 1.
        if (this.spawnX + frameW / 2 >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX - 2 * this.spacing <= game.levelScreen.posX - game.m_pGameThread.scrollX) {
          this.enemyFrame = 2;
        } else if (this.spawnX + frameW / 2 >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX - 4 * this.spacing <= game.levelScreen.posX - game.m_pGameThread.scrollX) {
          this.enemyFrame = 1;
        }

        // The zone runs from half a hero width left of spawnX to spawnX + offsetX, and this test
        // reads posY without scrollY.
        if (this.spawnX + offsetX >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX - game.levelScreen.frameWidth / 2 <= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnY - offsetY <= game.levelScreen.posY + game.levelScreen.frameHeight && game.levelScreen.posY < this.spawnY) {
          if (!game.m_pGameThread.useAltSprite) {
            game.m_pGameThread.isKnockedOut = false;
            game.m_pGameThread.isBouncing = true;
            game.m_pGameThread.isEnding = false;
            game.m_pGameThread.isSliding = false;
            game.m_pGameThread.isDying = false;
            game.levelScreen.deathX = this.spawnX + game.m_pGameThread.scrollX - game.levelScreen.frameWidth / 2;
            game.levelScreen.deathY = this.spawnY - 3 * game.levelScreen.frameHeight / 2;
            return true;
          }

          if (game.m_pGameThread.useAltSprite) {
            this.paused = true;
            return false;
          }
        }

        // Unlike the other kinds, paused clears on any call without contact.
        if (this.paused) {
          this.paused = false;
          game.m_pGameThread.useAltSprite = false;
        }
        break;
      case 16:
        // Same zone as kind 12, but a hit also sets isBouncing and clears the other hero flags.
        if (this.spawnX + offsetX <= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnX + game.levelScreen.frameWidth / 2 >= game.levelScreen.posX - game.m_pGameThread.scrollX && this.spawnY - frameH - (game.levelScreen.posY - game.m_pGameThread.scrollY + game.levelScreen.frameHeight) < offsetY && game.levelScreen.posY < this.spawnY) {
          if (!game.m_pGameThread.useAltSprite) {
            game.m_pGameThread.isKnockedOut = false;
            game.m_pGameThread.isBouncing = true;
            game.m_pGameThread.isEnding = false;
            game.m_pGameThread.isSliding = false;
            game.m_pGameThread.isDying = false;
            game.levelScreen.deathX = this.spawnX + game.m_pGameThread.scrollX;
            game.levelScreen.deathY = game.levelScreen.posY - game.levelScreen.frameHeight / 2;
            return true;
          }

          if (game.m_pGameThread.useAltSprite) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused && game.levelScreen.posX - game.m_pGameThread.scrollX + game.levelScreen.frameWidth / 2 > this.spawnX + frameW) {
          this.paused = false;
          game.m_pGameThread.useAltSprite = false;
        }
        break;
      default:
        break;
      }
    }

    return false;
  }
}
