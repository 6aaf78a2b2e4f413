/*
 * Stand-in fuer den Spielserver des Emulators (MAME mit Netzwerkerweiterung),
 * der hier samt dem ROM des Spiels nicht zu haben ist. Kein Nachbau des Spiels:
 * eine schlichte Szene, gerade genug, damit der Client echte Bilder dekodiert.
 *
 * Start: java stubs/AsteroidServer.java OBJEKT...
 *   a:x,y,dx,dy,groesse  Asteroid (groesse 0 gross, 15 mittel, 14 klein)
 *   u:x,y,dx,dy,groesse  UFO (15 gross, 14 klein)
 *   s:x,y,dx,dy          Schuss (wie die des UFOs)
 * Das Schiff steht bei 512,384 und zeigt nach oben. Jedes Tastenpaket auf
 * UDP-Port 1979 (Loopback) wird mit dem naechsten Bild beantwortet, etwa 60 pro
 * Sekunde. Ausgabe: "Treffer" je Treffer, "Hyperraum" je Sprung.
 */

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AsteroidServer {
	static final int[] DIR_VAL = { 0, 152, 296, 440, 584, 720, 856, 976, 1088, 1192, 1280, 1360, 1416, 1472, 1504, 1528, 1536 };
	static final int[] FORMEN = { 0x8f3, 0x8ff, 0x90d, 0x91a };
	static final int LEBENSDAUER = 70;

	static class Objekt {
		double x, y, dx, dy;
		int groesse, leben = LEBENSDAUER;

		Objekt(double x, double y, double dx, double dy, int groesse) {
			this.x = x;
			this.y = y;
			this.dx = dx;
			this.dy = dy;
			this.groesse = groesse;
		}

		void bewege() {
			x = (x + dx + 1024) % 1024;
			y = (y + dy + 768) % 768;
		}

		boolean nahe(Objekt o, int radius) {
			return Math.hypot(x - o.x, y - o.y) < radius;
		}
	}

	final List<Objekt> asteroiden = new ArrayList<>(), ufos = new ArrayList<>(), schuesse = new ArrayList<>();
	final Random zufall = new Random();
	final Objekt schiff = new Objekt(512, 384, 0, 0, 0);
	int richtung = 0, bild = 0, treffer = 0;
	boolean letzterSchuss;

	/** Richtungsvektor wie im Spiel: 0 oben, 16 rechts, im Uhrzeigersinn bis 63. */
	static int[] vektor(int richtung) {
		int x = DIR_VAL[richtung % 16], y = DIR_VAL[16 - richtung % 16];
		for (int q = richtung / 16; q > 0; q--) {
			int t = x;
			x = y;
			y = -t;
		}
		return new int[] { x, y };
	}

	void schritt(int tasten) {
		if ((tasten & 16) != 0)
			richtung = (richtung + 63) % 64;
		if ((tasten & 8) != 0)
			richtung = (richtung + 1) % 64;
		if ((tasten & 1) != 0) {
			schiff.x = zufall.nextInt(1024);
			schiff.y = zufall.nextInt(768);
			System.out.println("Hyperraum nach " + schiff.x + "," + schiff.y);
		}
		boolean feuer = (tasten & 2) != 0;
		if (feuer && !letzterSchuss) {
			int[] v = vektor(richtung);
			schuesse.add(new Objekt(schiff.x, schiff.y, v[0] / 192.0, v[1] / 192.0, 0));
		}
		letzterSchuss = feuer;

		asteroiden.forEach(Objekt::bewege);
		ufos.forEach(Objekt::bewege);
		schuesse.forEach(Objekt::bewege);
		schuesse.removeIf(s -> --s.leben <= 0);
		for (Iterator<Objekt> i = schuesse.iterator(); i.hasNext();) {
			Objekt s = i.next();
			if (asteroiden.removeIf(a -> s.nahe(a, a.groesse == 0 ? 40 : a.groesse == 14 ? 9 : 20))
					| ufos.removeIf(u -> s.nahe(u, 20))) {
				i.remove();
				System.out.println("Treffer " + ++treffer + " in Bild " + bild + ", noch " + asteroiden.size()
						+ " Asteroiden");
			}
		}
	}

	/** Vektor-RAM des Bildes: LABS, JSRL, VCTR und HALT wie beim Spiel. */
	byte[] bildpaket(byte ping) {
		List<int[]> befehle = new ArrayList<>();
		for (int i = 0; i < asteroiden.size(); i++) {
			Objekt a = asteroiden.get(i);
			befehle.add(labs(a, a.groesse, 0xC000 | FORMEN[i % 4]));
		}
		for (Objekt u : ufos)
			befehle.add(labs(u, u.groesse, 0xC929));
		for (Objekt s : schuesse)
			befehle.add(labs(s, 0, 0, 0xF000)); // VCTR ohne Laenge, Helligkeit 15
		// Schiff: zwei VCTR (Skalierung 6, Helligkeit 12), ihre Differenz ist der Richtungsvektor
		int[] v = vektor(richtung);
		int v1x = v[0] / 2 + 7, v1y = v[1] / 2 + 7;
		befehle.add(labs(schiff, 0, 0x6000 | zehnBit(v1y), 0xC000 | zehnBit(v1x),
				0x6000 | zehnBit(v1y - v[1]), 0xC000 | zehnBit(v1x - v[0])));

		char[] ram = new char[512];
		int n = 0;
		ram[n++] = 0xE001;
		for (int[] b : befehle) {
			if (n + b.length >= 511)
				break;
			for (int w : b)
				ram[n++] = (char) w;
		}
		ram[n] = 0xB000;
		byte[] paket = new byte[1026];
		for (int i = 0; i < 512; i++) {
			paket[2 * i] = (byte) ram[i];
			paket[2 * i + 1] = (byte) (ram[i] >> 8);
		}
		paket[1024] = (byte) ++bild;
		paket[1025] = ping;
		return paket;
	}

	/** LABS (0xA000 | y, scale << 12 | x) an die Stelle des Objekts, dann die folgenden Worte. */
	static int[] labs(Objekt o, int scale, int... worte) {
		int[] b = new int[worte.length + 2];
		b[0] = 0xA000 | (int) o.y;
		b[1] = scale << 12 | (int) o.x;
		System.arraycopy(worte, 0, b, 2, worte.length);
		return b;
	}

	/** 10 Bit mit 0x400 als Minuszeichen, wie in VCTR. */
	static int zehnBit(int v) {
		return v < 0 ? 0x400 | -v : v;
	}

	static Objekt objekt(String[] w) {
		return new Objekt(Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2]),
				Double.parseDouble(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 0);
	}

	public static void main(String[] args) throws Exception {
		AsteroidServer server = new AsteroidServer();
		for (String arg : args) {
			String[] werte = arg.substring(2).split(",");
			switch (arg.charAt(0)) {
				case 'a' -> server.asteroiden.add(objekt(werte));
				case 'u' -> server.ufos.add(objekt(werte));
				case 's' -> server.schuesse.add(objekt(werte));
				default -> throw new IllegalArgumentException("Unbekanntes Objekt: " + arg);
			}
		}
		DatagramSocket socket = new DatagramSocket(1979, InetAddress.getLoopbackAddress());
		System.out.println("Stand-in-Spielserver auf " + socket.getLocalSocketAddress());
		long naechstesBild = System.nanoTime();
		while (true) {
			DatagramPacket tasten = new DatagramPacket(new byte[8], 8);
			socket.receive(tasten);
			byte[] d = tasten.getData();
			if (tasten.getLength() != 8 || !new String(d, 0, 6).equals("ctmame"))
				continue;
			long warten = naechstesBild - System.nanoTime();
			if (warten > 0)
				Thread.sleep(warten / 1000000, (int) (warten % 1000000));
			naechstesBild = Math.max(naechstesBild, System.nanoTime()) + 1000000000 / 60;
			server.schritt(d[6]);
			byte[] paket = server.bildpaket(d[7]);
			socket.send(new DatagramPacket(paket, paket.length, tasten.getSocketAddress()));
			if (server.bild % 600 == 0)
				System.out.println("Bild " + server.bild + ": " + server.asteroiden.size() + " Asteroiden, "
						+ server.ufos.size() + " UFOs, " + server.schuesse.size() + " Schuesse, Schiff bei "
						+ server.schiff.x + "," + server.schiff.y);
		}
	}
}
