package Asteroid;

import java.awt.Color;
import java.awt.Graphics;

public class Asteroid extends VecObject {

	private boolean willBeHit = false;
	int type, sf;
	int willBeHitCount = 0;

	public boolean getWillBeHit() {
		return willBeHit;
	}

	public void willBeHit() {
		// Becomes true only once the count exceeds a limit set by size: sf 0 needs a third call,
		// sf 14 the first, any other sf the second.
		this.willBeHit = ++willBeHitCount > (sf == 0 ? 2 : sf == 14 ? 0 : 1);
	}

	public boolean isAsteroid() {
		return true;
	}

	Asteroid(int x, int y, int type, int sf) {
		super.set(x, y);
		this.type = type;
		this.sf = sf;
		// Radius by size code: sf 0 gives 40, sf 14 gives 9, any other sf gives 20.
		this.radius = (sf == 0 ? 40 : sf == 14 ? 9 : 20);
	}

	void drawOn(Graphics g) {
		int rx = x + shipx;
		int ry = y + shipy;
		// A single wrap back into 0..1023 by 0..767 only holds while the ship offset moves the
		// point by less than one screen.
		if (rx < 0)
			rx += 1024;
		if (ry < 0)
			ry += 768;
		if (rx > 1023)
			rx -= 1024;
		if (ry > 767)
			ry -= 768;
		if (willBeHit) {
			g.setColor(Color.GREEN);
		} else if (willKollide) {
			g.setColor(Color.RED);
		} else
			g.setColor(Color.GRAY);
		// Screen y grows downward, so y is flipped against SIZEY.
		g.drawOval(rx / FramepaketDisplay.SCALE - radius / FramepaketDisplay.SCALE,
				FramepaketDisplay.SIZEY - (ry / FramepaketDisplay.SCALE + radius / FramepaketDisplay.SCALE),
				radius * 2 / FramepaketDisplay.SCALE, radius * 2 / FramepaketDisplay.SCALE);
		if (willBeHit) {
			g.setColor(Color.GREEN);
		} else if (willKollide) {
			g.setColor(Color.RED);
		} else
			g.setColor(Color.GRAY);
		// The heading line and label appear only for objects with an oid > 0. The line reaches 30
		// times dx,dy ahead.
		if (oid > 0) {
			g.drawLine(rx / FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY - ry / FramepaketDisplay.SCALE,
					(rx + dx * 30) / FramepaketDisplay.SCALE,
					FramepaketDisplay.SIZEY - (ry + dy * 30) / FramepaketDisplay.SCALE);
			g.setColor(Color.black);
			if (FramepaketDisplay.zeigeTexte)
				g.drawString(getIdString(), rx / FramepaketDisplay.SCALE,
						FramepaketDisplay.SIZEY - ry / FramepaketDisplay.SCALE);
		}
	}
}
