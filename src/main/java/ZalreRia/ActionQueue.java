package ZalreRia;

public final class ActionQueue {

	public int count; 

	public int nextValue; 

	public int tileWidth, tileHeight;

	public int l_iActions[][]; 

	ActionQueue(JungleRunner gameThread) {

		this.l_iActions = new int[50][3]; 
		count = 0;
		nextValue = -1; 
		tileWidth = 32;
		tileHeight = 32;

	}

	final void refreshNext() { 
		if (count >= l_iActions.length) { 
			nextValue = -1; 
			return;
		}
		nextValue = l_iActions[count][1]; 

	}

	final int[] next() { 
		if (hasNext()) { 
			count++;
			return (l_iActions[count - 1]); 

		} else {
			return (null);
		}
	}

	final boolean hasNext() { 
		if (count < l_iActions.length && l_iActions[count][0] != -1) {
			
			return true;
		} else {
			
			return false;
		}
	}

	final void add(int v1, int v2, int v3) { 
		l_iActions[count][0] = v1;
		l_iActions[count][1] = v2;
		l_iActions[count][2] = v3;
		count++;
	}

}
