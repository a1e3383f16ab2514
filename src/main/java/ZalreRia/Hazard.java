package ZalreRia;

import javax.microedition.lcdui.Graphics;

public final class Hazard extends Screen {
  private int frameCount = 0;
  private int stateTimer;
  private int phase;
  private boolean waiting;
  private int subPhase;
  private int animFrame;
  int enemyFrame;
  private int stripFrame;
  private int spacing = 32;

  public Hazard(int variant) {
    this.enemyFrame = 0;
    this.waiting = true;
    this.stripFrame = 0;
  }

  public final void update() {
    if (Math.abs(GameThread.m_pGameThread.scrollX + GameThread.player.width / 4) >= this.spawnX || Math.abs(GameThread.m_pGameThread.verticalScroll) >= this.spawnY) {
      this.done = true;
    }

    switch(this.kind) {
    case 12:
      this.stateTimer++;
      if (!this.waiting) {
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

  public final void paint(Graphics graphics) {
    ++this.frameCount;
    switch(this.kind) {
    case 11:
      return;
    case 12:
      if (!GameThread.m_pGameThread.isFlashing) {
        if (GameThread.m_pGameThread.frameCounter % 5 == 0) {
          if (this.animFrame < 4) {
            ++this.animFrame;
          } else {
            this.animFrame = 0;
          }
        }

        GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameImages.images[2].getHeight() - GameThread.verticalOffset, GameImages.images[2], this.animFrame * GameImages.images[2].getWidth() / 6, 0, GameImages.images[2].getWidth() / 6, GameImages.images[2].getHeight());
        return;
      }

      GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameImages.images[2].getHeight() - GameThread.verticalOffset, GameImages.images[2], 5 * GameImages.images[2].getWidth() / 6, 0, GameImages.images[2].getWidth() / 6, GameImages.images[2].getHeight());
      return;
    case 13:
      if (!GameThread.m_pGameThread.isFlashing) {
        if (GameThread.m_pGameThread.isKnockedOut) {
          if (GameThread.m_pGameThread.frameCounter % 7 == 0) {
            if (this.stripFrame < 2) {
              ++this.stripFrame;
            } else {
              this.stripFrame = 0;
            }
          }

          GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder - 18, this.spawnY - GameImages.images[17].getHeight() - GameThread.verticalOffset, GameImages.images[17], this.stripFrame * GameImages.images[17].getWidth() / 3, 0, GameImages.images[17].getWidth() / 3, GameImages.images[17].getHeight());
          return;
        }

        if (GameThread.m_pGameThread.frameCounter % 5 == 0) {
          if (this.stripFrame < 2) {
            ++this.stripFrame;
          } else {
            this.stripFrame = 0;
          }
        }

        GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder - 18, this.spawnY - GameImages.images[0].getHeight() - GameThread.verticalOffset, GameImages.images[0], this.stripFrame * GameImages.images[0].getWidth() / 3, 0, GameImages.images[0].getWidth() / 3, GameImages.images[0].getHeight());
        return;
      }

      GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameImages.images[0].getHeight() - GameThread.verticalOffset, GameImages.images[0], 0, 0, GameImages.images[0].getWidth() / 3, GameImages.images[0].getHeight());
      return;
    case 14:
      if (!GameThread.m_pGameThread.isFlashing) {
        if (GameThread.m_pGameThread.frameCounter % 10 == 0) {
          if (this.enemyFrame < 3) {
            ++this.enemyFrame;
          } else {
            this.enemyFrame = 0;
          }
        }

        GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - this.frameHeight - GameThread.verticalOffset, GameImages.images[13], this.enemyFrame * this.frameWidth, 0, this.frameWidth, this.frameHeight);
        return;
      }

      GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - this.frameHeight - GameThread.verticalOffset, GameImages.images[13], 3 * this.frameWidth, 0, this.frameWidth, this.frameHeight);
      return;
    case 15:
      graphics.drawImage(GameImages.images[25], this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameThread.verticalOffset, 0);
      return;
    case 16:
      if (!GameThread.m_pGameThread.isFlashing) {
        if (GameThread.m_pGameThread.frameCounter % 10 == 0) {
          if (this.animFrame > 0) {
            --this.animFrame;
          } else {
            this.animFrame = 2;
          }
        }

        GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameImages.images[20].getHeight() - GameThread.verticalOffset, GameImages.images[20], this.animFrame * GameImages.images[20].getWidth() / 3, 0, GameImages.images[20].getWidth() / 3, GameImages.images[20].getHeight());
        return;
      }

      GameThread.clipImage(graphics, this.spawnX - GameThread.m_pGameThread.tileRemainder, this.spawnY - GameImages.images[20].getHeight() - GameThread.verticalOffset, GameImages.images[20], 2 * GameImages.images[20].getWidth() / 3, 0, GameImages.images[20].getWidth() / 3, GameImages.images[20].getHeight());
      break;
    default:
    }
  }

  public final boolean isModal() {
    int frameW = 0;
    int frameH = 0;
    int offsetX = 0;
    int offsetY = 0;
    if (!GameThread.m_pGameThread.isFlashing) {
      switch(this.kind) {
      case 12:
        frameH = GameImages.images[2].getHeight();
        frameW = GameImages.images[2].getWidth() / 6;
        offsetY = -30;
        offsetX = -10;
        break;
      case 13:
        offsetY = -15;
        offsetX = -25;
        frameW = GameImages.images[0].getWidth() / 3;
        frameH = GameImages.images[0].getHeight();
        break;
      case 14:
        frameW = GameImages.images[13].getWidth() / 4;
        frameH = GameImages.images[13].getHeight();
        offsetX = frameW - 10;
        offsetY = 15;
        break;
      case 16:
        frameW = GameImages.images[20].getWidth() / 3;
        frameH = GameImages.images[20].getHeight();
        offsetX = -10;
        offsetY = -15;
        break;
      default:
        break;
      }
    }

    if (!GameThread.m_pGameThread.isFlashing) {
      switch(this.kind) {
      case 12:
        if (this.spawnX + offsetX <= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX + GameThread.player.width / 2 >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnY - frameH - (GameThread.player.y - GameThread.m_pGameThread.verticalScroll + GameThread.player.height) < offsetY + 0 && GameThread.player.y < this.spawnY) {
          if (!GameThread.m_pGameThread.isAlternateSkin) {
            GameThread.player.carriedX = this.spawnX + GameThread.m_pGameThread.scrollX;
            GameThread.player.carriedY = GameThread.player.y - GameThread.player.height / 2;
            return true;
          }

          if (GameThread.m_pGameThread.isAlternateSkin) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused && GameThread.player.x - GameThread.m_pGameThread.scrollX + GameThread.player.width / 2 > this.spawnX + frameW) {
          this.paused = false;
          GameThread.m_pGameThread.isAlternateSkin = false;
        }
        break;
      case 13:
        if (this.spawnX + offsetX <= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX + offsetX + GameThread.player.width / 2 >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnY - frameH - (GameThread.player.y - GameThread.m_pGameThread.verticalScroll + GameThread.player.height) < offsetY + 0 && GameThread.player.y < this.spawnY) {
          if (!GameThread.m_pGameThread.isAlternateSkin) {
            this.stripFrame = -1;
            GameThread.m_pGameThread.isKnockedOut = true;
            GameThread.m_pGameThread.isBouncing = false;
            GameThread.m_pGameThread.isEnding = false;
            GameThread.m_pGameThread.isSliding = false;
            GameThread.m_pGameThread.isDying = false;
            GameThread.player.carriedX = this.spawnX + GameThread.m_pGameThread.scrollX - GameThread.player.width / 2;
            GameThread.player.carriedY = this.spawnY - 3 * GameThread.player.height / 2;
            return true;
          }

          if (GameThread.m_pGameThread.isAlternateSkin) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused && GameThread.player.x - GameThread.m_pGameThread.scrollX + GameThread.player.width / 2 > this.spawnX + frameW) {
          this.paused = false;
          GameThread.m_pGameThread.isAlternateSkin = false;
        }
        break;
      case 14:
        if (this.spawnX + frameW / 2 >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX - 2 * this.spacing <= GameThread.player.x - GameThread.m_pGameThread.scrollX) {
          this.enemyFrame = 2;
        } else if (this.spawnX + frameW / 2 >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX - 4 * this.spacing <= GameThread.player.x - GameThread.m_pGameThread.scrollX) {
          this.enemyFrame = 1;
        }

        if (this.spawnX + offsetX >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX - GameThread.player.width / 2 <= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnY - offsetY <= GameThread.player.y + GameThread.player.height && GameThread.player.y < this.spawnY) {
          if (!GameThread.m_pGameThread.isAlternateSkin) {
            GameThread.m_pGameThread.isKnockedOut = false;
            GameThread.m_pGameThread.isBouncing = true;
            GameThread.m_pGameThread.isEnding = false;
            GameThread.m_pGameThread.isSliding = false;
            GameThread.m_pGameThread.isDying = false;
            GameThread.player.carriedX = this.spawnX + GameThread.m_pGameThread.scrollX - GameThread.player.width / 2;
            GameThread.player.carriedY = this.spawnY - 3 * GameThread.player.height / 2;
            return true;
          }

          if (GameThread.m_pGameThread.isAlternateSkin) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused) {
          this.paused = false;
          GameThread.m_pGameThread.isAlternateSkin = false;
        }
        break;
      case 16:
        if (this.spawnX + offsetX <= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnX + GameThread.player.width / 2 >= GameThread.player.x - GameThread.m_pGameThread.scrollX && this.spawnY - frameH - (GameThread.player.y - GameThread.m_pGameThread.verticalScroll + GameThread.player.height) < offsetY + 0 && GameThread.player.y < this.spawnY) {
          if (!GameThread.m_pGameThread.isAlternateSkin) {
            GameThread.m_pGameThread.isKnockedOut = false;
            GameThread.m_pGameThread.isBouncing = true;
            GameThread.m_pGameThread.isEnding = false;
            GameThread.m_pGameThread.isSliding = false;
            GameThread.m_pGameThread.isDying = false;
            GameThread.player.carriedX = this.spawnX + GameThread.m_pGameThread.scrollX;
            GameThread.player.carriedY = GameThread.player.y - GameThread.player.height / 2;
            return true;
          }

          if (GameThread.m_pGameThread.isAlternateSkin) {
            this.paused = true;
            return false;
          }
        }

        if (this.paused && GameThread.player.x - GameThread.m_pGameThread.scrollX + GameThread.player.width / 2 > this.spawnX + frameW) {
          this.paused = false;
          GameThread.m_pGameThread.isAlternateSkin = false;
        }
        break;
      default:
        break;
      }
    }

    return false;
  }
}
