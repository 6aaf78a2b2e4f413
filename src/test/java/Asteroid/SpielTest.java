package Asteroid;

import static Asteroid.BildauswertungTest.bild;
import static Asteroid.BildauswertungTest.schiff;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Spielt gegen den Stand-in-Spielserver (stubs/AsteroidServer.java) als eigenen Prozess. */
class SpielTest {

	@Test
	void schiesstAlleAsteroidenAb() throws Exception {
		// Asteroids of sizes 0, 15 and 14 must all be hit within 60 seconds.
		spiele(60, "Treffer", 3, "a:100,100,1,1,0", "a:800,600,-1,0.5,15", "a:300,700,0.5,-1,14");
	}

	@Test
	void springtVorEinemSchussInDenHyperraum() throws Exception {
		// The shot flies straight up at the ship, so one jump must happen within 10 seconds.
		spiele(10, "Hyperraum", 1, "s:512,200,0,8");
	}

	@Test
	void spieltNachEinemBildOhneJmplWeiter() throws Exception {
		// Two frames give three key packets, which shows the player kept sending after the frame
		// without a JMPL.
		assertEquals(3, spieleBilder(null, bild(new int[] { 0xB000 }), bild(new int[] { 0xE001 }, new int[] { 0xB000 })).size());
	}

	@Test
	void drehtAufDemKuerzerenWegZumZiel() throws Exception {
		// Schiff in Richtung 2; gleich weit links ein Asteroid in Richtung 62 (4 Schritte), rechts einer in Richtung 12 (10 Schritte)
		byte[] bild = bild(new int[] { 0xE001 }, schiff(512, 384, 296, 1416), new int[] { 0xA000 | 738, 438, 0xC8F3 },
				new int[] { 0xA000 | 523, 846, 0xC8F3 }, new int[] { 0xB000 });
		// Packet 3 is the answer to the third frame. Packet 0 goes out before any frame.
		assertEquals(KeysPacket.KEY_LEFT, spieleBilder(null, bild, bild, bild).get(3) & (KeysPacket.KEY_LEFT | KeysPacket.KEY_RIGHT),
				"links drehen, nicht rechts");
	}

	@Test
	void behaeltImDiagnosemodusKeinZielOhneVorhaltepunkt() throws Exception {
		// das Ziel fliegt in die Schiffsmitte, im letzten Bild ist kein Vorhaltepunkt mehr zu berechnen
		byte[][] bilder = new byte[6][];
		for (int t = 0; t < bilder.length; t++)
			bilder[t] = bild(new int[] { 0xE001 }, schiff(512, 384, 0, 1536),
					new int[] { 0xA000 | 414 - 6 * t, 14 << 12 | 512, 0xC8F3 }, new int[] { 0xB000 });
		// Six frames must bring seven key packets, so the player with a display keeps running in
		// the last frame.
		assertEquals(7, spieleBilder(new FramepaketDisplay(), bilder).size());
	}

	/** Beantwortet die Tastenpakete eines Spielers mit den Bildern; liefert die Tasten jedes empfangenen Pakets. */
	private static List<Integer> spieleBilder(FramepaketDisplay display, byte[]... bilder) throws Exception {
		List<Integer> tasten = new ArrayList<>();
		// The test takes the game port 1979 itself, so it cannot run at the same time as another
		// game test.
		try (DatagramSocket server = new DatagramSocket(1979, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(3000); // ein abgestuerzter Spieler sendet nichts mehr
			AsteroidPlayer player = new AsteroidPlayer(InetAddress.getByName("127.0.0.1"));
			player.setDiagnosticDisplay(display);
			Thread spieler = new Thread(player);
			spieler.setDaemon(true);
			spieler.start();
			DatagramPacket paket = new DatagramPacket(new byte[8], 8);
			// The loop runs one receive past the last frame, so the answer to the last frame is
			// recorded too.
			for (int i = 0; i <= bilder.length; i++) {
				server.receive(paket);
				// Byte 6 of the 8-byte packet holds the keys.
				tasten.add(paket.getData()[6] & 0xff);
				if (i < bilder.length) {
					// This writes into the caller's arrays. A frame passed several times is
					// renumbered just before each send.
					bilder[i][1024] = (byte) (i + 1); // Bildnummer
					server.send(new DatagramPacket(bilder[i], bilder[i].length, paket.getSocketAddress()));
				}
			}
		}
		return tasten;
	}

	/** Startet Server und Spieler und wartet hoechstens so lange, bis der Server die Zeile so oft meldet. */
	private static void spiele(int sekunden, String zeile, int anzahl, String... szene) throws Exception {
		List<String> befehl = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/AsteroidServer.java"));
		befehl.addAll(List.of(szene));
		// The stub path is relative, so the test must run from the project root.
		Process server = new ProcessBuilder(befehl).redirectErrorStream(true).start();
		try (BufferedReader ausgabe = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
			assertTimeoutPreemptively(Duration.ofSeconds(sekunden), () -> {
				// The first line means the socket is bound. The player starts only after it.
				ausgabe.readLine(); // der Server lauscht
				Thread spieler = new Thread(() -> {
					try {
						new AsteroidPlayer(InetAddress.getByName("127.0.0.1")).run();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				spieler.setDaemon(true);
				spieler.start();
				for (int gefunden = 0; gefunden < anzahl;) {
					// If the server ends, readLine gives null, and contains then throws, which
					// fails the test.
					String l = ausgabe.readLine();
					System.out.println(l);
					if (l.contains(zeile))
						gefunden++;
				}
			});
		} finally {
			// The server is killed even on timeout. The daemon player thread does not keep the JVM
			// alive.
			server.destroyForcibly().waitFor();
		}
	}
}
