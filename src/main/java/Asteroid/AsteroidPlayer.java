package Asteroid;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Drives one bot through the UDP frame loop; all positions are kept relative to the ship so it
 * sits at x=0, y=0.
 */
public class AsteroidPlayer implements Runnable {

	final DatagramSocket socket;
	final InetAddress serverAdress;
	final FramePacket framepaket;
	final KeysPacket keyspaket;

	GameStatus game2, game1, game0, gameDiag;

	FramepaketDisplay display;

	/**
	 * Lookup for |ship_dx| over a quarter turn; the other component of direction i is DIR_VAL[16 -
	 * i], so 16 steps per quarter and 64 per full turn.
	 */
	static int DIR_VAL[];
	final double[] W_VAL;
	LinkedList<GameStatus> gameHist = new LinkedList<GameStatus>();

	static int MAXIMALE_FD_Q = 300000;
	boolean lastfire;

	static {
		DIR_VAL = new int[17];
		DIR_VAL[0] = 0;
		DIR_VAL[1] = 152;
		DIR_VAL[2] = 296;
		DIR_VAL[3] = 440;
		DIR_VAL[4] = 584;
		DIR_VAL[5] = 720;
		DIR_VAL[6] = 856;
		DIR_VAL[7] = 976;
		DIR_VAL[8] = 1088;
		DIR_VAL[9] = 1192;
		DIR_VAL[10] = 1280;
		DIR_VAL[11] = 1360;
		DIR_VAL[12] = 1416;
		DIR_VAL[13] = 1472;
		DIR_VAL[14] = 1504;
		DIR_VAL[15] = 1528;
		DIR_VAL[16] = 1536;
	}

	public void run() {
		byte prevframe = 0;
		while (true) {
			// The ping is bumped before sending so the server can echo it and the latency line can
			// compare both values.
			keyspaket.ping++;
			send();
			receive();
			// prevframe is a byte, so ++prevframe wraps the same way a byte frame counter does.
			if (framepaket.frameno != ++prevframe || framepaket.ping != framepaket.ping) {
				System.out.println("Latenz " + (keyspaket.ping - framepaket.ping) + ", "
						+ (framepaket.frameno - prevframe) + " Frames verloren.");
				prevframe = framepaket.frameno;
			}
			GameStatus game = InterpretScreen();
			if (game == null) // kein gueltiges Bild: auf das naechste warten
				continue;

			// alle Asteroiden auf meine Position beziehen, dann bleibe ich immer bei x=0, y=0
			if (game.ship_present) {
				for (VecObject v : game.asteroids) {
					v.relocate(game.ship_x, game.ship_y);
				}
				for (VecObject v : game.shots) {
					v.relocate(game.ship_x, game.ship_y);
				}
			}

			// GameStatiobjekte verschieben:
			this.game2 = this.game1;
			// Three frames are kept because motion vectors need game2, game1 and game0.
			this.game1 = this.game0;
			this.game0 = game;

			// Aufzeichnen der Gamestati im Diagnosemodus:
			if (AsteroidMain.DIAG) {
				// The history is capped at 20000 frames, dropping the oldest.
				gameHist.add(game0);
				if (gameHist.size() > 20000)
					gameHist.remove();
			}

			// UFO verschieben
			if (game1 != null) {
				if (game1.saucer_present && game0.saucer_present) {
					game0.ufo.relocate(game0.ship_x, game0.ship_y);
					game0.ufo.setVorgaenger(game1.ufo);
				}
			}

			if (game2 != null) {
				kalkBewegungsvektoren();
				markAsteroidWhoWillBeHit();
			}
			if (display != null) {
				if (gameDiag != null)
					display.setGamestatus(gameDiag);
				else
					display.setGamestatus(game);
			}
			keyspaket.clear();
			int min_dist = Integer.MAX_VALUE;
			VecObject feuerziel = null;
			// A 36x36 square centred on the ship, which is at the origin after relocation.
			Rectangle shipRect = new Rectangle(-18, -18, 36, 36);
			if (game.ship_present) {

				// Keeps last frame's target if it still threatens the ship and no shot is already
				// on its way to it; a closer asteroid below can still replace it.
				if (game1 != null && game1.feuerziel != null) {
					if (game1.feuerziel.isAsteroid() && game1.feuerziel.willKollide) {
						Asteroid altesFeuerziel = (Asteroid) game1.feuerziel;
						if (!altesFeuerziel.getWillBeHit()) {
							for (Asteroid e : game0.asteroids) {
								if (e.oid == altesFeuerziel.oid) {
									// Called for its side effect: it stores vorhalteziel in e,
									// which the turning code reads.
									if (berechneVorhalteZiel(e) != null) // Vorhalteziel im Objekt speichern!
										feuerziel = e;
									break;
								}
							}
						}
					}
				}

				for (Asteroid a : game.asteroids) {
					if (a.getWillBeHit())
						continue;
					a.willKollide = a.willKollideWithInFrames(shipRect) > 0;
					if (a.willKollide) {
						// Squared distance, adjusted by size; a lower value means a more urgent
						// target.
						a.distanz = a.x * a.x + a.y * a.y;
						switch (a.sf) {
							case 0:
								a.distanz -= 1600;
								break; // entfernungserleichterung für große Asteroiden: 40*40
							case 14:
								a.distanz -= 64;
								break; // Verschlimmerung für kleine As.
							case 15:
								a.distanz -= 400;
								break; // Verschlimmerung für kleine As.
						}
						if (a.distanz < min_dist) // merken wo die dichten Asteroiden sind.
							min_dist = a.distanz;
						Point p = berechneVorhalteZiel(a);
						if (p != null) {
							int zDir = berechneRichtungFuer(p);
							int frames = Math.abs(game.ship_dir - zDir);
							if (frames > 32)
								frames = 64 - frames; // kuerzere Drehung
							a.neededFrames = frames; // Ziel das der Asteroiden verfehdt werden kann.
							if (a.distanz < MAXIMALE_FD_Q) {
								// Wenn es noch kein FZ gibt dann ist dieser halt OK.
								if (feuerziel == null) {
									feuerziel = a;
									continue;
								}
								// bewerte dann wieviel 1 frame nehmen darf bevor es nicht mehr geht.
								if (a.distanz + a.neededFrames * 8 < feuerziel.distanz + feuerziel.neededFrames * 8)
									feuerziel = a;
							}
						}
					}
				}

				if (game.saucer_present) {
					Ufo ufo = game.ufo;
					ufo.distanz = ufo.x * ufo.x + ufo.y * ufo.y;
					switch (ufo.size) {
						case 14:
							ufo.distanz -= 60;
							break; // Verschlimmerung für kleine UFOs
						case 15:
							ufo.distanz -= 240;
							break; // Verschlimmerung für kleine UFOs
					}
					Point p = berechneVorhalteZiel(ufo);
					if (p == null) {
						p = new Point(ufo.x, ufo.y);
						ufo.vorhalteziel = p;
					}
					int zDir = berechneRichtungFuer(p);
					int frames = Math.abs(game.ship_dir - zDir);
					if (frames > 32)
						frames = 64 - frames; // kuerzere Drehung
					ufo.neededFrames = frames; // Ziel das der Asteroiden verfehdt werden kann.
					if (ufo.distanz < MAXIMALE_FD_Q) {
						// Wenn es noch kein FZ gibt dann ist diese halt OK.
						if (feuerziel == null)
							feuerziel = ufo;
						else if (ufo.distanz < feuerziel.distanz)
							feuerziel = ufo;
					}
				}

				// With no threatening target, any asteroid that passes the size and distance
				// filter is taken.
				if (feuerziel == null) { // der Rest des Gamestatus
					for (Asteroid a : game.asteroids) {
						a.distanz = a.x * a.x + a.y * a.y;
						switch (a.sf) {
							case 0:
								a.distanz -= 1600;
								break; // entfernungserleichterung für große Asteroiden: 40*40
							case 14:
								a.distanz -= 64;
								break; // Verschlimmerung für kleine As.
							case 15:
								a.distanz -= 400;
								break; // Verschlimmerung für kleine As.
						}
						Point p = berechneVorhalteZiel(a);
						if (p != null) {
							int zDir = berechneRichtungFuer(p);
							int frames = Math.abs(game.ship_dir - zDir);
							if (frames > 32)
								frames = 64 - frames; // kuerzere Drehung
							a.neededFrames = frames; // Ziel das der Asteroiden verfehdt werden kann.
							if (a.sf == 14 || a.distanz > 500) {
								if (a.distanz < MAXIMALE_FD_Q) {
									// Wenn es noch kein FZ gibt dann ist diese halt OK.
									if (feuerziel == null)
										feuerziel = a;
									else {
										// bewerte dann wieviel 1 frame nehmen darf bevor es nicht mehr geht.
										if (a.distanz + a.neededFrames * 8 < feuerziel.distanz + feuerziel.neededFrames * 8)
											feuerziel = a;
									}
								}
							}
						}
					}
				}

				// Schau' ob Drehung noetig...
				int nDir = game.ship_dir;
				int zDir;

				if (feuerziel != null) {
					if (feuerziel.vorhalteziel == null)
						berechneVorhalteZiel(feuerziel);
					Point p = feuerziel.vorhalteziel;
					zDir = berechneRichtungFuer(p);
					if (zDir != game.ship_dir) {
						// The sign of the cross product of ship heading and aim point picks the
						// shorter way round.
						if (game.ship_dx * p.y - game.ship_dy * p.x > 0) { // links drehen
							keyspaket.left(true);
							// nDir is the heading after this frame's turn, wrapped to 0..63, so
							// the hit test aims where the ship will point.
							if (--nDir < 0)
								nDir = 63;
						} else {
							keyspaket.right(true);
							if (++nDir > 63)
								nDir = 0;
						}
					}
				}
				for (Shot s : game.shots) { // Wenn ein Geschoss das Schiff in weniger als 20 Frames trifft, dann HYPERRAUM !
					// Only shots with q above 3 are checked.
					if (s.q > 3) {
						int frames = s.willKollideWithInFrames(shipRect);
						s.willKollide = (frames > 0);
						if (s.willKollide && frames < 20) {
							keyspaket.hyperspace(true);
						}
					}
				}
				// 27*27 = 729, compared against the adjusted squared distance.
				if (min_dist < 27 * 27)
					keyspaket.hyperspace(true); // Viele Asteroiden zu nah.
				if (display != null) {
					if (gameDiag != null)
						display.setGamestatus(gameDiag);
					else {
						game.feuerziel = feuerziel;
						display.setGamestatus(game);
					}
				}
				boolean hitsAnything = willHitAnything(nDir);
				if (hitsAnything || feuerziel != null) {
					// Fire is never sent on two consecutive frames; after a shot the next frame
					// always skips it.
					if (lastfire) {
						lastfire = false;
					} else {
						if (feuerziel != null) {
							if (feuerziel == game.ufo && (feuerziel.neededFrames < 2)) {
								keyspaket.fire(true);
								lastfire = true;
							} else if (feuerziel.willKollide && feuerziel.neededFrames < 5 && feuerziel.distanz < 600) {
								keyspaket.fire(true);
								lastfire = true;
							} else if (hitsAnything) {
								keyspaket.fire(true);
								lastfire = true;
							} else {
								lastfire = false;
							}
						} else {
							if (hitsAnything) {
								keyspaket.fire(true);
								lastfire = true;
							} else {
								lastfire = false;
							}
						}
					}
				} else {
					lastfire = false;
				}
			}

		}
	}

	/**
	 * Maps a point to a heading in 0..63 by nearest angle in W_VAL; e.g. (10,10) gives atan(1),
	 * which matches W_VAL[8], so dir 8.
	 */
	private int berechneRichtungFuer(Point p) {
		int dir;
		double px = Math.abs(p.x);
		double py = Math.abs(p.y);
		double w;
		if (py == 0) {
			w = 1;
		} else {
			w = Math.atan(px / py);
		}
		double min_dist = Math.abs(W_VAL[0] - w);
		dir = 0;

		for (double tv : W_VAL) {
			double dist = Math.abs(tv - w);
			if (dist < min_dist)
				min_dist = dist;
			// W_VAL rises with the index, so once the gap grows the nearest entry has been passed.
			if (dist > min_dist)
				break;
			dir++;
		}

		// The loop counts one step past the nearest entry.
		dir--;
		if (p.x < 0 && p.y > 0)
			dir = 64 - dir;
		else if (p.x < 0 && p.y <= 0)
			dir += 32;
		else if (p.x >= 0 && p.y < 0)
			dir = 32 - dir;

		return dir;
	}

	/**
	 * Solves |o + t*velocity| = 7.97*t for t, taking o relative to the ship; returns null for oid
	 * 0, no positive root, or a negative discriminant, where sqrt gives NaN and the cast gives 0.
	 */
	private Point berechneVorhalteZiel(VecObject o) {
		if (o.oid == 0)
			return null;
		int frame;
		double rdy = (double) o.dy / o.q;
		double rdx = (double) o.dx / o.q;
		// Wo muss der Schuss hin, damit er das Objekt o trifft?
		double v = 7.97; // Geschossgeschwindigkeit pro Frame
		double a = rdx*rdx + rdy*rdy - v*v;
		double b = 2*(rdx * o.x + rdy*o.y);
		double c = o.x*o.x + o.y*o.y;

		//	f(x)=a*x^2+b*x+c;
		// n=(-1*b+sqrt(b*b-4*a*c))/(2*a)
		// m=(-1*b-sqrt(b*b-4*a*c))/(2*a)
		double f1 = (-1*b + Math.sqrt(b*b-4*a*c)) / (2*a);
		double f2 = (-1*b - Math.sqrt(b*b-4*a*c)) / (2*a);
		// The larger root is used; with a slower target and c > 0 the roots have opposite signs.
		if (f1 > f2)
			frame = (int) (f1+0.7);
		else
			frame =(int)(f2+0.7);

		if (frame <= 0)
			return null;
		o.vorhalteziel = new Point((int) Math.round(frame * rdx + o.x), (int) Math.round(frame * rdy + o.y));
		return o.vorhalteziel;
	}

	private double velocity(int frame, double dx0, int x0, int x1, double dy0, int y0, int y1) {
		return Math.sqrt(Math.pow(frame * dx0 + x0 - x1, 2) + Math.pow(frame * dy0 + y0 - y1, 2)) / frame;
	}

	/**
	 * Copies of the older lists are handed over so the history lists themselves are not the ones
	 * passed in.
	 */
	private void kalkBewegungsvektoren() {
		for (VecObject a : game0.asteroids) {
			a.findeVorgaenger(new ArrayList<VecObject>(game1.asteroids), new ArrayList<VecObject>(game2.asteroids));
		}

		if (game2.shots.size() > 0) {
			for (VecObject a : game0.shots) {
				a.findeVorgaenger(new ArrayList<VecObject>(game1.shots), new ArrayList<VecObject>(game2.shots));
			}
		}

		// The saucer is matched only if present in all three frames.
		if (game2.saucer_present && game1.saucer_present && game0.saucer_present) {
			ArrayList<VecObject> vu2 = new ArrayList<VecObject>();
			ArrayList<VecObject> vu1 = new ArrayList<VecObject>();
			vu2.add(game2.ufo);
			vu1.add(game1.ufo);
			game0.ufo.findeVorgaenger(vu1, vu2);
		}
	}

	void setDiagnosticDisplay(FramepaketDisplay d) {
		display = d;
	}

	/**
	 * Decodes the vector RAM into a GameStatus; returns null when the first word is neither of the
	 * two accepted values.
	 */
	GameStatus InterpretScreen() {
		GameStatus game = new GameStatus();
		int dx = 0, dy = 0, op = 0, sf = 0, vx = 0, vy = 0, vz = 0, vs = 0, v1x = 0, v1y = 0, shipdetect = 0;
		char vector_ram[] = framepaket.getVRam();
		if (vector_ram[0] != 0xE001
				&& vector_ram[0] != 0xE201) {// Sollte der letzte Bildschirm sein...
			return null; // Bei unserer Asteroidenversion ist das ein bischen schwierig..
		}
		int pc = 1;
		// pc stops at 510 because two-word instructions read pc + 1.
		while (pc < 511) { // eine art asemblerinterpreter die nachfolgende Anweisungen dekodiert und auf virtuellem
			// Bildschirm darstellt.
			op = vector_ram[pc] >> 12;

			switch (op) {
				case 0x0a:
					vy = (vector_ram[pc]) & 0x3ff;
					vx = (vector_ram[pc + 1]) & 0x3ff;
					// The top nibble of the second word is stored as the scale vs.
					vs = (vector_ram[pc + 1]) >> 12;
					break;
				case 0x0b:
					return game;
				case 0x0c: // Unterprogrammaufruf: Asteroiden und UFO
					// The subroutine address selects the asteroid type passed to addAsteroid, or
					// the saucer.
					switch (vector_ram[pc] & 0xfff) {
						case 0x8f3:
							game.addAsteroid(vx, vy, 1, vs);
							break;
						case 0x8ff:
							game.addAsteroid(vx, vy, 2, vs);
							break;
						case 0x90d:
							game.addAsteroid(vx, vy, 3, vs);
							break;
						case 0x91a:
							game.addAsteroid(vx, vy, 4, vs);
							break;
						case 0x929:
							game.saucer_present = true;
							game.ufo = new Ufo(vx, vy, vs);
							break;
						default:
							break;
					}
					break;
				case 0x0d:
					return game;
				case 0x0e:
					return game;
				case 0x0f:
					break;
				default:
					dy = (vector_ram[pc]) & 0x3ff;
					// Magnitudes are 10 bits, with bit 0x400 as the sign.
					if ((vector_ram[pc] & 0x400) != 0)
						dy = -dy;
					dx = (vector_ram[pc + 1]) & 0x3ff;
					if ((vector_ram[pc + 1] & 0x400) != 0)
						dx = -dx;
					sf = op; // Skalierungsfaktor
					vz = vector_ram[pc + 1] >> 12;
					// A zero-length vector with intensity 0xf is taken as a shot.
					if (dx == 0 && dy == 0 && vz == 0xf) {
						game.addShot(vx, vy);
					}
					// The ship is two consecutive op-6 vectors with intensity 0xc; their
					// difference gives its heading, and the pair resets if interrupted.
					if (op == 6 && vz == 0xc && dx != 0 && dy != 0) {
						switch (shipdetect) {
							case 0:
								v1x = dx;
								v1y = dy;
								shipdetect++;
								break;
							case 1: {
								game.ship_present = true;
								game.ship_x = vx;
								game.ship_y = vy;
								game.ship_dx = v1x - dx;
								game.ship_dy = v1y - dy;
								int dir = 0;
								int testV = Math.abs(game.ship_dx);
								// If |ship_dx| matches no entry, dir ends at 17.
								for (int xv : DIR_VAL) {
									if (xv == testV)
										break;
									dir++;
								}
								if (game.ship_dx < 0 && game.ship_dy > 0)
									dir = 64 - dir;
								else if (game.ship_dx < 0 && game.ship_dy <= 0)
									dir = 32 + dir;
								else if (game.ship_dx >= 0 && game.ship_dy < 0)
									dir = 32 - dir;
								game.ship_dir = dir;
								shipdetect++;
							}
						}
						break;
					} else if (shipdetect == 1) {
						shipdetect = 0;
					}
			}

			// Opcodes up to 0x0a take two words, the rest one.
			if (op <= 0x0a)
				pc++; // Befehl mit zwei Worten
			if (op != 0xe)
				pc++;
		}
		return game;
	}

	private void receive() {
		DatagramPacket packet = new DatagramPacket(new byte[FramePacket.LENGTH], FramePacket.LENGTH);
		try {
			int read = 0;
			// Reads datagrams until at least LENGTH bytes have arrived; each one overwrites
			// framepaket from the reused buffer.
			do {
				socket.receive(packet);
				read += packet.getLength();
				framepaket.setFromBuffer(packet.getData());
			} while (read < FramePacket.LENGTH);
		} catch (IOException e1) {
			System.out.println("Fehler beim Empfangen :" + e1.getLocalizedMessage());
		}
	}

	private void send() {
		byte ba[] = keyspaket.toByteArray();
		DatagramPacket packet = new DatagramPacket(ba, ba.length,
				serverAdress, 1979);
		try {
			socket.send(packet);
		} catch (IOException e1) {
			System.out.println("Fehler beim Senden :" + e1.getLocalizedMessage());
		}
	}

	AsteroidPlayer(InetAddress serverAdress) throws IOException {
		this.serverAdress = serverAdress;
		this.socket = new DatagramSocket();
		this.framepaket = new FramePacket();
		this.keyspaket = new KeysPacket();
		W_VAL = new double[17];
		// Angle from the y axis for each of the first 16 directions.
		for (int i = 0; i < 16; i++) {
			W_VAL[i] = Math.atan((double) DIR_VAL[i] / (DIR_VAL[16 - i]));
		}
		W_VAL[16] = 1.570796; // manuell, da DIR_VAL[0] Null ist
	}

	public void displayFirst() {
		if (gameHist.size() > 0) {
			gameDiag = gameHist.getFirst();
			display.setGamestatus(gameDiag);
		}
	}

	public void displayLast() {
		if (gameHist.size() > 0) {
			gameDiag = null;
			display.setGamestatus(game0);
		}
	}

	public void displayPrev(boolean fast) {
		int inc = fast ? 10 : 1;
		// A null gameDiag means live view, so stepping back starts from the newest frame.
		if (gameDiag == null)
			gameDiag = game0;
		int idx = gameHist.indexOf(gameDiag) - inc;
		if (idx >= 0) {
			gameDiag = gameHist.get(idx);
			display.setGamestatus(gameDiag);
		}
	}

	public void displayNext(boolean fast) {
		int inc = fast ? 10 : 1;
		// In live view there is nothing newer to step to.
		if (gameDiag == null)
			return;
		int idx = gameHist.indexOf(gameDiag) + inc;
		if (idx < gameHist.size()) {
			gameDiag = gameHist.get(idx);
			display.setGamestatus(gameDiag);
		}
	}

	/**
	 * Simulates every moving shot for up to 79 frames and marks the first asteroid it reaches
	 * within its radius, at most one per shot.
	 */
	public void markAsteroidWhoWillBeHit() {
		for (Shot s : game0.shots) {
			s.willHit = false;
			if (s.oid > 0 && (s.dx != 0 || s.dy != 0)) {
				double rdy = (double) s.dy / s.q;
				double rdx = (double) s.dx / s.q;
				mainloop: for (int frame = 1; frame < 80; frame++) { // bis zu 80 Framess... sonst sehe ich gar nicht wo er ne Kugel abschiessen will...
					Point sp = new Point((int) Math.round(frame * rdx + s.x), (int) Math.round(frame * rdy + s.y));
					for (Asteroid a : game0.asteroids) {
						if (a.oid <= 0)
							continue;
						double ardy = (double) a.dy / a.q;
						double ardx = (double) a.dx / a.q;
						Point ap = new Point((int) Math.round(frame * ardx + a.x), (int) Math.round(frame * ardy + a.y));
						if (ap.distance(sp) <= a.radius) {
							a.willBeHit();
							s.willHit = true;
							break mainloop;
						}
					}
				}
			}
		}
	}

	/**
	 * Tests a shot fired along nDir at two speeds, 7.88 and 8.02, against unmarked asteroids for
	 * 99 frames.
	 */
	protected boolean willHitAnything(int nDir) {

		double rdx, rdy, sfak1, sfak2, rdx1, rdy1, rdx2, rdy2;
		if (nDir < 16) {
			rdx = DIR_VAL[nDir];
			rdy = DIR_VAL[16 - nDir];
		} else if (nDir < 32) {
			rdx = DIR_VAL[32 - nDir];
			rdy = DIR_VAL[nDir - 16] * -1;
		} else if (nDir < 48) {
			rdx = DIR_VAL[nDir - 32] * -1;
			rdy = DIR_VAL[48 - nDir] * -1;
		} else {
			rdx = DIR_VAL[64 - nDir] * -1;
			rdy = DIR_VAL[nDir - 48];
		}
		sfak1 = Math.sqrt(rdx * rdx + rdy * rdy) / 7.88; // Geschoss speed
		sfak2 = Math.sqrt(rdx * rdx + rdy * rdy) / 8.02; // Geschoss speed

		rdy1 = rdy / sfak1;
		rdx1 = rdx / sfak1;
		rdy2 = rdy / sfak2;
		rdx2 = rdx / sfak2;

		for (int frame = 1; frame < 100; frame++) { // bis zu 100 Frames vorausschauen
			Point sp1 = new Point((int) Math.round(frame * rdx1), (int) Math.round(frame * rdy1));
			Point sp2 = new Point((int) Math.round(frame * rdx2), (int) Math.round(frame * rdy2));
			for (Asteroid a : game0.asteroids) {
				if (a.oid <= 0)
					continue;
				// Same filter as the fallback target search: small asteroids or adjusted distance
				// above 500.
				if (!a.getWillBeHit() && (a.sf == 14 || a.distanz > 500)) { // Kleine Asteroiden haben Vorrang....
					double ardy = (double) a.dy / a.q;
					double ardx = (double) a.dx / a.q;
					Point ap = new Point((int) Math.round(frame * ardx + a.x), (int) Math.round(frame * ardy + a.y));
					if (ap.distance(sp1) < a.radius || ap.distance(sp2) < a.radius) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void repaintDisplay() {
		display.repaint();
	}
}
