package ZalreRia;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the device's key codes into the codes the canvases switch on:
 * -1 up, -2 down, -3 left, -4 right, -5 fire, -6/-7 soft keys, digits as they are.
 */
final class KeyMapper {

	private Canvas canvas;

	private KeyMapper(Canvas canvas) {
		this.canvas = canvas;
	}

	static KeyMapper forCanvas(Canvas canvas) {
		return new KeyMapper(canvas);
	}

	static KeyMapper of(Canvas canvas) {
		return forCanvas(canvas);
	}

	final int mapKey(int keyCode) {
		if (keyCode == -6 || keyCode == -7 || (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)) {
			return keyCode;
		}
		switch (canvas.getGameAction(keyCode)) {
		case Canvas.UP:
			return -1;
		case Canvas.DOWN:
			return -2;
		case Canvas.LEFT:
			return -3;
		case Canvas.RIGHT:
			return -4;
		case Canvas.FIRE:
			return -5;
		default:
			return keyCode;
		}
	}
}
