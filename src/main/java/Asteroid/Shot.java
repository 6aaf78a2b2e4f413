/*
 * Draws a shot as a small dot whose colour shows its predicted outcome.
 */
package Asteroid;

import java.awt.Color;
import java.awt.Graphics;

public class Shot extends VecObject {
	boolean willHit = false;

	Shot(int x, int y) {
		super.set(x, y);
	}

	void drawOn(Graphics g) {
		// floorMod wraps negative sums too, so -5 becomes 1019.
		int rx = Math.floorMod(x + shipx, 1024);
		int ry = Math.floorMod(y + shipy, 768);
		if (willHit)
			g.setColor(Color.GREEN);
		else if (willKollide)
			g.setColor(Color.RED);
		else
			g.setColor(Color.GRAY);
		g.fillOval(rx / FramepaketDisplay.SCALE - 2, FramepaketDisplay.SIZEY - ry / FramepaketDisplay.SCALE - 2, 4, 4);
	}
}
