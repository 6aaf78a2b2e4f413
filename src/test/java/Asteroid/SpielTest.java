package Asteroid;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
		spiele(60, "Treffer", 3, "a:100,100,1,1,0", "a:800,600,-1,0.5,15", "a:300,700,0.5,-1,14");
	}

	@Test
	void springtVorEinemSchussInDenHyperraum() throws Exception {
		spiele(10, "Hyperraum", 1, "s:512,200,0,8");
	}

	/** Startet Server und Spieler und wartet hoechstens so lange, bis der Server die Zeile so oft meldet. */
	private static void spiele(int sekunden, String zeile, int anzahl, String... szene) throws Exception {
		List<String> befehl = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/AsteroidServer.java"));
		befehl.addAll(List.of(szene));
		Process server = new ProcessBuilder(befehl).redirectErrorStream(true).start();
		try (BufferedReader ausgabe = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
			assertTimeoutPreemptively(Duration.ofSeconds(sekunden), () -> {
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
					String l = ausgabe.readLine();
					System.out.println(l);
					if (l.contains(zeile))
						gefunden++;
				}
			});
		} finally {
			server.destroyForcibly().waitFor();
		}
	}
}
