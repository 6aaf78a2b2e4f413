/*
 * Packs hand-written vector-RAM words into a frame packet and lets AsteroidPlayer.InterpretScreen
 * decode it into a GameStatus. Separately, it links hand-built GameStatus frames through relocate
 * and findeVorgaenger to check object tracking and collision prediction. The helpers schiff and
 * bild are also used by SpielTest.
 */
package Asteroid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** Dekodieren des Vektor-RAMs (InterpretScreen) und Verfolgen der Objekte von Bild zu Bild. */
class BildauswertungTest {

	@Test
	void dekodiertObjekteEinesBildes() throws IOException {
		// Each object is a LABS pair, 0xA000 | y then scale << 12 | x, followed by its drawing
		// words, so the expected x comes from the second word and y from the first; the list
		// starts with 0xE001 and ends with 0xB000.
		GameStatus g = interpretiere(new int[] { 0xE001 },
				new int[] { 0xA000 | 300, 0 << 12 | 200, 0xC8FF }, // grosser Asteroid vom Typ 2
				new int[] { 0xA000 | 100, 14 << 12 | 700, 0xC929 }, // kleines UFO
				new int[] { 0xA000 | 500, 400, 0x0000, 0xF000 }, // Schuss
				schiff(300, 200, 1536, 0), new int[] { 0xB000 });
		assertEquals(1, g.asteroids.size());
		Asteroid a = g.asteroids.get(0);
		assertEquals(200, a.x);
		assertEquals(300, a.y);
		assertEquals(2, a.type);
		assertEquals(0, a.sf);
		assertEquals(40, a.radius);
		assertTrue(g.saucer_present);
		assertEquals(700, g.ufo.x);
		assertEquals(14, g.ufo.size);
		assertEquals(1, g.shots.size());
		assertEquals(400, g.shots.get(0).x);
		assertEquals(500, g.shots.get(0).y);
		assertTrue(g.ship_present);
		assertEquals(300, g.ship_x);
		assertEquals(200, g.ship_y);
		assertEquals(16, g.ship_dir);

		assertNull(interpretiere(new int[] { 0xB000 }), "Bild ohne JMPL am Anfang");
	}

	@Test
	void dekodiertSchiffsrichtungInAllenVierteln() throws IOException {
		// Rows are {expected direction, dx, dy}. For example, 20 takes the vector for 4, (584,
		// 1416), turned clockwise to (1416, -584).
		int[][] richtungen = { { 5, 720, 1360 }, { 20, 1416, -584 }, { 40, -1088, -1088 }, { 60, -584, 1416 } };
		for (int[] r : richtungen)
			assertEquals(r[0], interpretiere(new int[] { 0xE201 }, schiff(512, 384, r[1], r[2]), new int[] { 0xB000 }).ship_dir);
	}

	@Test
	void verfolgtAsteroidenUndErkenntKollisionskurs() {
		GameStatus[] bilder = new GameStatus[4];
		for (int t = 0; t < bilder.length; t++) {
			bilder[t] = new GameStatus();
			bilder[t].addAsteroid(412 + 3 * t, 384, 1, 0); // fliegt auf das Schiff zu
			bilder[t].addAsteroid(612 + 2 * t, 484 + t, 2, 15); // fliegt davon
			for (Asteroid a : bilder[t].asteroids)
				a.relocate(512, 384);
			if (t >= 2) // wie AsteroidPlayer.kalkBewegungsvektoren ab dem dritten Bild
				for (Asteroid a : bilder[t].asteroids)
					a.findeVorgaenger(new ArrayList<VecObject>(bilder[t - 1].asteroids),
							new ArrayList<VecObject>(bilder[t - 2].asteroids));
		}
		Asteroid zu = bilder[3].asteroids.get(0), weg = bilder[3].asteroids.get(1);
		assertTrue(zu.oid > 0);
		assertEquals(bilder[2].asteroids.get(0).oid, zu.oid);
		assertNotEquals(zu.oid, weg.oid);
		assertEquals(2, zu.q);
		// dx and dy span two frames: 3 per frame gives 6, while 2 and 1 per frame give 4 and 2.
		assertEquals(6, zu.dx);
		assertEquals(0, zu.dy);
		assertEquals(4, weg.dx);
		assertEquals(2, weg.dy);

		Rectangle schiff = new Rectangle(-18, -18, 36, 36);
		assertEquals(1, zu.willKollideWithInFrames(schiff));
		assertEquals(0, weg.willKollideWithInFrames(schiff));
	}

	/** LABS an x,y und die beiden VCTR des Schiffs, deren Differenz der Richtungsvektor dx,dy ist. */
	static int[] schiff(int x, int y, int dx, int dy) {
		// The first vector is half the direction plus 7 and the second subtracts the full
		// direction, so their difference is dx,dy; for dx 1536 the x words carry 775 and -761.
		int v1x = dx / 2 + 7, v1y = dy / 2 + 7;
		return new int[] { 0xA000 | y, x, 0x6000 | zehnBit(v1y), 0xC000 | zehnBit(v1x), 0x6000 | zehnBit(v1y - dy),
				0xC000 | zehnBit(v1x - dx) };
	}

	private static int zehnBit(int v) {
		// Sign and magnitude in ten bits: -761 becomes 0x400 | 761, so magnitudes must stay below
		// 0x400.
		return v < 0 ? 0x400 | -v : v;
	}

	/** Bildpaket aus den Befehlen des Vektor-RAMs. */
	static byte[] bild(int[]... befehle) {
		byte[] puffer = new byte[FramePacket.LENGTH];
		int n = 0;
		for (int[] befehl : befehle)
			for (int wort : befehl) {
				// Low byte first, as FramePacket.setFromBuffer reads it; unused words, frame
				// number and ping stay zero, and at most 512 words fit.
				puffer[n++] = (byte) wort;
				puffer[n++] = (byte) (wort >> 8);
			}
		return puffer;
	}

	private static GameStatus interpretiere(int[]... befehle) throws IOException {
		AsteroidPlayer player = new AsteroidPlayer(InetAddress.getByName("127.0.0.1"));
		player.framepaket.setFromBuffer(bild(befehle));
		return player.InterpretScreen();
	}
}
