/*
 * Drives the diagnostic display and its control dialog by clicking the dialog's buttons, then
 * inspects either painted pixels or which GameStatus the display holds. The toggle test paints the
 * content pane into an off-screen image and looks near known positions. The navigation test fills
 * player.gameHist as the recorded frames, with player.game0 as the running game.
 */
package Asteroid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.InetAddress;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/** Diagnose-Modus: Anzeigefenster und Steuerungsdialog (unter Xvfb). */
class DiagnoseTest {
	final FramepaketDisplay display = new FramepaketDisplay();
	final AsteroidPlayer player;
	final AstDiagControl ctrl;

	/**
	 * JUnit creates a new instance per test method, so each test gets its own display, player and
	 * dialog.
	 */
	DiagnoseTest() throws Exception {
		player = new AsteroidPlayer(InetAddress.getByName("127.0.0.1"));
		player.setDiagnosticDisplay(display);
		ctrl = new AstDiagControl(display, player);
	}

	@Test
	void schalterBlendenTeileDerZeichnungAusUndEin() {
		GameStatus g = new GameStatus();
		g.addAsteroid(200, 200, 1, 0); // Kreis um 100,284 auf dem Bild
		g.addShot(600, 400); // Punkt bei 300,184
		display.setGamestatus(g);
		display.pack();
		// 80,284 is 20 pixels left of the asteroid's drawn centre at 100,284, so it tests the
		// outline; 32,10 is expected to be covered only by the grid.
		assertTrue(gezeichnet(80, 284) && gezeichnet(300, 184));
		assertFalse(gezeichnet(32, 10), "Gitter ist anfangs aus");

		knopf("Zeige Asteroiden").doClick();
		assertFalse(gezeichnet(80, 284));
		assertTrue(gezeichnet(300, 184));
		knopf("Zeige Sch\u00fcsse").doClick();
		assertFalse(gezeichnet(300, 184));
		knopf("Zeige Grid").doClick();
		assertTrue(gezeichnet(32, 10));

		// A second click on each toggle restores the initial drawing.
		knopf("Zeige Asteroiden").doClick();
		knopf("Zeige Sch\u00fcsse").doClick();
		knopf("Zeige Grid").doClick();
		assertTrue(gezeichnet(80, 284) && gezeichnet(300, 184) && !gezeichnet(32, 10));
	}

	@Test
	void blaettertDurchAufgezeichneteBilder() {
		for (int i = 0; i < 12; i++)
			player.gameHist.add(new GameStatus());
		player.game0 = player.gameHist.getLast();

		knopf("Anfang").doClick();
		assertSame(player.gameHist.get(0), display.gamestatus);
		knopf("Vor").doClick();
		assertSame(player.gameHist.get(1), display.gamestatus);
		// With Ctrl, Vor jumps to the newest recorded frame and Zurück to the oldest.
		mitStrg(knopf("Vor"));
		assertSame(player.gameHist.get(11), display.gamestatus);
		knopf("Zur\u00fcck").doClick();
		assertSame(player.gameHist.get(10), display.gamestatus);
		mitStrg(knopf("Zur\u00fcck"));
		assertSame(player.gameHist.get(0), display.gamestatus);
		knopf("Ende").doClick();
		assertSame(player.game0, display.gamestatus);
		assertNull(player.gameDiag, "wieder das laufende Spiel");
	}

	/** Malt das Spielfeld in ein Bild und prueft, ob um x,y etwas anderes als Hintergrund steht. */
	private boolean gezeichnet(int x, int y) {
		BufferedImage bild = new BufferedImage(512, 384, BufferedImage.TYPE_INT_RGB);
		display.getContentPane().paint(bild.getGraphics());
		// A 5 by 5 window around x,y is checked; x and y must be at least 2 away from the image
		// edges, or getRGB throws.
		for (int i = x - 2; i <= x + 2; i++)
			for (int j = y - 2; j <= y + 2; j++)
				if (bild.getRGB(i, j) != Color.WHITE.getRGB())
					return true;
		return false;
	}

	private AbstractButton knopf(String text) {
		for (Component k : ctrl.getContentPane().getComponents())
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
		throw new AssertionError("kein Knopf " + text);
	}

	private static void mitStrg(AbstractButton b) {
		// doClick sends no modifiers, so each listener is called directly with an event carrying
		// CTRL_MASK.
		for (ActionListener l : b.getActionListeners())
			l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getText(), ActionEvent.CTRL_MASK));
	}
}
