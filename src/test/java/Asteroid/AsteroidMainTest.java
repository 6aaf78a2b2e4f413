/*
 * Starts the main class in a child JVM that reuses this JVM's java binary and class path. With no
 * arguments it expects usage text and exit code 1; with an unresolvable host name it expects an
 * address error and exit code 2.
 */
package Asteroid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AsteroidMainTest {

	@Test
	void meldetFalschenAufruf() throws Exception {
		assertEquals(1, starte("Aufruf: asteroid [-diagnostic] <IP-Adresse>"));
		assertEquals(2, starte("Ungueltige IP-Adresse: no.such.host.invalid", "no.such.host.invalid"));
	}

	/** Startet AsteroidMain als Prozess, prueft die erste Zeile der Ausgabe und gibt den Exit-Code zurueck. */
	private static int starte(String meldung, String... argumente) throws Exception {
		List<String> befehl = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "Asteroid.AsteroidMain"));
		befehl.addAll(List.of(argumente));
		Process p = new ProcessBuilder(befehl).redirectErrorStream(true).start();
		// Reading all merged output before waitFor keeps the child from blocking on a full pipe,
		// and the full text becomes the assertion message.
		String ausgabe = new String(p.getInputStream().readAllBytes());
		assertTrue(ausgabe.startsWith(meldung), ausgabe);
		return p.waitFor();
	}
}
