package ZalreRia;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Handles the player's key input and loads the player sprites.
 */
public final class LevelScreen {
    
    JungleRunner game;
    int state;
    int animCode;
    int prevState;
    int cooldownA;
    int cooldownB;
    int jumpFrames;
    int targetX;
    int targetY;
    int speedX;
    int speedY;
    int gravity;
    int life;
    int score;
    int distance;
    int coins;
    int baseY;
    int baseX;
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
    int maxSpeed;
    int frameSize;
    int slideLimit;
    int startLevel;
    int gapA;
    int gapB;
    int gapC;
    private int minDelay;
    private int maxDelay;
    private int delayStep;
    int enemySpawnX;
    int wallDistance;
    int stepSize;
    int bonusCount;
    int checkpointCount;
    boolean isMagnetOn;
    
    LevelScreen(JungleRunner jungleRunner) {
        game = jungleRunner;
        maxSpeed = 32;
        frameSize = 32;
        slideLimit = 65;
        startLevel = 1;
        gapA = 7;
        gapB = 7;
        gapC = 7;
        minDelay = 10;
        maxDelay = 10;
        delayStep = 6;
        enemySpawnX = 50;
        wallDistance = 140;
        stepSize = 50;
        bonusCount = 0;
    }
    
    /**
     * Loads the player and power-up images.
     */
    static void loadImages() {
        try {
            GameImages.images[4]  = Image.createImage("/jumper.png");
            GameImages.images[8]  = Image.createImage("/rambo_f.png");
            GameImages.images[16]  = Image.createImage("/die_man.png");
            GameImages.images[17] = Image.createImage("/eat_tree.png");
            GameImages.images[14]  = Image.createImage("/fruit.png");
            GameImages.images[32] = Image.createImage("/star1.png");
            GameImages.images[30] = Image.createImage("/magnet.png");
            GameImages.images[31] = Image.createImage("/hurdle_saver.png");
            GameImages.images[34] = Image.createImage("/check_post_jump.png");
            GameImages.images[35] = Image.createImage("/dynamic_enemy_freezer.png");
            GameImages.images[36] = Image.createImage("/static_enemy_freezer.png");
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
        if ((game.m_pGameThread.gameState) == 16) {
            switch (keyCode) {
            case -4:
                game.m_pGameThread.duckMode = !game.m_pGameThread.duckMode;
                cooldownA = 5;
                cooldownB= 5;
                if ((state != 1) && (state != 5)) {
                    if (state != 6) {
                        game.m_pGameThread.rolling = true;
                        jumpFrames =0;
                        prevState =state;
                        state =4;
                        if (game.m_pGameThread.duckMode) {
                            game.m_pGameThread.rolling = false;
                            state =2;
                            jumpHeight =7;
                        }
                        if (prevState == 4) {
                            animCode =104;
                        }
                    }
                }
                break;
            case -1:
                if (state != 1 && state != 5) {
                    if(state !=6) {
                        if(game.m_pGameThread.rolling) {
                            targetX =baseX + Math.abs(game.m_pGameThread.scrollOffset);
                            targetY =baseY;
                            prevState = state;
                            state = 6;
                            animCode = 102;
                            cooldownB= 5;
                            return;
                        }
                        targetX =baseX + Math.abs(game.m_pGameThread.scrollOffset);
                        targetY =baseY;
                        prevState = state;
                        state =6;
                        animCode = 102;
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
