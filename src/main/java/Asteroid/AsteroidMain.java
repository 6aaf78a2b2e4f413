/*
 * Reads an IP address and an optional diagnostic switch from the command line and creates the
 * player for that address. In diagnostic mode it first shows the frame display and its control
 * dialog and hands the display to the player. It then calls player.run forever.
 */
package Asteroid;

import java.io.IOException;
import java.net.InetAddress;

/*******************************************
 *  Hauptprogramm des Asteroiden-Spiels
 *******************************************/
public final class AsteroidMain {
  /**
   * Set only from the command line, before any display is created.
   */
  static boolean DIAG = false;

  public static void main(String[] argv) {
    // Exit code 1 means the argument count is wrong.
    if (argv.length < 1 || argv.length > 2) {
      System.out.println("Aufruf: asteroid [-diagnostic] <IP-Adresse>");
      System.exit(1);
    }
    final String server_ip;
    if (argv[0].equals("-diagnostic")) {
      server_ip = argv[1];
      DIAG = true;
    } else
      server_ip = argv[0];

    try {
      InetAddress ia = InetAddress.getByName(server_ip);

      /* Anzeigemodul instanzieren */
      AsteroidPlayer player = new AsteroidPlayer(ia);
      if (DIAG) {
        FramepaketDisplay display = new FramepaketDisplay();
        AstDiagControl ctrl = new AstDiagControl(display,player);
        display.showDisplay();
        player.setDiagnosticDisplay(display);
        ctrl.setVisible(true);
      }

      /* Event-Loop ausfuehren */
      while (true)
        player.run();

    } catch (IOException e) {
      System.out.println("Ungueltige IP-Adresse: " + server_ip
			   + "(" + e.getMessage() + ")");
      // Exit code 2 covers any IOException in the try block, including an address that cannot be
      // resolved.
      System.exit(2);
    }
  }
  
}
