/*
 * Swing window that draws a game state, mapping 1024 by 768 game units onto a panel half that size
 * with y flipped so game y grows upward. setGamestatus stores a new GameStatus and requests a
 * repaint, and the panel's paintComponent then calls zeichne, which draws whichever layers the
 * static flags enable.
 */
package Asteroid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Anzeigefenster des Diagnose-Modus: zeichnet den interpretierten Spielstand.
 */
public class FramepaketDisplay extends JFrame {
	static final int SCALE = 2;
	static final int SIZEY = 768 / SCALE;
	private static final int SIZEX = 1024 / SCALE;

	static boolean zeigeAsteroiden = true, zeigeSchuesse = true, zeigeTexte = true, zeigeGitter = false;

	volatile GameStatus gamestatus;

	FramepaketDisplay() {
		super("Asteroid Diagnose");
		JPanel spielfeld = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				zeichne(g);
			}
		};
		spielfeld.setBackground(Color.WHITE);
		spielfeld.setPreferredSize(new Dimension(SIZEX, SIZEY));
		setContentPane(spielfeld);
	}

	void showDisplay() {
		pack();
		setVisible(true);
	}

	void setGamestatus(GameStatus game) {
		gamestatus = game;
		repaint();
	}

	private void zeichne(Graphics g) {
		if (zeigeGitter) {
			g.setColor(Color.LIGHT_GRAY);
			// Grid lines fall every 64 game units, which is every 32 pixels at SCALE 2.
			for (int x = 0; x < SIZEX; x += 64 / SCALE)
				g.drawLine(x, 0, x, SIZEY);
			for (int y = 0; y < SIZEY; y += 64 / SCALE)
				g.drawLine(0, y, SIZEX, y);
		}
		// Reading the volatile field once keeps one status for the whole drawing, even if
		// setGamestatus replaces it meanwhile.
		GameStatus game = gamestatus;
		if (game == null)
			return;
		if (zeigeAsteroiden)
			for (Asteroid a : game.asteroids)
				a.drawOn(g);
		if (zeigeSchuesse)
			for (Shot s : game.shots)
				s.drawOn(g);
		if (game.saucer_present)
			game.ufo.drawOn(g);
		if (game.ship_present) {
			g.setColor(Color.BLUE);
			// Box of 36 game units centred on the ship: ship_x 100, ship_y 200 gives corner (41,
			// 275) and side 18 pixels.
			g.drawRect((game.ship_x - 18) / SCALE, SIZEY - (game.ship_y + 18) / SCALE, 36 / SCALE, 36 / SCALE);
		}
		if (game.feuerziel != null)
			game.feuerziel.drawAsTargetOn(g);
	}
}
