/*
 * Holds the player's movement, animation and scoring state, and turns two key codes into changes
 * of that state. The constructor sets tile size, speeds and delay values. loadImages fills fixed
 * slots of the shared GameScreen.images array. onKeyPressed acts only when this object's state is
 * not 10 and the game thread's gameState is 16, then writes state, prevState, moveMode, cooldowns
 * and target positions.
 */
package ZalreRia;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Handles the player's key input and loads the player sprites.
 */
public final class LevelScreen {
    
    /**
     * onKeyPressed reads and sets fields on m_pGameThread through this reference, so it must be
     * set before any key event arrives; the constructor sets it.
     */
    JungleRunner midlet;
    int state;
    int moveMode;
    int prevState;
    int cooldownA;
    int cooldownB;
    int jumpFrames;
    int targetX;
    int groundLevel;
    int speedX;
    int speedY;
    int gravity;
    int life;
    int score;
    int distance;
    int coins;
    int posY;
    int posX;
    int jumpHeight;
    int airTime;
    int fallSpeed;
    int runSpeed;
    int hurdleCount;
    int enemyCount;
    boolean isGrounded;
    boolean isDucking;
    int offsetX;
    int offsetY;
    boolean isShielded;
    int tileWidth;
    int tileHeight;
    int jumpLimitY;
    int bgSpeed;
    int gapA;
    int gapB;
    int jumpSpeedX;
    private int minDelay;
    private int maxDelay;
    private int delayStep;
    int maxScreenX;
    int wallDistance;
    int stepSize;
    int bonusCount;
    int checkpointCount;
    boolean isMagnetOn;
    int frameWidth, frameHeight, bodyHeight;
    int frame, frameCount, lastFrame, runFrame, animTick;
    int animMode, defaultAnimMode;
    int deathX, deathY, deathOffsetX, deathOffsetY, deathTimer, deathFrame;
    int rewindX, readyTimer, dropY, spawnColumn, apexDelay;
    int scrollTopY, scrollBottomY;
    boolean invincible, blinkOn, visible, flickering;
    
    /**
     * Only the fields listed here get values; every other counter, position and flag starts at 0
     * or false.
     */
    LevelScreen(JungleRunner jungleRunner) {
        midlet = jungleRunner;
        tileWidth = 32;
        tileHeight = 32;
        jumpLimitY = 65;
        bgSpeed = 1;
        speedX = 7;
        speedY = 7;
        jumpSpeedX = 7;
        minDelay = 10;
        maxDelay = 10;
        delayStep = 6;
        maxScreenX = 50;
        wallDistance = 140;
        stepSize = 50;
        bonusCount = 0;
    }
    
    /**
     * Loads the player and power-up images.
     */
    static void loadImages() {
        // Each image goes into a fixed index of GameScreen.images, so that array must already
        // exist and hold index 36. The loads run in order, so an IOException ends the method and
        // every later slot keeps its old value.
        try {
            GameScreen.images[4]  = Image.createImage("/jumper.png");
            GameScreen.images[8]  = Image.createImage("/rambo_f.png");
            GameScreen.images[16]  = Image.createImage("/die_man.png");
            GameScreen.images[17] = Image.createImage("/eat_tree.png");
            GameScreen.images[14]  = Image.createImage("/fruit.png");
            GameScreen.images[32] = Image.createImage("/star1.png");
            GameScreen.images[30] = Image.createImage("/magnet.png");
            GameScreen.images[31] = Image.createImage("/hurdle_saver.png");
            GameScreen.images[34] = Image.createImage("/check_post_jump.png");
            GameScreen.images[35] = Image.createImage("/dynamic_enemy_freezer.png");
            GameScreen.images[36] = Image.createImage("/static_enemy_freezer.png");
        } catch (IOException ioexception) {
            System.out.println("");
        }
    }
    
    /**
     * Handle keyboard press
     */
    final void onKeyPressed(int keyCode) {
        if(state==10)
            return;
        
        // Keys are only handled while the game thread is in state 16
        if ((midlet.m_pGameThread.gameState) == 16) {
            switch (keyCode) {
            // standStill and both cooldowns change before the state check, so states 1, 5 and 6
            // still flip standStill while their state stays the same.
            case -4:
                midlet.m_pGameThread.standStill = !midlet.m_pGameThread.standStill;
                cooldownA = 5;
                cooldownB= 5;
                if ((state != 1) && (state != 5)) {
                    if (state != 6) {
                        midlet.m_pGameThread.isRunning = true;
                        jumpFrames =0;
                        prevState =state;
                        // For example, from state 3 with standStill false, the toggle makes
                        // standStill true, so state passes through 4 and ends at 2 with isRunning
                        // false. The next press flips standStill back and leaves state at 4.
                        state =4;
                        if (midlet.m_pGameThread.standStill) {
                            midlet.m_pGameThread.isRunning = false;
                            state =2;
                            jumpHeight =7;
                        }
                        // prevState holds the state from before this press, so moveMode becomes
                        // 104 only when the key arrives in state 4, even if standStill then moves
                        // state to 2.
                        if (prevState == 4) {
                            moveMode =104;
                        }
                    }
                }
                break;
            case -1:
                if (state != 1 && state != 5) {
                    if(state !=6) {
                        if(midlet.m_pGameThread.isRunning) {
                            // Adds the absolute scroll offset to the screen X, so posX 40 with
                            // scrollX -120 gives targetX 160; groundLevel keeps the current posY
                            // for the move that state 6 starts.
                            targetX =posX + Math.abs(midlet.m_pGameThread.scrollX);
                            groundLevel =posY;
                            prevState = state;
                            state = 6;
                            moveMode = 102;
                            cooldownB= 5;
                            return;
                        }
                        targetX =posX + Math.abs(midlet.m_pGameThread.scrollX);
                        groundLevel =posY;
                        prevState = state;
                        state =6;
                        moveMode = 102;
                        cooldownB= 5;
                    }
                }
                break;
            default:
                break;
            }
        }
    }
}
