/*
 * Draws and drives the game's menu screens on a full-screen MIDP Canvas: the main and pause menus,
 * the info submenu, high scores, About, the game-over and level-complete menus, the level grid,
 * and the shop and upgrade screens. The static JungleRunner.m_eState decides what paint builds and
 * draws and how each key or pointer event is handled. Each frame, paint rebuilds the item labels,
 * sets itemLimit and visibleRows, and fixes the visible window with clampWindow or pageToSelection
 * before drawMenu or drawLevelGrid renders it. Pointer and command handlers mostly turn taps and
 * drags into keyPressed calls with soft-key or direction codes, and keyPressed carries out the
 * state changes. Purchases go through buyUpgrade, which moves to a confirm or shortfall dialog
 * state; that state's text is put into the game's text canvas and drawPausePanel draws it over the
 * list.
 */
package ZalreRia;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the list window (firstVisible to endVisible), the selection and the drag state between
 * frames, while the row labels themselves are rebuilt on every paint from the current state.
 */
public final class MenuCanvas extends Canvas implements CommandListener {
    
    /**
     * Starts as an EXIT command that is never added to the screen; only on touch devices is it
     * replaced and attached, and commandAction then turns it into the same right-soft-key code
     * that keyPressed handles.
     */
    private Command backCommand;//Back command (replaced by a BACK type command on touch devices)
    //Stores images shared by the menu screens
    public static Image[] images = new Image[50];
    private Image buttons;//Stors menu button
    private Image board;//Stores menu board (rectangular one of menu)
    private Image aboutImage;//Stors About screen image
    private Image arrowImage;//Stores arrow image
    Image selectImage;//Stores Select image 
    Image backImage;//Stores back image
    //stores last pointer press coordinates from screen
    int pointerDownX, pointerDownY;//Stores pointer(mouse pressed) initiated at X position & Y position
    boolean dragged;//Stores weather pointer was dragged in menu or not
    /**
     * Offset of the touched row or cell from firstVisible, computed by the pointer handlers and
     * then added back to firstVisible to give an absolute selection.
     */
    private int pointerIndex;
    /**
     * Set by paint for each state before the window is clamped; list and grid selections are
     * wrapped or clamped into 0 to itemLimit - 1, and drawMenu indexes itemLabels and the
     * UpgradeData tables within that range.
     */
    private int itemLimit; //Stores total no. of items like in shop 3 
    /**
     * Absolute index into the whole list or level grid, not into the visible page; keyPressed
     * usually resets it when it changes state, so the next screen starts on a known row.
     */
    public int selected; //Stores current selected index of MenuCanvas
    private JungleRunner game; //MenuCanvas internally uses JungleRunner default
    /**
     * Refilled from index 0 on every paint because paint zeroes labelCount first; the twenty slots
     * limit how many labels one state may add.
     */
    private String[] itemLabels = new String[20];//Stores array list of menu items (ie string like new game,main menu,..etc)
    private int labelCount;//Stores number of menu items added so far
    /**
     * Inclusive start of the visible window; endVisible is exclusive, so the draw loops run from
     * firstVisible to endVisible - 1.
     */
    private int firstVisible; //Stores first visible menu item in array
    private int endVisible; //Stores last/end/final visible menu item in array
    /**
     * Recomputed for each cell in drawLevelGrid: a level index above saveData.highestLevel counts
     * as locked.
     */
    private boolean locked; //Stores weather clicking like play button is locked (till you complete previous level) or not
    /**
     * Page size; pageToSelection and the grid key handlers divide by it, so it must be above zero
     * before they run.
     */
    private int visibleRows; //Stores how many items are visible on one page
    private int columns; //Stores number of columns of the level grid
    private int dragOffsetX;//Stores horizontal drag distance of the pointer
    private int dragOffsetY;//Stores vertical drag distance of the pointer
    //Tick counters; every 50 ticks a new random frame of the points icon is picked
    private int[] frameCounter = new int[3];
    //stores the frame of the points icon drawn for each upgrade row
    private int[] arrowFrame = new int[3];
    /**
     * drawMenu increments it once per frame, and list navigation resets it to zero, so the tooltip
     * above a shop row shows for the first fifteen frames after a move.
     */
    private int idleTicks; //stores ticks since last navigation, tooltip is shown while below 15
    private int topMargin;//stores top margin of the menu list
    private int rowHeight;//stores row spacing
    private int listY;//stores position to draw levels at y cordinates
    private int listX;//stores position to draw levels at x cordinates
    private int levelSpacing;//stores horizontal gap between level boxes
    private int cellSize;//stores size of a level cell
    private int gridSpacing;//stores spacing between page indicators
    private int gridPad;//stores size of page indicators
    private int menuPad;//stores line spacing of the high score screen
    private int titleX;//stores title position at x cordinate on screen
    private int scoreOffsetX;//stores x offset of the score column
    private int headerTop;//stores height of the header on top of screen
    int buildId;
    private int panelWidth;//stores current panel width
    private int panelHeight;//Stores Panel Height of screen
    private int cornerWidth;//Stores displaying length of corner on screen
    private int cornerHeight;
    private int buttonX;//Stores x position of shop rows
    private int buttonWidth;//Stores width of shop rows
    private int rowBoxHeight;
    private int rowY;//Stores y position of the current shop row
    private int firstRowY;//Stores y position of the first shop row
    private int rowStep;//Stores row separation
    private int currentRow;//Stores current row on screen
    private boolean hasPrevPage;//detects weather current page has previous or not
    private boolean hasNextPage; //detects weather current page has next or not
    private int priceBoxWidth;//width of the buy/upgrade button of a shop row
    private int priceBoxHeight;//height of the buy/upgrade button of a shop row
    private int priceX;//Stores x offset of the buy/upgrade button
    private int barWidth;//Stores width of price bar
    private int barRadius;//Stores Radius of price bar
    private int arrowSize;//stores size of arrow draw in menu
    private int arrowHeight;//stores height of arrow drawn in menu
    private int labelLift;//stores gap between tooltip and its row
    /**
     * Each upgrade row cycles its own range: row 0 through 1 to 5, row 1 through 1 to 4, row 2
     * through -1 to 3. The value is subtracted from the arrow's y, and a maxed row pins it to 0.
     */
    private int[] arrowPhase = new int[3];//stores bobbing offset of the upgrade arrows
    private Random random = new Random();

    /**
     * Sets the layout constants for one reference layout, loads the menu images and, on touch
     * devices, swaps in a BACK command. An IOException is printed and swallowed, so any image
     * after the failing one stays null.
     */
    public MenuCanvas(JungleRunner game) {
        images = new Image[51];
        backCommand = new Command("Back", Command.EXIT, 1);
        this.game = game;
        selected = 0;
        pointerDownX = 0;
        pointerDownY = 0;
        dragged = false;
        // Cleared so that no row starts out with its pressed variant; paint sets it again on
        // keypad devices.
        JungleRunner.pointerpress = false;
        // Full-screen mode is set before getHeight is read two lines below, so cyScreen includes
        // the area the title bar would otherwise take.
        setFullScreenMode(true);
        setTitle(null);
        this.game.cyScreen = getHeight();
        listX = 75;
        rowHeight = 35;
        panelWidth = 250;
        panelHeight = 180;
        cornerWidth = 8;
        cornerHeight = 8;
        buttonX = 30;
        buttonWidth = 260;
        rowBoxHeight = 40;
        rowY = 0;
        firstRowY = 15;
        rowStep = 45;
        priceBoxWidth = 40;
        priceBoxHeight = 34;
        priceX = 217;
        barWidth = 125;
        barRadius = 12;
        arrowSize = 12;
        arrowHeight = 12;
        labelLift = 4;
        topMargin = 30;
        listY = 40;
        menuPad = 15;
        // The only layout constant that depends on the game's offsets: half of screenOffsetY
        // shifts the first column of the high score table.
        titleX = 95 + this.game.screenOffsetY / 2;
        scoreOffsetX = 77;
        levelSpacing = 60;
        cellSize = 58;
        gridSpacing = 21;
        gridPad = 5;
        headerTop = 30;
        buildId = 1393;
        try {
            //Loading images from recource folder
            images[22] = Image.createImage("/menu_bg.jpg");
            images[0] = Image.createImage("/levelselect.png");
            images[34] = Image.createImage("/points.png");
            selectImage = Image.createImage("/select.png");
            backImage = Image.createImage("/back.png");
            aboutImage = Image.createImage("/about-us.png");
            arrowImage = Image.createImage("/arrow.png");
            Image.createImage("/Congratulation.png");
            buttons = Image.createImage("/menu_buttons.png");
            board = Image.createImage("/board.png");
            Image.createImage("/name.png");
        } catch (IOException ex) {
            System.out.println("menu");
            ex.printStackTrace();
        }
        // Only touch builds get a visible command; keypad builds rely on the soft-key codes
        // handled in keyPressed.
        if (JungleRunner.touchDevice) {//Touch Devices
            backCommand = new Command("Back", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

    }

    /**
     * Appends at labelCount with no bound check of its own. Labels are stored exactly as passed,
     * which lets drawMenu compare them by reference against the same literals.
     */
    private void addItem(String string) {
        itemLabels[labelCount] = string;
        labelCount++;
    }

    /**
     * Slides the visible window so the selection stays on screen after a one-step move, then sets
     * the page-arrow flags. If the selection goes back to 0, or the whole list fits, the window is
     * pinned to the top. If it lands on the last row, the window is pinned to the bottom. Stepping
     * one past either edge slides the window by one row. Example with itemLimit 5 and visibleRows
     * 4: the window is 0..4; moving selected from 3 to 4 takes the second branch, giving
     * firstVisible 1 and endVisible 5; wrapping back to 0 restores 0..4.
     */
    private void clampWindow() {
        if (visibleRows == itemLimit || selected == 0) {
            firstVisible = 0;
            endVisible = visibleRows;
        } else if (selected == itemLimit - 1) {
            firstVisible = itemLimit - visibleRows;
            endVisible = itemLimit;
        } else if (selected == endVisible) {
            // The chained assignment only matters for endVisible, since firstVisible is
            // overwritten on the next line. With itemLimit 8, visibleRows 4, window 0..4 and
            // selected 4, the window becomes 1..5.
            firstVisible = endVisible = selected + 1;
            firstVisible = endVisible - visibleRows;
        } else if (selected == firstVisible - 1) {
            // Mirror of the case above: stepping to the row just before the window makes it the
            // first visible row. For example, window 3..7 with selected 2 gives 2..6.
            endVisible = firstVisible = selected;
            endVisible = firstVisible + visibleRows;
        } else if (endVisible >= itemLimit) {
            firstVisible = endVisible = itemLimit;
            firstVisible = endVisible - visibleRows;
        } else {
            endVisible = firstVisible + visibleRows;
        }
        // Fallback that moves a selection lying below the window back to the window's first row.
        if (selected > endVisible) {
            selected = firstVisible;
        }
        // These flags only drive the two triangles drawn at the bottom of drawMenu.
        if (firstVisible > 0) {
            hasPrevPage = true;
        } else {
            hasPrevPage = false;
        }
        if (endVisible < itemLimit) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
    }

    /**
     * Paints a list screen in layers: centred background and board, the shop frame for shop
     * states, each visible row in its state's style, the upgrade tooltip, the page arrows and
     * finally the dialog panel in dialog states. It reads the window and itemLabels set up by
     * paint, and updates rowY, currentRow and the animation arrays as it goes.
     */
    private void drawMenu(Graphics g) {//Draws list menus and shop screens
        g.drawImage(images[22], (getWidth() - images[22].getWidth()) / 2, (getHeight() - images[22].getHeight()) / 2, 0);
        g.drawImage(board, (getWidth() - board.getWidth()) / 2, (getHeight() - board.getHeight()) / 2, 0);
        // In every shop state, the background and board just drawn are covered by a flat brown
        // fill with a double black border and a centred Shop title.
        switch (JungleRunner.m_eState) {
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50:
                g.setColor(147, 117, 45);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(1, 1, 1);
                g.drawRect(0, 0, getWidth(), getHeight());
                g.drawRect(2, 2, getWidth() - 4, getHeight() - 4);
                // Centring uses (screen width - text width) / 2, with the same font size 12 passed
                // to BitmapFont.textWidth and drawText.
                BitmapFont.drawText(g,  "Shop", ((getWidth() - BitmapFont.textWidth("Shop", 12)) / 2), 6, 0,12,5);

                break;
            default:
                break;
        }//Switch Close
        for (int i = firstVisible; i < endVisible; i++) {
            int y = 0;
            int x;
            // The game-over and level-complete menus (states 18 and 34) start higher: the base y
            // is doubled and two rows are subtracted. With screenOffsetX 0 the base is 30 + 30 =
            // 60, so the first row sits at 60 + 60 - 70 = 50 instead of 60, the same top edge the
            // pointer handlers test for these states.
            if (JungleRunner.m_eState == 18 || JungleRunner.m_eState == 34) {
                y += (topMargin + headerTop - game.screenOffsetX / 2);
                y += y - rowHeight * 2;
                y += rowHeight * (i - firstVisible);
            } else {
                // Other list states put the first row at 30 + 30 = 60 when screenOffsetX is 0,
                // with rows 35 pixels apart.
                y = (topMargin + rowHeight * (i - firstVisible)) + headerTop - game.screenOffsetX / 2;
            }
            switch (JungleRunner.m_eState) {
                case 3:
                case 5:
                case 18:
                case 34:
                    // The selected row passes 0 instead of 1 to clipImage_G while pointerpress is
                    // set. On keypad devices paint sets pointerpress every frame, so there the
                    // selected row always gets the 0 variant.
                    int pressed = 1;
                    if (selected == i) {
                        pressed = JungleRunner.pointerpress ? 0 : 1;
                    }
                    // x centres a region half as wide as the buttons image; for example, a
                    // 320-pixel screen and a 400-pixel image give (320 - 200) / 2 = 60.
                    game.clipImage_G(g, buttons, (getWidth() - buttons.getWidth() / 2) / 2, y, 0, pressed, 0, 2, 1);
                    // The label is drawn twice: first 2 pixels right and down with last argument
                    // 5, then at the centred position with 3, so the second pass lies on top of
                    // the first.
                    String temp = itemLabels[i];
                    x = ((getWidth() - BitmapFont.textWidth(temp, 12)) / 2) + 2;
                    int py = (y + (buttons.getHeight() - 12) / 2) + 2;
                    BitmapFont.drawText(g, temp, x, py, 0, 12,5);
                    x = ((getWidth() - BitmapFont.textWidth(temp, 12)) / 2);
                    py = (y + (buttons.getHeight() - 12) / 2);
                    BitmapFont.drawText(g, temp, x, py, 0, 12,3);
                    break;
                case 10:
                    // The About image is centred on the screen regardless of the row index i.
                    g.drawImage(aboutImage, (getWidth() - aboutImage.getWidth()) / 2, (getHeight() - aboutImage.getHeight()) / 2, 0);
                    break;
                case 38:
                case 43:
                case 44:
                case 45:
                case 46:
                case 48:
                case 49:
                case 50:
                    // The upgrade shop and its dialog states show the fruit balance at the top
                    // right, then fall through to the shared row drawing. Because this sits inside
                    // the row loop, it is redrawn in the same place for each visible row. The icon
                    // is placed to the left of the number using the balance text's width.
                    String str1 = "" + game.saveData.fruits;//Display collected fruit
                    BitmapFont.drawText(g, str1, (buttonX + priceX) - BitmapFont.textWidth(str1, 12) + images[34].getWidth() / 2, 10, 0, 12,3);
                    game.clipImage_G(g, images[34], buttonX - 4 + priceX - BitmapFont.textWidth(str1, 12) + images[34].getWidth() / 4, 6, 0, 0, 0, 4, 1);
                    //falls through to draw the row
                case 39:
                case 40:
                case 41:
                case 42:
                    // Stored in the field rather than a local because the bar outlines after this
                    // switch read it. Rows are 45 pixels apart starting at 15 + 30 - 6 = 39, so
                    // rows 0, 1 and 2 sit at 39, 84 and 129.
                    rowY = firstRowY + (rowStep * (i - firstVisible)) + headerTop - 6;
                    g.setColor(231, 167, 82);
                    g.fillRoundRect(buttonX, rowY, buttonWidth, rowBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                    g.setColor(211, 211, 211);
                    g.drawRoundRect(buttonX, rowY, buttonWidth, rowBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                    // Row text starts at 2 * buttonX = 60, which is 30 pixels inside the row box;
                    // the label fills the top half and the second line the bottom half.
                    BitmapFont.drawText(g, itemLabels[i], 2 * buttonX, rowY + (rowBoxHeight / 2 - 12) / 2, 0, 12,3);
                    switch (JungleRunner.m_eState) {
                        case 39:
                        case 40:
                            // The lives and fruit packs index UpgradeData.lifeCounts and
                            // fruitPrices by the absolute row, so those tables need at least
                            // itemLimit (4) entries.
                            String str2 = "" + UpgradeData.lifeCounts[i] + " Lives";
                            BitmapFont.drawText(g, str2, 2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), 0, 12,5);
                            break;
                        case 41:
                        case 42:
                            String str3 = "" + UpgradeData.fruitPrices[i] + " Fruits";
                            BitmapFont.drawText(g, str3, 2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), 0, 12,5);
                            break;
                        default:
                            break;
                    }
                    // Only the selected row's price box changes colour, and only while
                    // pointerpress is set. It turns red normally, but light grey for an upgrade
                    // row already at level 7 or, for row 2, owned; every other case keeps the
                    // brown fill.
                    if (selected == i) {
                        switch (JungleRunner.m_eState) {
                            case 38:
                            case 40:
                            case 42:
                            case 43:
                            case 44:
                            case 45:
                            case 46:
                            case 48:
                            case 49:
                            case 50:
                                // && binds tighter than ||, so this is four separate selected-row
                                // tests joined by ||; the same expression appears again in the
                                // tooltip loop.
                                if (selected == 2 && game.saveData.staticFreezerOwned || selected == 0 && game.saveData.magnetLevel == 7 || selected == 1 && game.saveData.dynamicFreezerLevel == 7 || selected == 2 && game.saveData.staticFreezerLevel == 7) {
                                    if (JungleRunner.pointerpress) {
                                        g.setColor(200, 211, 200);
                                    } else {
                                        g.setColor(147, 117, 45);
                                    }
                                } else if (JungleRunner.pointerpress) {
                                    g.setColor(170, 41, 11);
                                } else {
                                    g.setColor(147, 117, 45);
                                }
                                break;
                            case 39:
                            case 41:
                                if (JungleRunner.pointerpress) {
                                    g.setColor(170, 41, 11);
                                } else {
                                    g.setColor(147, 117, 45);
                                }
                                break;
                            default:
                                break;
                        }//Switch close
                    } else {
                        g.setColor(147, 117, 45);
                    }
                    // The price box sits at buttonX + priceX = 247 and is 40 wide, ending at 287
                    // inside the 260-wide row box that ends at 290. It is centred vertically by
                    // (40 - 34) / 2 = 3 pixels. pointerPressed uses the same 247 to 287 span to
                    // detect a press.
                    g.fillRoundRect(buttonX + priceX, rowY + (rowBoxHeight - priceBoxHeight) / 2, priceBoxWidth, priceBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                    g.setColor(211, 211, 211);
                    g.drawRoundRect(buttonX + priceX, rowY + (rowBoxHeight - priceBoxHeight) / 2, priceBoxWidth, priceBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                    // Copied so that the nested switch below can pick the upgrade row by its
                    // absolute index.
                    currentRow = i;
                    g.setColor(62, 42, 2);
                    switch (JungleRunner.m_eState) {
                        case 38:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 48:
                        case 49:
                        case 50:
                            // Each upgrade row (0 magnet level, 1 dynamic freezer level, 2 static
                            // freezer level) shows a randomly chosen frame of the points icon, the
                            // next level's cost and a progress bar, and bobs the arrow in its
                            // price box. At level 7 only a full bar is drawn and the arrow rests.
                            switch (currentRow) {
                                case 0:
                                    // frameCounter starts at 0, so a frame is picked on the very
                                    // first draw. After that the counter runs 1 to 49 and a new
                                    // frame is picked when it reaches 50, once every 50 frames in
                                    // which this row is drawn. random.nextInt(4) keeps the frame
                                    // in 0 to 3, the same count 4 passed to clipImage_G.
                                    if (frameCounter[0] % 50 == 0) {
                                        frameCounter[0] = 1;
                                        arrowFrame[0] = random.nextInt(4);
                                    } else {
                                        frameCounter[0]++;
                                    }
                                    if (game.saveData.magnetLevel < 7) {
                                        game.clipImage_G(g, images[34], buttonX + priceX - images[34].getWidth() / 4 - 5, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - images[34].getHeight()) / 2), 0, arrowFrame[0], 0, 4, 1);
                                        // Cost and bar both use level - 2, so upgradable levels 2
                                        // to 6 map to upgradeCosts[0] to [4]; a level below 2
                                        // would give a negative index.
                                        String costStr = "" + UpgradeData.upgradeCosts[game.saveData.magnetLevel - 2];
                                        // The bar grows 25 pixels (125 / 5) per level above 2:
                                        // level 4 fills 50 pixels, level 6 fills 100, and the
                                        // maxed branch draws the full 125.
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), (barWidth / 5) * (game.saveData.magnetLevel - 2), barRadius, barRadius, barRadius);
                                        BitmapFont.drawText(g, costStr, buttonX + priceX - images[34].getWidth() / 3 - BitmapFont.textWidth(costStr, 12), rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), 0, 12,5);
                                        // Row 0's arrow bobs through offsets 1 to 5 and restarts
                                        // at 1, one step per frame.
                                        if (arrowPhase[0] < 5) {
                                            arrowPhase[0]++;
                                        } else {
                                            arrowPhase[0] = 1;
                                        }
                                    } else {
                                        arrowPhase[0] = 0;
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), barWidth, barRadius, barRadius, barRadius);
                                    }
                                    // The arrow is roughly centred in the price box (box centre
                                    // minus 3/8 of arrowSize), placed a quarter of its height
                                    // lower, then raised by arrowPhase pixels.
                                    g.drawImage(arrowImage, buttonX + priceX + priceBoxWidth / 2 - (3 * arrowSize) / 8, rowY + (rowBoxHeight - priceBoxHeight) / 2 + (priceBoxHeight - arrowHeight) / 2 + arrowHeight / 4 - arrowPhase[0], 0);
                                    break;
                                case 1:
                                    if (frameCounter[1] % 50 == 0) {
                                        frameCounter[1] = 1;
                                        arrowFrame[1] = random.nextInt(4);
                                    } else {
                                        frameCounter[1]++;
                                    }
                                    // A dynamic freezer level above 7 matches neither branch, so
                                    // its bar stays empty and arrowPhase[1] keeps its last value.
                                    if (game.saveData.dynamicFreezerLevel < 7) {
                                        game.clipImage_G(g, images[34], buttonX + priceX - images[34].getWidth() / 4 - 5, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - images[34].getHeight()) / 2), 0, arrowFrame[1], 0, 4, 1);
                                        String costStr = "" + UpgradeData.upgradeCosts[game.saveData.dynamicFreezerLevel - 2];
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), (barWidth / 5) * (game.saveData.dynamicFreezerLevel - 2), barRadius, barRadius, barRadius);
                                        BitmapFont.drawText(g, costStr, buttonX + priceX - images[34].getWidth() / 3 - BitmapFont.textWidth(costStr, 12), rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), 0, 12,5);
                                        // Row 1 cycles through offsets 1 to 4.
                                        if (arrowPhase[1] < 4) {
                                            arrowPhase[1]++;
                                        } else {
                                            arrowPhase[1] = 1;
                                        }
                                    } else if (game.saveData.dynamicFreezerLevel == 7) {
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), barWidth, barRadius, barRadius, barRadius);
                                        arrowPhase[1] = 0;
                                    }
                                    g.drawImage(arrowImage, buttonX + priceX + priceBoxWidth / 2 - (3 * arrowSize) / 8, rowY + (rowBoxHeight - priceBoxHeight) / 2 + (priceBoxHeight - arrowHeight) / 2 + arrowHeight / 4 - arrowPhase[1], 0);
                                    break;
                                case 2:
                                    if (frameCounter[2] % 50 == 0) {
                                        frameCounter[2] = 1;
                                        arrowFrame[2] = random.nextInt(4);
                                    } else {
                                        frameCounter[2]++;
                                    }
                                    if (game.saveData.staticFreezerLevel < 7) {
                                        game.clipImage_G(g, images[34], buttonX + priceX - images[34].getWidth() / 4 - 5, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - images[34].getHeight()) / 2), 0, arrowFrame[2], 0, 4, 1);
                                        String costStr = "" + UpgradeData.upgradeCosts[game.saveData.staticFreezerLevel - 2];
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), (barWidth / 5) * (game.saveData.staticFreezerLevel - 2), barRadius, barRadius, barRadius);
                                        BitmapFont.drawText(g, costStr, buttonX + priceX - images[34].getWidth() / 3 - BitmapFont.textWidth(costStr, 12), rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), 0, 12,5);
                                        // Row 2 cycles through -1, 0, 1, 2, 3, so its arrow also
                                        // dips one pixel below its rest position.
                                        if (arrowPhase[2] < 3) {
                                            arrowPhase[2]++;
                                        } else {
                                            arrowPhase[2] = -1;
                                        }
                                    } else {
                                        g.fillRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), barWidth, barRadius, barRadius, barRadius);
                                        arrowPhase[2] = 0;
                                    }
                                    g.drawImage(arrowImage, buttonX + priceX + priceBoxWidth / 2 - (3 * arrowSize) / 8, rowY + (rowBoxHeight - priceBoxHeight) / 2 + (priceBoxHeight - arrowHeight) / 2 + arrowHeight / 4 - arrowPhase[2], 0);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                            // The lives and fruit shops show a Buy caption in the price box
                            // instead of the upgrade arrow; its y adds the box's vertical margin
                            // twice, plus 6.
                            BitmapFont.drawText(g, "Buy", buttonX + priceX + (priceBoxWidth - BitmapFont.textWidth("Buy", 12)) / 2, rowY + (rowBoxHeight - priceBoxHeight) / 2 + ((rowBoxHeight - priceBoxHeight) / 2 + 6), 0, 12,3);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }//switch close
            // Draws the five segment outlines of the progress bar as nested rounded rectangles 25,
            // 50, ... 125 wide from the same origin, using the rowY left by this row. The == test
            // works because addItem stores these same string literals, which Java interns.
            if (itemLabels[i] == "Fruit Magnet" || itemLabels[i] == "Static Enemy Freezer" || itemLabels[i] == "Dynamic Enemy Freezer") {
                g.setColor(2, 2, 2);
                for (int j = 1; j <= 5; j++) {
                    g.drawRoundRect(2 * buttonX, rowY + (rowBoxHeight / 2 + (rowBoxHeight / 2 - 12) / 2), (barWidth / 5) * j, barRadius, barRadius, barRadius);
                }
            }
        }
        // For the first fifteen frames after a move, a grey box just above the selected upgrade
        // row shows UpgradeData.itemValues for that row and a word naming the item kind.
        if (idleTicks < 15) {
            for (int k = firstVisible; k < endVisible; k++) {
                switch (JungleRunner.m_eState) {
                    case 38:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 48:
                    case 49:
                    case 50:
                        // continue moves to the next k, but the test does not depend on k, so no
                        // row gets a tooltip while the selected item is maxed or owned.
                        if (selected == 2 && game.saveData.staticFreezerOwned || selected == 0 && game.saveData.magnetLevel == 7 || selected == 1 && game.saveData.dynamicFreezerLevel == 7 || selected == 2 && game.saveData.staticFreezerLevel == 7) {
                            continue;
                        }
                        if (selected == k) {
                            rowY = firstRowY + (rowStep * (k - firstVisible)) + headerTop - 6;
                            g.setColor(180, 172, 161);
                            g.setColor(180, 172, 161);
                            // The box top is rowY - 4 - 34; for row 0 (rowY 39) that is y 1, so
                            // the tooltip sits right at the top of the screen.
                            g.fillRoundRect(buttonX, rowY - labelLift - priceBoxHeight, buttonWidth - 2, priceBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                            g.setColor(211, 211, 211);
                            g.drawRoundRect(buttonX, rowY - labelLift - priceBoxHeight, buttonWidth - 2, priceBoxHeight, rowBoxHeight / 4, rowBoxHeight / 4);
                            // itemValues is indexed by the absolute row k, like the other
                            // UpgradeData tables.
                            String itemVal = "" + UpgradeData.itemValues[k];
                            BitmapFont.drawText(g, itemVal, 2 * buttonX, rowY - labelLift - priceBoxHeight + (priceBoxHeight / 2 - 12) / 2 + 1, 0, 12,3);
                            // The second tooltip line is chosen by comparing the label reference
                            // with the literals added in paint.
                            if (itemLabels[k] == "Fruit Doubler") {
                                BitmapFont.drawText(g, "Fruits", 2 * buttonX, rowY - labelLift - priceBoxHeight + (priceBoxHeight / 2) + (priceBoxHeight / 2 - 12) / 2, 0, 12,3);
                            } else if (itemLabels[k] == "Fruit Magnet") {
                                BitmapFont.drawText(g, "Magnet", 2 * buttonX, rowY - labelLift - priceBoxHeight + (priceBoxHeight / 2) + (priceBoxHeight / 2 - 12) / 2, 0, 12,3);
                            } else if (itemLabels[k] == "Static Enemy Freezer" || itemLabels[k] == "Dynamic Enemy Freezer") {
                                BitmapFont.drawText(g, "Enemy Freezer", 2 * buttonX, rowY - labelLift - priceBoxHeight + (priceBoxHeight / 2) + (priceBoxHeight / 2 - 12) / 2, 0, 12,3);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Counts every drawMenu call, including screens without a tooltip; only list navigation, a
        // row press in the shop and entering the shop reset it.
        idleTicks++;
        // Both triangles share the 10-pixel band above the bottom edge at the centre. The
        // next-page one points down (apex at height - 10), the previous-page one points up (apex
        // at height - 20), and when both flags hold they are drawn over each other.
        if (hasNextPage) {
            g.setColor(1,1,1);
            g.fillTriangle(getWidth() / 2, getHeight() - 10, getWidth() / 2 + 5, getHeight() - 20, getWidth() / 2 - 5, getHeight() - 20);
        }
        if (hasPrevPage) {
            g.setColor(1,1,1);
            g.fillTriangle(getWidth() / 2, getHeight() - 20, getWidth() / 2 + 5, getHeight() - 10, getWidth() / 2 - 5, getHeight() - 10);
        }
        //Dialog states draw the text panel on top
        switch (JungleRunner.m_eState) {
            case 25:
            case 40:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50:
                drawPausePanel(g);
                break;
            default:
                break;
        }
    }//draw menu completed

    /**
     * Starts an upgrade purchase for row opt of the upgrade shop (state 38). With enough fruits
     * for the next level, it moves to confirm state 48, 49 or 50 with a prompt; otherwise it moves
     * to shortfall state 44, 45 or 46. For example, magnetLevel 3 compares fruits with
     * upgradeCosts[1]. In any other state, or at level 7, str stays null and that null is passed
     * to wrapText. Calls from states 39 and 41 arrive after keyPressed has already set 40 or 42,
     * so only the final wrapText runs.
     */
    private void buyUpgrade(int opt)
    {
    	String str = null;
        switch (JungleRunner.m_eState) {
        case 38:
            switch (opt) {
                case 0:
                    if (game.saveData.magnetLevel < 7) {
                        if (game.saveData.fruits >= UpgradeData.upgradeCosts[game.saveData.magnetLevel - 2]) {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 48;
                            str = "You have " + game.saveData.fruits + " fruits and you need " + UpgradeData.upgradeCosts[game.saveData.magnetLevel - 2] + " fruits for the upgrade. Do you want continue? ";
                        } else {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 44;
                            // Only the shortfall path sets userInitiated, which showNotify reads
                            // to decide whether to restart the sound.
                            JungleRunner.userInitiated = true;
                            str = "You do not have sufficient fruits to upgrade. Please play the game to collect fruits. ";
                        }
                    }
                    game.textCanvas.wrapText(str);
                    return;
                case 1:
                    if (game.saveData.dynamicFreezerLevel < 7) {
                        if (game.saveData.fruits >= UpgradeData.upgradeCosts[game.saveData.dynamicFreezerLevel - 2]) {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 49;
                            str = "You have " + game.saveData.fruits + " fruits and you need " + UpgradeData.upgradeCosts[game.saveData.dynamicFreezerLevel - 2] + " fruits for the upgrade. Do you want continue? ";
                        } else {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 45;
                            JungleRunner.userInitiated = true;
                            str = "You do not have sufficient fruits to upgrade. Please play the game to collect fruits. ";
                        }
                    }
                    game.textCanvas.wrapText(str);
                    return;
                case 2:
                    if (game.saveData.staticFreezerLevel < 7) {
                        if (game.saveData.fruits >= UpgradeData.upgradeCosts[game.saveData.staticFreezerLevel - 2]) {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 50;
                            str = "You have " + game.saveData.fruits + " fruits and you need " + UpgradeData.upgradeCosts[game.saveData.staticFreezerLevel - 2] + " fruits for the upgrade. Do you want continue? ";
                        } else {
                            JungleRunner.m_ePrevState = JungleRunner.m_eState;
                            JungleRunner.m_eState = 46;
                            JungleRunner.userInitiated = true;
                            str = "You do not have sufficient fruits to upgrade. Please play the game to collect fruits. ";
                        }
                    }
                    game.textCanvas.wrapText(str);
                    return;
                default:
                    game.textCanvas.wrapText(str);
                    return;
            }

        default:
            break;
        }
        game.textCanvas.wrapText(str);
    }
    //Draws the dimmed background and the dialog panel
    private void drawPausePanel(Graphics g) {
        // Dims the screen by tiling game.pixelImage on a 10-pixel grid over baseWidth by bottomY.
        // It then draws a 250 x 180 panel with a double border, centred horizontally and raised by
        // half of screenOffsetX, and lets textCanvas paint its wrapped text on top. With baseWidth
        // 320 the panel starts at x 35.
        int ox = (game.baseWidth - panelWidth) / 2;
        int oy = (game.bottomY - panelHeight) / 2 - game.screenOffsetX / 2;
        selectImage.getHeight();
        // The + 1 adds one tile per axis so a size not divisible by 10 is still covered: baseWidth
        // 325 gives 33 columns reaching x 330.
        for (int j = 0; j < game.baseWidth / 10 + 1; j++) {
            for (int k = 0; k < game.bottomY / 10 + 1; k++) {
                g.drawImage(game.pixelImage, j * 10, k * 10, 0);
            }
        }
        g.setColor(180, 172, 161);
        g.fillRoundRect(ox, oy, panelWidth, panelHeight, cornerWidth, cornerHeight);
        g.setColor(1, 1, 1);
        g.drawRoundRect(ox, oy, panelWidth, panelHeight, cornerWidth, cornerHeight);
        g.drawRoundRect(ox + 2, oy + 2, panelWidth - 4, panelHeight - 4, cornerWidth, cornerHeight);
        // textCanvas draws last, so its text lies over the panel; the text comes from the wrapText
        // call made when the dialog state was entered.
        game.textCanvas.paint(g);
    }
    
    /**
     * Jumps the window to the whole page containing selected; the level grid uses this instead of
     * clampWindow's one-row scrolling. pages is itemLimit / visibleRows rounded up: 10 levels at 9
     * per page give 2, and selected 9 gives firstVisible 9 and endVisible 18, cut to 10. A
     * selection at or past pages * visibleRows matches no page and leaves the window unchanged.
     */
    private void pageToSelection() {
        if (visibleRows == itemLimit) {
            firstVisible = 0;
            endVisible = visibleRows;
            return;
        }
        int pages = (itemLimit / visibleRows) + (itemLimit % visibleRows == 0 ? 0 : 1);
        for (int j = 0; j < pages; j++) {
            if (selected < (j+1) * visibleRows) {
                firstVisible = j * visibleRows;
                endVisible = (j+1) * visibleRows;
                if (endVisible > itemLimit) {
                    endVisible = itemLimit;
                }
                return;
            }
        }
    }
    //Draws the level selection grid
    private void drawLevelGrid(Graphics g) {
        // Draws the level grid: background and board, one square indicator per page, then the
        // current page's levels in rows of columns cells. Each cell's x adds dragOffsetX, so a
        // horizontal drag slides the whole page before pointerReleased decides whether to flip it.
        int yoff = game.screenOffsetX / 2;
        g.drawImage(images[22], (getWidth() - images[22].getWidth()) / 2, (getHeight() - images[22].getHeight()) / 2, 0);
        g.drawImage(board, (getWidth() - board.getWidth()) / 2, (getHeight() - board.getHeight()) / 2, 0);
        // Same rounded-up page count as pageToSelection; the current page is firstVisible /
        // visibleRows.
        int pages = (itemLimit / visibleRows) + (itemLimit % visibleRows == 0 ? 0 : 1);
        for (int page = 0; page < pages; page++) {
            if (page == firstVisible / visibleRows) {
                g.setColor(255, 120, 10);
                // Indicators are 21 pixels apart and centred as a group; a 320-pixel width with 2
                // pages puts them at x 151 and 172. They sit below the last grid row at listY +
                // cellSize * rows + 5 - yoff, which is 219 for state 19 with no offset. The
                // current page gets a 12-pixel orange outline with a dark fill, the others a red
                // fill.
                g.drawRect(page * gridSpacing + gridPad / 2 + (getWidth() - (pages - 1) * gridSpacing) / 2, listY + cellSize * (visibleRows / columns) + (gridPad << 1) - yoff - gridPad, 2 * gridPad + 2, 2 * gridPad + 2);
                g.setColor(62, 24, 1);
                g.fillRect(page * gridSpacing + gridPad / 2 + (getWidth() - (pages - 1) * gridSpacing) / 2 + 1, listY + cellSize * (visibleRows / columns) + (gridPad << 1) - yoff + 1 - gridPad, 2 * gridPad + 1, 2 * gridPad + 1);
            } else {
                g.setColor(142, 7, 0);
                g.fillRect(page * gridSpacing + gridPad / 2 + (getWidth() - (pages - 1) * gridSpacing) / 2 + 1, listY + cellSize * (visibleRows / columns) + (gridPad << 1) - yoff + 1 - gridPad, 2 * gridPad + 1, 2 * gridPad + 1);
            }
        }
        for (int i = firstVisible; i < endVisible; i++) {
            String str = "" + (i + 1);
            // The level shown is i + 1, so with highestLevel 2 the indices 0 to 2 (levels 1 to 3)
            // are open and the rest are locked.
            if (i > game.saveData.highestLevel) {
                locked = true;
            } else {
                locked = false;
            }
            // Branches on the cell's row within the page; each row computes x = dragOffsetX + 75 +
            // column * 60 and y = 40 + 58 * row - yoff. Row 0 uses (i - firstVisible) directly,
            // which equals the column there. Rows beyond 2 have no case and are not drawn, which
            // the 9-cell and 6-cell pages never need.
            switch ((i - firstVisible) / columns) {
                case 0:
                    if (locked) {
                        if (selected == i) {
                            // A locked cell draws the variant passed as 2, with variant 1 drawn
                            // over it while it is selected and pressed, and shows no number.
                            game.clipImage_G(g, images[0], dragOffsetX + listX + (i - firstVisible) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + (i - firstVisible) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                        } else {
                            game.clipImage_G(g, images[0], dragOffsetX + listX + (i - firstVisible) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                        }
                    } else {
                        // An open cell draws variant 0, with variant 1 drawn over it while it is
                        // selected and pressed, and then its level number.
                        game.clipImage_G(g, images[0], dragOffsetX + listX + (i - firstVisible) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 0, 0, 3, 1);
                        if (selected == i) {
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + (i - firstVisible) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                            // getWidth() / 6 is half of one third of the strip, so subtracting
                            // half the text width centres the number in the first third. The
                            // vertical position is half the strip height minus 6, which is half
                            // the 12-pixel font.
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + (i - firstVisible) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        } else {
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + (i - firstVisible) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        }
                    }
                    break;//case 0 end
                case 1:
                    if (locked) {
                        if (selected == i) {
                            game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                        } else {
                            game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                        }
                    } else {
                        game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 0, 0, 3, 1);
                        if (selected == i) {
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        } else {
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        }
                    }
                    break;
                case 2:
                    if (locked) {
                        if (selected == i) {
                            game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                        } else {
                            game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 2, 0, 3, 1);
                        }
                    } else {
                        game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 0, 0, 3, 1);
                        if (selected == i) {
                            if (JungleRunner.pointerpress) {
                                game.clipImage_G(g, images[0], dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing, listY + cellSize * ((i - firstVisible) / columns) - yoff, 0, 1, 0, 3, 1);
                            }
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        } else {
                            BitmapFont.drawText(g, str, (dragOffsetX + listX + ((i - firstVisible) % columns) * levelSpacing) + images[0].getWidth() / 6 - BitmapFont.textWidth(str, 12) / 2, ((listY + cellSize * ((i - firstVisible) / columns)) + images[0].getHeight() / 2) - 6 - yoff, 0, 12,5);
                        }
                    }
                    break;
                default:
                    break;
            }//switch Close
        }
        // In state 47 the dialog panel is drawn over the grid, which paint sets to 6 cells per
        // page.
        if (JungleRunner.m_eState == 47) {
            drawPausePanel(g);
        }
        
    }

    /**
     * Runs once per frame: clears userInitiated, rebuilds the labels and window for the current
     * state, draws the screen and finally the soft-key images. On keypad devices pointerpress is
     * forced true, so the selected row always uses its pointerpress variant.
     */
    protected final void paint(Graphics g) {
        JungleRunner.userInitiated = false;
        if (!JungleRunner.touchDevice) {
            JungleRunner.pointerpress = true;
        }
        // Zeroing labelCount makes each state's addItem calls refill itemLabels from index 0 on
        // every frame.
        labelCount = 0;
        switch (JungleRunner.m_eState) {
            // State 17 adds Resume and falls through into state 3, so itemLimit is 5 with Resume
            // and 4 without. Only 4 rows are visible either way, so the pause menu scrolls by one
            // row.
            case 17:
                addItem("Resume");
            case 3:
                itemLimit = labelCount + 4; //one more with Resume
                addItem("New Game");
                if (JungleRunner.bSound) {
                    addItem("Sound Off");
                } else {
                    addItem("Sound On");
                }
                addItem("Info");
                addItem("Shop");
                visibleRows = 4;
                clampWindow();
                drawMenu(g);
                if (JungleRunner.touchDevice) {
                    drawSoftKeys(g, null, "Back");
                }
                break;
            case 5:
                itemLimit = 3;
                addItem("High Score");
                addItem("Help");
                addItem("About Us");
                visibleRows = 3;
                clampWindow();
                drawMenu(g);
                break;
            // High score table: tableY is half of cyScreen minus 60 (menuPad << 2). With cyScreen
            // 240, the title sits at y 71, the headers at 90 and the five rows every 15 pixels
            // from 107. Rank and score are each centred under their header.
            case 8:
                g.drawImage(images[22], (getWidth() - images[22].getWidth()) / 2, (getHeight() - images[22].getHeight()) / 2, 0);
                g.drawImage(board, (getWidth() - board.getWidth()) / 2, (getHeight() - board.getHeight()) / 2, 0);
                int tableY = game.cyScreen / 2;
                tableY -= menuPad << 2;
                drawSoftKeys(g, null, "Back");
                String s1 = "HIGH SCORE";
                BitmapFont.drawText(g, "HIGH SCORE", getWidth() / 2 - BitmapFont.textWidth(s1, 12) / 2, (tableY + menuPad) - 4, 0, 12,3);
                String s2 = "Sr.No.";
                BitmapFont.drawText(g, "Sr.No.", titleX, tableY + (menuPad << 1), 0, 12,3);
                String s3 = "Score";
                BitmapFont.drawText(g, "Score", (getWidth() / 2 - BitmapFont.textWidth(s3, 12) / 2) + (menuPad << 1), tableY + (menuPad << 1), 0, 12,3);

                for (int i = 0; i < 5; i++) {
                    // The inner loop runs only for j = 0, so the + j offsets add nothing.
                    for (int j = 0; j <= 0; j++) {
                        String str = "" + (i + 1) + ".";
                        BitmapFont.drawText(g, str, (titleX + BitmapFont.textWidth(s2, 12) / 2 - BitmapFont.textWidth(str, 12) / 2) + j, (tableY + menuPad * (i + 3)) + 2, 0, 12,3);
                        String scoreText = "" + game.saveData.highScores[i];
                        BitmapFont.drawText(g, scoreText, (titleX + scoreOffsetX + BitmapFont.textWidth(s3, 12) / 2 - BitmapFont.textWidth(scoreText, 12) / 2) + j, (tableY + menuPad * (i + 3)) + 2, 0, 12,3);
                    }
                }
                break;
            //Display about Us Image and back command for menu
            case 10:
            	drawMenu(g);
            	drawSoftKeys(g, null, "Back");
            	break;
            // Game-over menu: two rows, so the window never scrolls.
            case 18:
                itemLimit = 2;
                visibleRows = 2;
                addItem("Retry");
                addItem("Main Menu");
                clampWindow();
                drawMenu(g);
                drawSoftKeys(g, "Select", "Back");
                break;
            // Level select: 10 levels in pages of 9 cells, 3 per row, so the second page holds
            // only level 10.
            case 19:
                itemLimit = 10;
                visibleRows = 9;
                columns = 3;
                pageToSelection();
                drawLevelGrid(g);
                break;
            case 34:
                // After the last level (gameID above 9) only Main Menu is offered. That single row
                // is selected 0, which reaches keyPressed's case 0 for state 34, where the
                // gameID-above-9 branch saves the score and returns to the main menu.
                if (game.m_pGameThread.gameID <= 9) {
                    itemLimit = 2;
                    visibleRows = 2;
                    addItem("Next");
                    addItem("Main Menu");
                } else {
                    itemLimit = 1;
                    visibleRows = 1;
                    addItem("Main Menu");
                }
                clampWindow();
                drawMenu(g);
                break;
            // Upgrade shop and its dialogs: 3 rows, plus one per 40 pixels of height left below
            // four row steps and the soft-key image, capped at 3. With height 320 and a 30-pixel
            // image, 320 - (15 + 180 + 24 + 30) = 71 and 71 / 40 = 1, giving 4, capped to 3. On
            // short screens a negative quotient shrinks it: -50 / 40 = -1 gives 2 rows.
            case 38:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50:
                itemLimit = 3;
                visibleRows = 3;
                int extraSpace2 = getHeight() - (firstRowY + (rowStep << 2) + headerTop - 6 + selectImage.getHeight());
                visibleRows += extraSpace2 / rowBoxHeight;
                if (visibleRows > itemLimit) {
                    visibleRows = itemLimit;
                }
                addItem("Fruit Magnet");
                addItem("Dynamic Enemy Freezer");
                addItem("Static Enemy Freezer");
                clampWindow();
                drawMenu(g);
                break;
            case 39:
            case 40:
                itemLimit = 4;
                visibleRows = 4;
                // Same sizing as the upgrade shop, but measured against cyScreen, the height
                // stored by the constructor, rather than getHeight().
                int extraSpace = game.cyScreen - (firstRowY + (rowStep << 2) + headerTop - 6 + selectImage.getHeight());
                visibleRows += extraSpace / rowBoxHeight;
                if (visibleRows > itemLimit) {
                    visibleRows = itemLimit;
                }
                addItem("Bunch of Lives");
                addItem("Heap of Lives");
                addItem("Sack of Lives");
                addItem("Vault of Lives");
                clampWindow();
                drawMenu(g);
                break;
            case 41:
            case 42:
                itemLimit = 4;
                visibleRows = 4;
                int extraSpace1 = game.cyScreen - (firstRowY + (rowStep << 2) + headerTop - 6 + selectImage.getHeight());
                visibleRows += extraSpace1 / rowBoxHeight;
                if (visibleRows > itemLimit) {
                    visibleRows = itemLimit;
                }
                addItem("Stack of Fruits");
                addItem("Pile of Fruits");
                addItem("Bag of Fruits");
                addItem("Basket of Fruits");
                clampWindow();
                drawMenu(g);
                break;
            // State 47 reuses the level grid with 6 cells per page, so its 10 levels span pages of
            // 6 and 4.
            case 47:
                itemLimit = 10;
                visibleRows = 6;
                columns = 3;
                pageToSelection();
                drawLevelGrid(g);
                break;
            default:
                break;
        }
        // Second pass that adds soft-key images. drawSoftKeys only checks for null, so Exit and
        // Back draw the same back image. Keypad devices get Select and Back in the listed states,
        // while touch devices drop out of the switch to the Back-only call at the end. State 34
        // shows both images until congrates is set, then Back only. Every other state returns with
        // no extra images.
        switch (JungleRunner.m_eState) {
            case 1:
                return;
            case 3:
                if (!JungleRunner.touchDevice) {
                    drawSoftKeys(g, "Select", "Exit");
                }
                return;
            case 5:
            case 6:
            case 7:
            case 17:
            case 19:
            case 38:
            case 39:
            case 41:
                if (!JungleRunner.touchDevice) {
                    drawSoftKeys(g, "Select", "Back");
                    return;
                }
                break;
            case 34:
                if (!JungleRunner.congrates) {
                    drawSoftKeys(g, "Select", "Back");
                    return;
                }
                break;
            default:
                return;
        }
        drawSoftKeys(g, null, "Back");
    }//paint(); Completed

    //For Touch Devices
    public final void commandAction(Command c, Displayable d) {
        // Touch builds have no soft keys, so the BACK command is routed into the same -7 path as
        // the right soft key.
        if (c == backCommand) {
            keyPressed(-7);
        }
    }
    //Handles key presses for every menu state
    public final void keyPressed(int keyCode) {
        // Every key passes through here, including the codes synthesised by the pointer and
        // command handlers. When KeyMapper.of returns a mapper for this canvas, the raw code is
        // translated first. Soft keys and select change state; left and right only move within the
        // level grid; up and down move the selection or, in dialog states, are forwarded to
        // textCanvas.
        KeyMapper km;
        if ((km = KeyMapper.of(this)) != null) {
            keyCode = km.mapKey(keyCode);
        }
        switch (keyCode) {
            // Back navigation by state; many branches also set selected to the row that led here,
            // e.g. leaving Info sets 2 and leaving the shop sets 3, their rows in the main menu
            // without Resume.
            case -7: //right soft key
                switch (JungleRunner.m_eState) {
                    case 3:
                    case 17:
                        // Exit is confirmed on textCanvas, which becomes the current display with
                        // the prompt already wrapped.
                        JungleRunner.m_eState = 6;
                        JungleRunner.userInitiated = true;
                        game.textCanvas.wrapText("Do you want to exit? ");
                        game.display.setCurrent(game.textCanvas);
                        return;
                    case 5:
                        JungleRunner.userInitiated = true;
                        JungleRunner.m_eState = 3;
                        selected = 2;
                        return;
                    case 8:
                        JungleRunner.userInitiated = true;
                        JungleRunner.m_eState = 5;
                        selected = 0;
                        game.display.setCurrent(game.m_pMenu);
                        return;
                    case 10:
                        JungleRunner.m_eState = 5;
                        JungleRunner.userInitiated = true;
                        game.m_pMenu.selected = 2;
                        return;
                    case 18:
                    case 34:
                        // The game-over and level-complete menus hand the key to the game thread,
                        // tagged with the current state.
                        game.m_pGameThread.gameState = JungleRunner.m_eState;
                        game.m_pGameThread.keyReleased(keyCode);
                        return;
                    case 19:
                        JungleRunner.m_eState = 3;
                        JungleRunner.userInitiated = true;
                        selected = 0;
                        return;
                    case 38:
                        JungleRunner.userInitiated = true;
                        JungleRunner.m_eState = 3;
                        selected = 3;
                        return;
                    case 39:
                        JungleRunner.userInitiated = true;
                        JungleRunner.m_eState = 38;
                        selected = 0;
                        return;
                    case 40:
                        JungleRunner.m_eState = 39;
                        JungleRunner.userInitiated = true;
                        return;
                    case 41:
                        JungleRunner.m_eState = 38;
                        selected = 1;
                        return;
                    case 42:
                        JungleRunner.m_eState = 41;
                        JungleRunner.userInitiated = true;
                        return;
                    case 43:
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        selected = 2;
                        return;
                    case 44:
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        return;
                    case 45:
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        return;
                    case 46:
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        return;
                    case 47:
                        // State 47 returns to whatever state was stored in m_ePrevState before it
                        // was entered.
                        JungleRunner.m_eState = JungleRunner.m_ePrevState;
                        JungleRunner.userInitiated = true;
                        return;
                    // Confirm dialogs cancel back to the shop with the Static Enemy Freezer row
                    // selected, whichever dialog was open.
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        selected = 2;
                        break;
                    default:
                        break;
                }
                break;
            // Select keys; 8 and 53 have the values of Canvas.FIRE and Canvas.KEY_NUM5.
            case -6: //left soft key
            case -5:
            case 8:
            case 53:
                switch (JungleRunner.m_eState) {
                    case 17:
                        // Resume is only row 0 of the pause menu; the break leaves the outer
                        // switch, and any other row falls through into state 3's handling.
                        if (selected == 0) { //Resume
                            JungleRunner.m_eState = 31;
                            game.display.setCurrent(game.m_pGameThread);
                            break;
                        }
                        //the rows below Resume are the main menu's
                    case 3:
                        // The pause menu has Resume at index 0, so its indices are shifted down by
                        // one: selected 1 (New Game) maps to case 0 and opens the level grid.
                        switch (JungleRunner.m_eState == 17 ? selected - 1 : selected) {
                            case 0:
                                JungleRunner.m_eState = 19;
                                selected = 0;
                                break;
                            case 1:
                                // Toggles sound; the break after stopping keeps the second test
                                // from switching it straight back on.
                                if (JungleRunner.bSound) {
                                    game.stopSound();
                                    JungleRunner.bSound = false;
                                    break;
                                }
                                if (!JungleRunner.bSound) {
                                    JungleRunner.bSound = true;
                                    game.playSound(JungleRunner.m_eState);
                                }
                                break;
                            case 2:
                                // Info and Shop store the menu state in m_ePrevState before
                                // leaving it.
                                JungleRunner.m_ePrevState = JungleRunner.m_eState;
                                JungleRunner.m_eState = 5;
                                JungleRunner.userInitiated = true;
                                selected = 0;
                                break;
                            case 3:
                                JungleRunner.m_ePrevState = JungleRunner.m_eState;
                                JungleRunner.m_eState = 38;
                                JungleRunner.userInitiated = true;
                                selected = 0;
                                // Resetting idleTicks makes the shop show the first row's tooltip
                                // on entry.
                                idleTicks = 0;
                                break;
                            case 4:
                                JungleRunner.m_ePrevState = JungleRunner.m_eState;
                                JungleRunner.m_eState = 6;
                                JungleRunner.userInitiated = true;
                                game.textCanvas.wrapText("Do you want to exit? ");
                                game.display.setCurrent(game.textCanvas);
                                break;
                            default:
                                break;
                        }//switch close
                        break; //case menu close
                    case 5:
                        // Info submenu: High Score, Help (touch and keypad builds get different
                        // help text) and About.
                        switch (selected) {
                            case 0:
                                JungleRunner.m_eState = 8;
                                JungleRunner.userInitiated = true;
                                break;
                            case 1:
                                JungleRunner.m_ePrevState = JungleRunner.m_eState;
                                JungleRunner.m_eState = 7;
                                JungleRunner.userInitiated = true;
                                if (JungleRunner.touchDevice) {
                                    game.textCanvas.wrapText(UpgradeData.helpTexts[2]);
                                } else {
                                    game.textCanvas.wrapText(UpgradeData.helpTexts[1]);
                                }
                                game.display.setCurrent(game.textCanvas);
                                break;
                            case 2:
                                JungleRunner.m_ePrevState = JungleRunner.m_eState;
                                JungleRunner.m_eState = 10;
                                JungleRunner.userInitiated = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    // Game-over menu: row 0 retries, and row 1 returns to the main menu at its
                    // first row.
                    case 18:
                        switch (selected) {
                            case 0: //Retry Option
                            	if(JungleRunner.m_eState == 34)
                    	    	{
                            		if (game.m_pGameThread.gameID > game.saveData.highestLevel)
                            			game.saveData.highestLevel = game.m_pGameThread.gameID;
                            		
                            		JungleRunner.m_eState = 31;
                            		JungleRunner.userInitiated = true;
                            		game.m_pGameThread.gameID++;
                            		game.stopSound();
                            		
                            		game.m_pGameThread.isInitialized = false;
                            		game.m_pGameThread.lastID = game.m_pGameThread.gameID - 1;
                            		game.saveData.fruits += game.m_pGameThread.score;
                            		game.m_pGameThread.loadLevel(0, game.m_pGameThread.lastID + 1);
                    	    		game.display.setCurrent(game.m_pGameThread);
                    	    		game.playSound(31);
                    	    	}
                    	    	else
                    	    	{
                                    // Retry: lives go back to 10 and fruitDebt is cleared before
                                    // the level reloads, and the run's score is still added to
                                    // fruits. lastID is set to gameID - 1, so loadLevel's lastID +
                                    // 1 is gameID again; e.g. gameID 4 reloads level 4.
                                    JungleRunner.m_eState = 31;
                                    JungleRunner.userInitiated = true;
                                    game.saveData.lives = 10;
                                    game.saveData.fruitDebt = 0;
                                    // Sound is stopped before the reload and restarted for state
                                    // 31 only after the game screen is current.
                                    game.stopSound();
                                    
                                    game.m_pGameThread.isInitialized = false;
                                    game.m_pGameThread.lastID = game.m_pGameThread.gameID - 1;
                                    game.saveData.fruits += game.m_pGameThread.score;
                                    game.m_pGameThread.loadLevel(0, game.m_pGameThread.lastID + 1);
                                    
                                    game.display.setCurrent(game.m_pGameThread);
                                    game.playSound(31);
                    	    	}
                                break;
                            case 1://Main Menu
                                JungleRunner.m_eState = 3;
                                JungleRunner.userInitiated = true;
                                selected = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 19:
                        // Level grid selection: indices are 0-based and levels 1-based, so
                        // selected 2 loads level 3. Only indices up to highestLevel are playable,
                        // so a select on a locked cell does nothing.
                        game.m_pGameThread.lastID = selected;
                        if (game.m_pGameThread.lastID < game.saveData.highestLevel + 1) {
                            // Lives are refilled, and fruitDebt cleared, only when they have run
                            // out.
                            if(game.saveData.lives==0){
                                game.saveData.lives=10;
                                game.saveData.fruitDebt = 0;}
                            JungleRunner.congrates = false;
                            game.stateCounter = 0;
                            game.stopSound();
                            JungleRunner.timeInterval = 50;
                            game.m_pGameThread.isInitialized = false;
                            game.m_pGameThread.loadLevel(0, selected + 1);
                            game.display.setCurrent(game.m_pGameThread);
                        }
                        break;
                    case 34:
                    	// Level-complete menu; select is ignored while congrates is set.
                    	if(!JungleRunner.congrates)
                    	{
            	    	switch(selected)
            	    	{
            	    		case 0:
            	    				// Next (row 0) first records the finished level as reached if
            	    				// it beats highestLevel. Up to level 9 it advances: gameID 3
            	    				// becomes 4, lastID becomes 3 and loadLevel gets 4, with the
            	    				// run's score added to fruits. Beyond level 9 it saves the
            	    				// score and returns to the main menu.
            	    				if(JungleRunner.m_eState == 34)
            	    	        	{
            	    					if (game.m_pGameThread.gameID > game.saveData.highestLevel)
            	    					game.saveData.highestLevel = game.m_pGameThread.gameID;
            	    					
            	    					if(game.m_pGameThread.gameID <= 9)
            	    					{
            	    						JungleRunner.m_eState = 31;
            	    						JungleRunner.userInitiated = true;
            	    						game.m_pGameThread.gameID++;
            	    						game.stopSound();
            	    						
            	    						game.m_pGameThread.isInitialized = false;
            	    						game.m_pGameThread.lastID = game.m_pGameThread.gameID - 1;
            	    						game.saveData.fruits += game.m_pGameThread.score;
            	    						game.m_pGameThread.loadLevel(0, game.m_pGameThread.lastID + 1);
            	    						
            	    	            		game.display.setCurrent(game.m_pGameThread);
            	    	            		game.playSound(31);
            	    					}
            	    					else
            	    					{
            	    						if(game.m_pGameThread.gameID > game.saveData.highestLevel)
             		                		game.saveData.highestLevel = game.m_pGameThread.gameID;
             		                		game.m_pGameThread.gameID++;
                	                		game.m_pGameThread.saveScore();
                	                		selected = game.m_pGameThread.gameID-1;
                	                		JungleRunner.m_eState = 3;
                	                		JungleRunner.userInitiated = true;
                	                		selected = 0;
                            			}
             	    	        	}
             	    	        	else
             	    	        	{
                                        JungleRunner.m_eState = 31;
                                        JungleRunner.userInitiated = true;
                                        game.saveData.lives = 10;
                                        game.saveData.fruitDebt = 0;
                                        game.stopSound();
                                        
                                        game.m_pGameThread.isInitialized = false;
                                        game.m_pGameThread.lastID = game.m_pGameThread.gameID - 1;
                                        game.saveData.fruits += game.m_pGameThread.score;
                                        game.m_pGameThread.loadLevel(0, game.m_pGameThread.lastID + 1);
                                        
                                        game.display.setCurrent(game.m_pGameThread);
                                        game.playSound(31);
             	    	        	}
            	    				break;
            	    				
            	    		// Main Menu also counts the level as finished: highestLevel is raised,
            	    		// gameID is stepped and the score is saved before the state returns to
            	    		// 3.
            	    		case 1:
            	    				if(game.m_pGameThread.gameID > game.saveData.highestLevel)
         		                		game.saveData.highestLevel = game.m_pGameThread.gameID;
            	                		game.m_pGameThread.gameID++;
            	                		game.m_pGameThread.saveScore();
            	                		selected = game.m_pGameThread.gameID-1;
            	                		JungleRunner.m_eState = 3;
            	                		JungleRunner.userInitiated = true;
            	                		selected = 0;
            	    				break;
            	    		default:
            	    				break;
            	    	}
            		}
            		break;
                    // In the upgrade shop, select buys rows 0 to 2 through buyUpgrade unless
                    // fromShop is set; in that case the flag is only consumed and the state stays
                    // 38.
                    case 38:
                        if (!JungleRunner.fromShop) {
                            switch (selected) {
                                case 0:
                                case 1:
                                case 2:
                                    buyUpgrade(selected);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        JungleRunner.fromShop = false;
                        JungleRunner.m_eState = 38;
                        JungleRunner.userInitiated = true;
                        break;
                    // Lives shop: the state moves to dialog state 40 before buyUpgrade runs, so
                    // the dialog panel is drawn over the list on the next frame.
                    case 39:
                        JungleRunner.m_ePrevState = JungleRunner.m_eState;
                        JungleRunner.m_eState = 40;
                        JungleRunner.userInitiated = true;
                        buyUpgrade(selected);
                        break;
                    // In these dialog states, select only clears fromShop; leaving them goes
                    // through the right soft key.
                    case 40:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                        if (JungleRunner.fromShop) {
                            JungleRunner.fromShop = false;
                        }
                        break;
                    case 41:
                        JungleRunner.m_ePrevState = JungleRunner.m_eState;
                        JungleRunner.m_eState = 42;
                        JungleRunner.userInitiated = true;
                        buyUpgrade(selected);
                        break;
                    // From state 47, select opens the lives shop at its first row, with 47 stored
                    // as the previous state.
                    case 47:
                        JungleRunner.m_ePrevState = JungleRunner.m_eState;
                        JungleRunner.m_eState = 39;
                        JungleRunner.userInitiated = true;
                        selected = 0;
                        break;
                    // Confirmed upgrade: the cost is read at the current level, before the
                    // increment. fruits and fruitDebt both drop by the cost and the debt is
                    // floored at 0; e.g. fruits 500, debt 150 and cost 200 give fruits 300 and
                    // debt 0, and the level goes up by one. buyUpgrade only enters this state when
                    // fruits covered the cost.
                    case 48:
                        game.saveData.fruits -= UpgradeData.upgradeCosts[game.saveData.magnetLevel - 2];
                        game.saveData.fruitDebt -= UpgradeData.upgradeCosts[game.saveData.magnetLevel - 2];
                        if (game.saveData.fruitDebt < 0) {
                            game.saveData.fruitDebt = 0;
                        }
                        game.saveData.magnetLevel++;
                        JungleRunner.m_eState = 38;
                        break;
                    case 49:
                        game.saveData.fruits -= UpgradeData.upgradeCosts[game.saveData.dynamicFreezerLevel - 2];
                        game.saveData.fruitDebt -= UpgradeData.upgradeCosts[game.saveData.dynamicFreezerLevel - 2];
                        if (game.saveData.fruitDebt < 0) {
                            game.saveData.fruitDebt = 0;
                        }
                        game.saveData.dynamicFreezerLevel++;
                        JungleRunner.m_eState = 38;
                        break;
                    case 50:
                        game.saveData.fruits -= UpgradeData.upgradeCosts[game.saveData.staticFreezerLevel - 2];
                        game.saveData.fruitDebt -= UpgradeData.upgradeCosts[game.saveData.staticFreezerLevel - 2];
                        if (game.saveData.fruitDebt < 0) {
                            game.saveData.fruitDebt = 0;
                        }
                        game.saveData.staticFreezerLevel++;
                        JungleRunner.m_eState = 38;
                        break;
                    default:
                        break;
                }

                return;
            case -4: //right
            case 5:
            case 54:
                switch (JungleRunner.m_eState) {
                    // Right only acts in the level grid. It wraps across the ends of the whole
                    // list, not the page, and pageToSelection then flips to the page holding the
                    // new selection.
                    case 19:
                        if (selected == itemLimit - 1) {
                            selected = 0;
                        } else {
                            selected++;
                        }
                        pageToSelection();
                        break;
                    default:
                        break;
                }
                return;
            case -3: //left
            case 2:
            case 52:
                switch (JungleRunner.m_eState) {
                    // Left mirrors right: from level 1 it wraps to the last level, whose page then
                    // becomes visible.
                    case 19:
                        if (selected == 0) {
                            selected = itemLimit - 1;
                        } else {
                            selected--;
                        }
                        pageToSelection();
                        break;
                    default:
                        break;
                }
                return;
            case -2: //down
            case 6:
            case 56:
                switch (JungleRunner.m_eState) {
                    // Down in a paged grid: inside the page it is a plain + columns, but from the
                    // page's bottom row it wraps to the top row of the same page. With 9 per page
                    // and 3 columns, selected 7 becomes 10, then (10 / 9 - 1) * 9 + 10 % 3 = 1.
                    // The column comes from the absolute index % columns, which equals the in-page
                    // column because both page sizes are multiples of 3.
                    case 19: //Move Down in MapView
                        if (visibleRows != itemLimit) {
                            // Only pages 0 to 11 are handled; a selection on a later page would
                            // not move.
                            switch (selected / visibleRows) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                    if (selected + columns > visibleRows + (selected / visibleRows) * visibleRows - 1) {
                                        selected += columns;
                                        selected = ((selected / visibleRows) - 1) * visibleRows + selected % columns;
                                    } else {
                                        // On a short last page, a move past itemLimit is pulled
                                        // back to that page's start plus the column: with 10
                                        // levels, selected 9 becomes 12 and then 9 + 0 = 9.
                                        selected += columns;
                                        if (selected > itemLimit - 1) {
                                            selected = (selected / visibleRows) * visibleRows + selected % columns;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Unpaged grid: steps a row down and wraps to the same column in the
                            // first row.
                            selected += columns;
                            if (selected > itemLimit - 1) {
                                selected = selected % columns;
                            }
                        }
                        pageToSelection();
                        return;
                    case 40:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                        // Dialog states pass up and down on to textCanvas, which holds the dialog
                        // text.
                        game.textCanvas.keyPressed(keyCode);
                        return;
                    default:
                        // Plain lists wrap at both ends; clampWindow then slides the window, and
                        // resetting idleTicks restarts the tooltip.
                        if (selected == itemLimit - 1) {
                            selected = 0;
                        } else {
                            selected++;
                        }
                        clampWindow();
                        idleTicks = 0;
                        return;
                }
            case -1: //up
            case 1:
            case 50:
                switch (JungleRunner.m_eState) {
                    // Up in a paged grid: from the page's top row, the selection jumps a full page
                    // of rows ahead and steps back a row until it lies inside the page, landing on
                    // the bottom row of the same column. With 9 per page and 3 columns, selected 1
                    // becomes 10, which is past the page end 8, so it drops to 7.
                    case 19:
                        if (visibleRows != itemLimit) {
                            switch (selected / visibleRows) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                    if (selected - columns < (selected / visibleRows) * visibleRows) {
                                        if (((visibleRows / columns) * columns) + selected < itemLimit + columns) {
                                            selected = ((visibleRows / columns) * columns) + selected;
                                            if (selected > (visibleRows + (selected / visibleRows - 1) * visibleRows) - 1) {
                                                selected -= columns;
                                            }
                                        } else {
                                            // Near the end of the list, the jump adds only the
                                            // whole rows of the last page: with 10 levels,
                                            // selected 9 adds (10 - 9) / 3 * 3 = 0 and stays 9.
                                            selected += (itemLimit - (itemLimit / visibleRows - (itemLimit % visibleRows == 0 ? 1 : 0)) * visibleRows) / columns * columns;
                                            if (selected > itemLimit - 1) {
                                                selected -= columns;
                                            }
                                        }
                                    } else {
                                        selected -= columns;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Unpaged grid: from the first row, jumps to the same column in the
                            // last row, stepping back a row if that cell does not exist.
                            if (selected - columns < 0) {
                                selected = (itemLimit / columns) * columns + selected;
                                if (selected > itemLimit - 1) {
                                    selected -= columns;
                                }
                            } else {
                                selected -= columns;
                            }
                        }
                        pageToSelection();
                        return;
                    case 40:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                        game.textCanvas.keyPressed(keyCode);
                        return;
                    default:
                        if (selected == 0) {
                            selected = itemLimit - 1;
                        } else {
                            selected--;
                        }
                        clampWindow();
                        idleTicks = 0;
                        return;
                }
            default:
                break;
        }//switch close
    }//KeyPressed Section Close

    public final void pointerPressed(int x, int y) {
        // Records the press start for drag measurement and clears the pressed flag. Each branch
        // sets pointerpress only when the press lands on something selectable, and pointerReleased
        // usually acts only while it is still set. Presses in the bottom soft-key band select
        // nothing here and are handled on release.
        pointerDownX = x;
        pointerDownY = y;
        dragged = false;
        JungleRunner.pointerpress = false;
        switch (JungleRunner.m_eState) {
            case 3:
            case 5:
                if (y < (getHeight() - selectImage.getHeight()) || y > getHeight()) {
                    if (y >= headerTop + topMargin - game.screenOffsetX / 2 && y <= headerTop + topMargin - game.screenOffsetX / 2 + visibleRows * rowHeight) {
                        if (x >= (getWidth() - buttons.getWidth() / 2) / 2 && x <= (getWidth() - buttons.getWidth() / 2) / 2 + buttons.getWidth() / 2) {
                            // Row under the pointer: with screenOffsetX 0 the list starts at y 60
                            // with rows 35 apart, so y 100 gives (100 - 60) / 35 = 1, the second
                            // visible row.
                            pointerIndex = (y - headerTop - topMargin + game.screenOffsetX / 2) / rowHeight;
                            selected = firstVisible + pointerIndex;
                            JungleRunner.pointerpress = true;
                            break;
                        }
                    }
                }
                break;
            case 18:
            case 34:
                if (y < (getHeight() - selectImage.getHeight()) || y > getHeight()) {
                    // Same band drawMenu uses for these states: miniWindowY + expandedY is 2 *
                    // miniWindowY - 70, which is 50 when screenOffsetX is 0.
                    int miniWindowY = topMargin + headerTop - game.screenOffsetX / 6;
                    int expandedY = miniWindowY - (rowHeight << 1);
                    if (y >= miniWindowY + expandedY) {
                        if (y <= miniWindowY + expandedY + visibleRows * rowHeight) {
                            if (x >= (getWidth() - buttons.getWidth() / 2) / 2) {
                                if (x <= (getWidth() - buttons.getWidth() / 2) / 2 + buttons.getWidth() / 2) {
                                    pointerIndex = (y - (miniWindowY + expandedY)) / rowHeight;
                                    selected = firstVisible + pointerIndex;
                                    JungleRunner.pointerpress = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 19:
                if (y < (getHeight() - selectImage.getHeight()) || y > getHeight()) {
                    if (x >= listX && x <= listX + 3 * cellSize) {
                        if (y >= listY - game.screenOffsetX / 2 && y <= listY - game.screenOffsetX / 2 + 3 * cellSize) {
                            // Cells are hit-tested on a 3 by 3 grid of 58-pixel squares from
                            // (listX, listY); x 200 gives column (200 - 75) / 58 = 2. Only indices
                            // up to 9 get pointerpress, so a tap on an empty cell of the short
                            // page changes selected but its release does not select.
                            int column = (x - listX) / cellSize;
                            int row = (y - listY + game.screenOffsetX / 2) / cellSize;
                            pointerIndex = (row * 3 + column) + firstVisible;
                            selected = pointerIndex;
                            if (selected <= 9) {
                                JungleRunner.pointerpress = true;
                                break;
                            }
                        }
                    }
                }
                break;
            case 38:
            case 39:
            case 41:
                // Shop rows start at y 39 and are 45 apart, as drawn. A press on a row selects it.
                // Only a press inside the price box (x 247 to 287) sets pointerpress; a press
                // elsewhere on the row resets idleTicks so the tooltip shows.
                int miniMenuY = firstRowY + headerTop - 6;
                int activationX = buttonX;
                if (x >= activationX) {
                    if (x <= activationX + priceX + priceBoxWidth) {
                        if (y > miniMenuY) {
                            if (y < miniMenuY + rowStep * visibleRows) {
                                pointerIndex = (y - miniMenuY) / rowStep;
                                if (pointerIndex >= 0 && pointerIndex < visibleRows) {
                                    selected = pointerIndex + firstVisible;
                                    if (x >= buttonX + priceX) {
                                        if (x <= priceBoxWidth + buttonX + priceX) {
                                            JungleRunner.pointerpress = true;
                                            break;
                                        }
                                    }
                                    idleTicks = 0;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    //Handles pointer drags
    public final void pointerDragged(int x, int y) {
        // A move of 20 pixels or more on either axis from the press point marks the gesture as a
        // drag, so pointerReleased no longer treats it as a tap.
        if (Math.abs(pointerDownX - x) >= 20 || Math.abs(pointerDownY - y) >= 20) {
            dragged = true;
        }
        switch (JungleRunner.m_eState) {
            case 3:
            case 5:
                // Drags in the soft-key band are ignored. Over the list, a vertical pull of 20
                // pixels or more steps the selection by one, clamped at the ends. pointerDownY is
                // not moved, so each further drag event beyond the threshold steps again.
                if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                } else if (y >= headerTop + topMargin - game.screenOffsetX / 2 && y <= headerTop + topMargin - game.screenOffsetX / 2 + visibleRows * rowHeight) {
                    dragOffsetX = x - pointerDownX;
                    if (dragOffsetX < -listX) {
                        dragOffsetX = -listX;
                    }
                    dragOffsetY = y - pointerDownY;
                    if (dragOffsetY >= 20) {
                        selected--;
                        if (selected < 0) {
                            selected = 0;
                        }
                        JungleRunner.pointerpress = false;
                    } else if (dragOffsetY <= -20) {
                        selected++;
                        if (selected > itemLimit - 1) {
                            selected = itemLimit - 1;
                        }
                        JungleRunner.pointerpress = false;
                    }
                }
                break;
            case 18:
            case 34:
                if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                    break;
                }
                // Over the list, the row under the pointer is selected directly; above or below
                // the list band, each drag event steps one row, clamped.
                if (y >= headerTop + topMargin - game.screenOffsetX / 2 && y <= headerTop + topMargin - game.screenOffsetX / 2 + visibleRows * rowHeight) {
                    pointerIndex = (y - headerTop - topMargin + game.screenOffsetX / 2) / rowHeight;
                    selected = firstVisible + pointerIndex;
                    JungleRunner.pointerpress = true;
                    dragOffsetX = x - pointerDownX;
                    if (dragOffsetX < -listX) {
                        dragOffsetX = -listX;
                    }
                    dragOffsetY = y - pointerDownY;
                } else if (y > headerTop + topMargin + visibleRows * rowHeight) {
                    selected++;
                    if (selected > itemLimit - 1) {
                        selected = itemLimit - 1;
                    }
                } else if (y < headerTop + topMargin) {
                    selected--;
                    if (selected < 0) {
                        selected = 0;
                    }
                }
                break;
            case 19:
                // Sliding over the grid selects the cell under the pointer and records the
                // horizontal offset, clamped to plus or minus listX (75), which drawLevelGrid adds
                // to every cell's x. pointerpress stays set only until the gesture becomes a drag.
                if (y < getHeight() - selectImage.getHeight() || y > getHeight()) {
                    if (x >= listX && x <= listX + 3 * cellSize) {
                        if (y >= listY - game.screenOffsetX / 2 && y <= listY - game.screenOffsetX / 2 + 3 * cellSize) {
                            int column = (x - listX) / cellSize;
                            int row = (y - listY + game.screenOffsetX / 2) / cellSize;
                            pointerIndex = (row * 3 + column) + firstVisible;
                            selected = pointerIndex;
                            if (!dragged) {
                                JungleRunner.pointerpress = true;
                            } else {
                                JungleRunner.pointerpress = false;
                            }
                            dragOffsetX = x - pointerDownX;
                            if (dragOffsetX > listX) {
                                dragOffsetX = listX;
                            } else if (dragOffsetX < -listX) {
                                dragOffsetX = -listX;
                            }
                            dragOffsetY = y - pointerDownY;
                        }
                    }
                }
                break;
            case 38:
            case 39:
            case 41:
                // Shop lists scroll in 40-pixel steps. Each step fakes an up (1) or down (6) key
                // through keyPressed, which wraps, clamps the window and resets idleTicks, then
                // moves the reference point so the next step needs another 40 pixels. The selected
                // checks stop the key from wrapping past either end.
                if (y < pointerDownY) {
                    if (Math.abs(pointerDownY - y) > 40) {
                        if (selected > 0) {
                            JungleRunner.pointerpress = true;
                            keyPressed(1);
                        }
                        pointerDownY = y;
                        dragged = true;
                    }
                } else if (y > pointerDownY) {
                    if (Math.abs(y - pointerDownY) > 40) {
                        if (selected < itemLimit - 1) {
                            JungleRunner.pointerpress = true;
                            keyPressed(6);
                        }
                        pointerDownY = y;
                        dragged = true;
                    }
                }
                break;
            default:
                break;
        }
        if (Math.abs(pointerDownX - x) > 40) {
            Math.abs(pointerDownY - y);
        }
    }
    //Pointer Dragged Method completed
    
    public final void pointerReleased(int x, int y) {
        // Only taps act here; a drag skips to the page-flip check. Each state turns a tap into
        // keyPressed(-6) on a selected item, or into keyPressed(-7) in the bottom-right area as
        // wide and tall as selectImage.
        if (!dragged) {
            switch (JungleRunner.m_eState) {
                case 3:
                    // Main menu select needs the press to have set pointerpress on a row and the
                    // release to still be inside the list band.
                    if (JungleRunner.pointerpress && y >= headerTop + topMargin - game.screenOffsetX / 2 && y <= headerTop + topMargin - game.screenOffsetX / 2 + visibleRows * rowHeight) {
                        keyPressed(-6);
                        break;
                    }
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight() && x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                        keyPressed(-7);
                    }
                    break;
                case 5:
                case 8:
                case 25:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        }
                    } else {
                        if (JungleRunner.pointerpress && y >= headerTop + topMargin - game.screenOffsetX / 2 && y <= headerTop + topMargin - game.screenOffsetX / 2 + visibleRows * rowHeight) {
                            keyPressed(-6);
                        }
                    }
                    break;
                case 10:
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        }
                    }
                    break;
                case 18:
                case 34:
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        }
                    } else {
                        int miniWindowY = topMargin + headerTop - game.screenOffsetX / 6;
                        int expandedY = miniWindowY - (rowHeight * 2);
                        // No select while congrates is set, matching keyPressed's case 34.
                        if (y >= miniWindowY + expandedY && y <= miniWindowY + expandedY + visibleRows * rowHeight && !JungleRunner.congrates) {
                            keyPressed(-6);
                        }
                    }
                    break;
                case 19:
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        }
                    } else {
                        if (JungleRunner.pointerpress && y >= listY - game.screenOffsetX / 2 && y <= listY - game.screenOffsetX / 2 + 3 * cellSize) {
                            keyPressed(-6);
                        }
                    }
                    break;
                case 38:
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        }
                    } else {
                        // In the upgrade shop, only a press on a price box sets pointerpress, so
                        // only those taps buy.
                        if (JungleRunner.pointerpress) {
                            keyPressed(-6);
                        }
                    }
                    break;
                case 48:
                case 49:
                case 50:
                    // Confirm dialogs use both bottom corners: the left area, as wide as
                    // selectImage, confirms with -6, and the right one cancels with -7.
                    if (y >= getHeight() - selectImage.getHeight() && y <= getHeight()) {
                        if (x >= getWidth() - selectImage.getWidth() && x <= getWidth()) {
                            keyPressed(-7);
                        } else if (x >= 0 && x <= selectImage.getWidth()) {
                            keyPressed(-6);
                        }
                    }
                    break;
                default:
                    break;
            }//Switch close
        } else if (JungleRunner.m_eState == 19) {
            // A drag of at least listX (75) pixels flips between the two level pages: rightward
            // from the second page (firstVisible 9) back to level 1, leftward from the first page
            // to level 10. The 9 matches state 19's page size, and pageToSelection on the next
            // paint keeps the window in step.
            if (Math.abs(dragOffsetX) >= listX) {
                if (dragOffsetX > 0 && firstVisible == 9) {
                    firstVisible = selected = 0;
                } else if (dragOffsetX < 0 && firstVisible == 0) {
                    firstVisible = 9;
                    selected = 9;
                }
            }
        }
        // Every release ends the gesture: flags and offsets are reset, so the grid snaps back and
        // nothing stays highlighted.
        dragged = false;
        JungleRunner.pointerpress = false;
        dragOffsetX = dragOffsetY = 0;
    }

    public final void drawSoftKeys(Graphics g, String left, String right) {
        // Draws selectImage at bottom-left when left is non-null and backImage at bottom-right
        // when right is non-null. The strings themselves are never drawn, and backImage is placed
        // using selectImage's width and height.
        int w = selectImage.getWidth();
        int h = selectImage.getHeight();
        if (left != null) {
            g.drawImage(selectImage, 0, getHeight() - h, 0);
        }
        if (right != null) {
            g.drawImage(backImage, getWidth() - w, getHeight() - h, 0);
        }
    }

    public final void showNotify() {
        // Runs when the canvas becomes visible: clears game.paused and, unless userInitiated is
        // set, restarts the sound for the current state. paint clears userInitiated on every
        // frame.
        if (game.paused) {
            game.paused = false;
        }
        if (!JungleRunner.userInitiated) {
            game.stopSound();
            game.playSound(JungleRunner.m_eState);
        }
    }

    public final void hideNotify() {
    }
    
}//end for MenuCanvas class in this file
