package Asteroid;

/**
 * Bildpaket des Emulators: 512 Worte Vektor-RAM (niederwertiges Byte zuerst),
 * dann die Bildnummer und der Ping des zuletzt empfangenen Tastenpakets.
 */
public class FramePacket {
	static final int LENGTH = 1026;

	private final char[] vram = new char[512];
	byte frameno;
	byte ping;

	char[] getVRam() {
		return vram;
	}

	void setFromBuffer(byte[] buffer) {
		for (int i = 0; i < vram.length; i++)
			vram[i] = (char) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] & 0xff) << 8);
		frameno = buffer[1024];
		ping = buffer[1025];
	}
}
