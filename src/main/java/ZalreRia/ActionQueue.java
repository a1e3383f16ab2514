/*
 * Holds up to 50 actions of three ints in a fixed table, with one cursor, count, that add uses as
 * its write slot and next uses as its read slot. So reading right after adding starts past the
 * added rows unless count is reset.
 */
package ZalreRia;

public final class ActionQueue {

	public int count; 

	public int nextValue; 

	public int tileWidth, tileHeight;

	public int actions[][]; 

	ActionQueue(JungleRunner gameThread) {

		this.actions = new int[50][3]; 
		count = 0;
		nextValue = -1; 
		tileWidth = 32;
		tileHeight = 32;

	}

	final void refreshNext() { 
		if (count >= actions.length) { 
			nextValue = -1; 
			return;
		}
		nextValue = actions[count][1]; 

	}

	final int[] next() { 
		if (hasNext()) { 
			count++;
			return (actions[count - 1]); 

		} else {
			return (null);
		}
	}

	final boolean hasNext() { 
		// Rows never written still hold zeros, so only an explicit -1 in the first value, or
		// reaching row 50, ends iteration.
		if (count < actions.length && actions[count][0] != -1) {
			
			return true;
		} else {
			
			return false;
		}
	}

	final void add(int v1, int v2, int v3) { 
		actions[count][0] = v1;
		actions[count][1] = v2;
		actions[count][2] = v3;
		count++;
	}

}
