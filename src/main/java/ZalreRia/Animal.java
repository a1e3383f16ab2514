/*
 * Moves, animates and collision-tests one sprite that steps left across a grid of 32-pixel cells,
 * drawing one frame of a horizontal image strip chosen by kind. The constructor loads the shared
 * images into GameScreen.images and leaves kind 0, for which update, paint and hitsHero do
 * nothing. spawn must then set the kind, the position and the frame size taken from those images.
 * Each update calls stepAlongGrid to pick a move state from isPassable tests and then applies that
 * move, while paint advances paintTicks, which update reads to pace frame changes.
 */
package ZalreRia;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animal extends Screen {
  /**
   * Counts paint calls; spawn starts it at 150, and update tests it modulo 2, 3 or 4 to decide on
   * which ticks a frame advances.
   */
  private int paintTicks = 0;
  /**
   * Horizontal step per update: -3 moves the sprite 3 pixels left in every moving state.
   */
  private int speedX2;
  /**
   * Vertical step per update: subtracted while a jump rises, added while it descends or the sprite
   * falls.
   */
  private int speedY2;
  private int cooldown;
  /**
   * Cell size in pixels; positions are divided by these to get the column and row passed to
   * isPassable.
   */
  private int cellHeight;
  private int cellWidth;
  /**
   * Counts down the rising part of a jump (move state 1).
   */
  private int stepsLeft;
  /**
   * Frame index into the six-frame strip drawn for kind 2.
   */
  private int frame2;
  /**
   * Frame index 0..2 into the three-frame strips drawn for kinds 3 to 8.
   */
  private int stripFrame;

  /**
   * Chooses the move state from the grid: it retires a sprite that has sunk past nine rows,
   * otherwise tests the current cell, then the one below, together with the cell one step back, to
   * start a jump (state 1), walk with y snapped to a row (state 4) or fall (state 5).
   */
  private void stepAlongGrid() {
    // With 32-pixel cells, any y over 288 finishes the sprite and parks it at -1,-1.
    if (this.screenHeight > this.cellHeight * 9) {
      this.done = true;
      this.screenWidth = -1;
      this.screenHeight = -1;
    }

    // A parked sprite only waits for spawnX plus scrollX to drop under 30 before it is marked
    // done.
    if (this.screenWidth == -1 && this.screenHeight == -1) {
      if (this.spawnX + game.m_pGameThread.scrollX < 30) {
        this.done = true;
      }

    } else {
      // Grid cells at the current position, one row below and one step back.
      int row = this.screenHeight / this.cellHeight;
      int nextRow = this.screenHeight / this.cellHeight + 1;
      // Example: x=100, y=70 gives row 2, nextRow 3, column 3 and backColumn 95/32 = 2; division
      // truncates toward zero, so x=-10 still gives backColumn 0, not -1.
      int backColumn = (this.screenWidth - 5) / this.cellWidth;
      int column = this.screenWidth / this.cellWidth;
      // When column or row is negative, no cell is queried and the move state is left unchanged.
      if (column >= 0 && row >= 0) {
        if (game.m_pGameThread.isPassable(column, row)) {
          if (backColumn >= 0 && row >= 0) {
            // A back cell that fails isPassable starts a jump: rising phase 102, stepsLeft 5,
            // frame2 reset.
            if (!game.m_pGameThread.isPassable(backColumn, row)) {
              this.frame2 = 0;
              this.moveState = 1;
              this.jumpPhase = 102;
              this.stepsLeft = 5;
            } else {
              this.moveState = 4;
              // Snaps y to the top of the row, e.g. 70 becomes 64 at row 2.
              this.screenHeight = row * this.cellHeight;
            }
          } else if (this.moveState != 1) {
            this.frame2 = 0;
            this.moveState = 5;
          }
        } else if (game.m_pGameThread.isPassable(column, nextRow)) {
          if (backColumn >= 0 && nextRow >= 0) {
            if (!game.m_pGameThread.isPassable(backColumn, nextRow)) {
              this.frame2 = 0;
              this.moveState = 1;
              this.jumpPhase = 102;
              this.stepsLeft = 5;
            } else {
              this.moveState = 4;
              this.screenHeight = nextRow * this.cellHeight;
            }
          } else if (this.moveState != 1) {
            this.frame2 = 0;
            this.moveState = 5;
          }
        }

      }
    }
  }

  public Animal(int type, int startX, int startY) {
    this.screenWidth = -1;
    this.screenHeight = -1;
    this.paintTicks = 0;
    this.moveState = 8;
    this.jumpPhase = 0;

    // If a load throws IOException, the trace is printed and the slots after the failing one keep
    // whatever they held before.
    try {
      GameScreen.images[0] = Image.createImage("/tree.png");
      GameScreen.images[1] = Image.createImage("/pasha.png");
      GameScreen.images[15] = Image.createImage("/enemy_3-strip.png");
      GameScreen.images[18] = Image.createImage("/tiger_3-strip_.png");
      GameScreen.images[19] = Image.createImage("/animal.png");
      GameScreen.images[23] = Image.createImage("/snake.png");
      GameScreen.images[21] = Image.createImage("/cow.png");
      GameScreen.images[22] = Image.createImage("/rhino.png");
      GameScreen.images[13] = Image.createImage("/enemy_1.png");
      GameScreen.images[2] = Image.createImage("/fire_up.png");
      GameScreen.images[20] = Image.createImage("/champange1.png");
    } catch (IOException e) {
      System.out.println("");
      e.printStackTrace();
    }

    // Frame size stays 0 until spawn measures the chosen strip.
    this.frameWidth = 0;
    this.frameHeight = 0;
    this.cellWidth = 32;
    this.cellHeight = 32;
    this.speedX2 = -3;
    this.speedY2 = 5;
    this.spawnX = 0;
    this.spawnY = 0;
    this.stripFrame = 0;
    this.paintTicks = 0;
    this.kind = 0;
    this.cooldown = 400;
  }

  /**
   * Runs for kinds 2 to 8 unless dynamicFreezerOn is set. Each step runs stepAlongGrid first, then
   * parks the sprite if it has left the view, then moves it by the current state.
   */
  public final void update() {
    switch(this.kind) {
    case 2:
      if (!game.m_pGameThread.dynamicFreezerOn) {
        this.stepAlongGrid();
        // The view test uses x minus |scrollX|, which must stay between -frameWidth and
        // canvasWidth; outside that range the sprite is parked with state -1 and this update ends.
        if (this.screenWidth != -1 && (this.screenWidth - Math.abs(game.m_pGameThread.scrollX) > game.m_pGameThread.canvasWidth || this.screenWidth - Math.abs(game.m_pGameThread.scrollX) < -this.frameWidth)) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          this.paintTicks = 0;
          this.moveState = -1;
          break;
        }

        switch(this.moveState) {
        case 1:
          // During phase 102, y rises 5 per update while stepsLeft counts down from 5 and passes
          // -1 on the seventh update (35 pixels up); phase 103 then descends 5 per update.
          // stepAlongGrid can restart the climb by resetting stepsLeft.
          if (this.jumpPhase == 102) {
            this.screenHeight -= this.speedY2;
            --this.stepsLeft;
            if (this.stepsLeft < -1) {
              this.jumpPhase = 103;
            }
          } else {
            this.screenHeight += this.speedY2;
          }

          this.screenWidth += this.speedX2;
          break;
        case 4:
          // frame2 advances once every 4 paint ticks and wraps at 6, so 5 becomes 0.
          if (this.paintTicks % 4 == 0) {
            ++this.frame2;
            this.frame2 %= 6;
          }

          this.screenWidth += this.speedX2;
          break;
        case 5:
          // Frame 1 is held while the sprite drops 5 and moves 3 left each update.
          this.frame2 = 1;
          this.screenHeight += this.speedY2;
          this.screenWidth += this.speedX2;
          break;
        default:
          break;
        }
      }
      break;
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
      if (!game.m_pGameThread.dynamicFreezerOn) {
        this.stepAlongGrid();
        if (this.screenWidth != -1 && (this.screenWidth - Math.abs(game.m_pGameThread.scrollX) > game.m_pGameThread.canvasWidth || this.screenWidth - Math.abs(game.m_pGameThread.scrollX) < -this.frameWidth)) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          this.paintTicks = 0;
          this.moveState = -1;
          return;
        }

        switch(this.moveState) {
        case 1:
          if (this.jumpPhase == 102) {
            this.screenHeight -= this.speedY2;
            --this.stepsLeft;
            if (this.stepsLeft < -1) {
              this.jumpPhase = 103;
            }
          } else {
            this.screenHeight += this.speedY2;
          }

          this.screenWidth += this.speedX2;
          return;
        case 4:
          // Kind 3 steps forward 0,1,2,0 every 2 ticks; kinds 4 to 8 step backward 2,1,0,2 every
          // 4, 2, 3, 3 and 2 ticks respectively.
          switch(this.kind) {
          case 3:
            if (this.paintTicks % 2 == 0) {
              if (this.stripFrame < 2) {
                ++this.stripFrame;
              } else {
                this.stripFrame = 0;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          case 4:
            if (this.paintTicks % 4 == 0) {
              if (this.stripFrame > 0) {
                --this.stripFrame;
              } else {
                this.stripFrame = 2;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          case 5:
            if (this.paintTicks % 2 == 0) {
              if (this.stripFrame > 0) {
                --this.stripFrame;
              } else {
                this.stripFrame = 2;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          case 6:
            if (this.paintTicks % 3 == 0) {
              if (this.stripFrame > 0) {
                --this.stripFrame;
              } else {
                this.stripFrame = 2;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          case 7:
            if (this.paintTicks % 3 == 0) {
              if (this.stripFrame > 0) {
                --this.stripFrame;
              } else {
                this.stripFrame = 2;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          case 8:
            if (this.paintTicks % 2 == 0) {
              if (this.stripFrame > 0) {
                --this.stripFrame;
              } else {
                this.stripFrame = 2;
              }
            }

            this.screenWidth += this.speedX2;
            break;
          default:
            break;
          }
          return;
        case 5:
          // Only frame2 changes here, and paint draws it only for kind 2, so these kinds keep
          // their last stripFrame while falling.
          this.frame2 = 1;
          this.screenHeight += this.speedY2;
          this.screenWidth += this.speedX2;
          break;
        default:
          break;
        }
      }
      break;
    default:
    }
  }

  /**
   * Draws the current frame with its bottom edge at y, shifted by tileRemainder and screenOffsetY;
   * the source x is the frame index times frameWidth. Because paintTicks counts here, update's
   * animation pace follows paint calls.
   */
  public final void paint(Graphics graphics) {
    ++this.paintTicks;
    switch(this.kind) {
    case 2:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[1], this.frame2 * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      break;
    case 3:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[15], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 4:
      // Kind 4 is drawn 10 pixels lower than the other kinds.
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY + 10 - this.frameHeight, GameScreen.images[18], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 5:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[19], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 6:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[21], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 7:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[22], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 8:
      game.clipImage(graphics, this.screenWidth - game.m_pGameThread.tileRemainder, this.screenHeight - game.screenOffsetY - this.frameHeight, GameScreen.images[23], this.stripFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    default:
    }
  }

  /**
   * Returns true on overlap with useAltSprite off, after setting isEnding, isBouncing and deathY.
   * With useAltSprite on, the contact only sets paused; the next call without contact clears
   * paused and useAltSprite, so the alternate sprite covers one contact.
   */
  public final boolean hitsHero() {
    switch(this.kind) {
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
      int playerWidth = 0;
      int hitLeft = 0;
      int hitTop = 0;
      int hitRight = 0;
      switch(this.kind) {
      case 2:
        // For every kind, a set isComplete parks this sprite and clears the shared flag, so this
        // call consumes it.
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        // Hit edges are insets from the frame, e.g. x=200, y=160 and a 60x50 frame give left 230,
        // top 120, right 252.
        hitLeft = this.screenWidth + 30;
        hitTop = this.screenHeight - this.frameHeight + 10;
        hitRight = this.screenWidth + this.frameWidth - 8;
        break;
      case 3:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        hitLeft = this.screenWidth + 35;
        hitTop = this.screenHeight - this.frameHeight + 25;
        hitRight = this.screenWidth + this.frameWidth - 60;
        break;
      case 4:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        hitLeft = this.screenWidth + 50;
        hitTop = this.screenHeight - this.frameHeight + 15;
        hitRight = this.screenWidth + this.frameWidth - 80;
        break;
      case 5:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        hitLeft = this.screenWidth + 40;
        hitTop = this.screenHeight - this.frameHeight + 5;
        hitRight = this.screenWidth + this.frameWidth - 40;
        break;
      case 6:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        hitLeft = this.screenWidth + 35;
        hitTop = this.screenHeight - this.frameHeight + 20;
        hitRight = this.screenWidth + this.frameWidth - 25;
        break;
      case 7:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        hitLeft = this.screenWidth + 30;
        hitTop = this.screenHeight - this.frameHeight + 5;
        hitRight = this.screenWidth + this.frameWidth - 10;
        break;
      case 8:
        if (game.m_pGameThread.isComplete) {
          this.screenWidth = -1;
          this.screenHeight = -1;
          game.m_pGameThread.isComplete = false;
        }

        // Kind 8 takes its left edge and top from the middle of the frame rather than fixed
        // insets.
        hitLeft = this.screenWidth + this.frameWidth / 2;
        hitTop = this.screenHeight - this.frameHeight / 2;
        hitRight = this.screenWidth + this.frameWidth - 50;
        break;
      default:
        break;
      }

      // Any state outside both lists leaves playerWidth 0, so the hero is tested as a single x.
      switch(game.levelScreen.state) {
      case 1:
      case 6:
      case 9:
        playerWidth = game.levelScreen.frameWidth;
        break;
      case 2:
      case 3:
      case 4:
      case 5:
      case 8:
        playerWidth = game.levelScreen.frameWidth;
        break;
      default:
        break;
      }

      // Overlap holds when a hit edge lies strictly inside the hero's span (posX - scrollX plus
      // playerWidth) or the hero's right edge lies between the hit edges, and the hit top lies
      // strictly between posY and posY plus this sprite's frameHeight.
      if ((hitLeft > game.levelScreen.posX - game.m_pGameThread.scrollX && hitLeft < game.levelScreen.posX - game.m_pGameThread.scrollX + playerWidth || game.levelScreen.posX - game.m_pGameThread.scrollX + playerWidth > hitLeft && game.levelScreen.posX - game.m_pGameThread.scrollX + playerWidth < hitRight || hitRight > game.levelScreen.posX - game.m_pGameThread.scrollX && hitRight < game.levelScreen.posX - game.m_pGameThread.scrollX + playerWidth) && game.levelScreen.posY + this.frameHeight > hitTop && game.levelScreen.posY < hitTop) {
        if (!game.m_pGameThread.useAltSprite) {
          game.m_pGameThread.isEnding = true;
          game.m_pGameThread.isBouncing = true;
          game.levelScreen.deathY = game.levelScreen.posY;
          return true;
        }

        if (game.m_pGameThread.useAltSprite) {
          this.paused = true;
          return false;
        }
      }

      if (this.paused) {
        this.paused = false;
        game.m_pGameThread.useAltSprite = false;
      }
      break;
    default:
      break;
    }

    return false;
  }

  /**
   * Places the sprite, resets speeds and kind, and splits the strip width into 6 frames for kind 2
   * or 3 for kinds 3 to 8, with frameHeight the full strip height; e.g. a 180-pixel strip gives
   * 60-pixel frames. The constructor must already have filled the image slots.
   */
  public final void spawn(int kind, int x, int y) {
    this.spawnX = x;
    this.spawnY = y;
    this.paintTicks = 0;
    this.done = false;
    this.kind = kind;
    this.screenWidth = x;
    this.screenHeight = y;
    this.speedX2 = -3;
    this.speedY2 = 5;
    this.cooldown = 150;
    this.paintTicks = this.cooldown;
    switch(kind) {
    case 2:
      this.frameWidth = GameScreen.images[1].getWidth() / 6;
      this.frameHeight = GameScreen.images[1].getHeight();
      return;
    case 3:
      this.frameWidth = GameScreen.images[15].getWidth() / 3;
      this.frameHeight = GameScreen.images[15].getHeight();
      return;
    case 4:
      this.frameWidth = GameScreen.images[18].getWidth() / 3;
      this.frameHeight = GameScreen.images[18].getHeight();
      return;
    case 5:
      this.frameWidth = GameScreen.images[19].getWidth() / 3;
      this.frameHeight = GameScreen.images[19].getHeight();
      return;
    case 6:
      this.frameWidth = GameScreen.images[21].getWidth() / 3;
      this.frameHeight = GameScreen.images[21].getHeight();
      return;
    case 7:
      this.frameWidth = GameScreen.images[22].getWidth() / 3;
      this.frameHeight = GameScreen.images[22].getHeight();
      return;
    case 8:
      this.frameWidth = GameScreen.images[23].getWidth() / 3;
      this.frameHeight = GameScreen.images[23].getHeight();
      break;
    default:
    }
  }
}
