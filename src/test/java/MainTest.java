/*
 * Runs Main.main against a real local ServerSocket with System.in and System.out swapped out. Each
 * test checks the lines the client writes to the socket (LOGIN, SEND, LOGOUT) and the console text
 * gathered in the shared out buffer.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import org.junit.Test;

public class MainTest {
  ByteArrayOutputStream out = new ByteArrayOutputStream();

  /**
   * Replaces the global System.in and System.out, runs main on this thread until it returns, then
   * gives back all output captured so far.
   */
  String run(String input, String... args) {
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(out, true));
    Main.main(args);
    return out.toString();
  }

  @Test(timeout = 5000)
  public void session() throws Exception {
    // Port 0 lets the system choose a free port.
    try (ServerSocket server = new ServerSocket(0)) {
      PipedOutputStream keys = new PipedOutputStream();
      // A pipe lets the test type input while main blocks on a read in its own thread.
      System.setIn(new PipedInputStream(keys));
      System.setOut(new PrintStream(out, true));
      Thread client = new Thread(() -> Main.main(new String[] {"" + server.getLocalPort()}));
      client.start();
      Socket s = server.accept();
      BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
      // The leading empty line is expected to make the client ask for a login again, hence the
      // double prompt checked next.
      keys.write("\nbob\n".getBytes());
      assertEquals("LOGIN bob", r.readLine());
      assertTrue(out.toString().contains("Login ?\nLogin ?\n"));
      new PrintWriter(s.getOutputStream(), true).println("ann: hi");
      // Wait until the broadcast line has been printed before typing more; the test timeout bounds
      // this loop.
      while (!out.toString().contains("ann: hi\n")) {
        Thread.sleep(10);
      }
      keys.write("hello\nLOGOUT\n".getBytes());
      assertEquals("SEND hello", r.readLine());
      assertEquals("LOGOUT", r.readLine());
      // Null means the client closed its socket after LOGOUT.
      assertNull(r.readLine());
      client.join();
    }
  }

  @Test(timeout = 5000)
  public void inputEndsAtLogin() throws Exception {
    try (ServerSocket server = new ServerSocket(0)) {
      assertTrue(run("", "" + server.getLocalPort()).endsWith("Login ?\n"));
    }
  }

  @Test(timeout = 5000)
  public void badPortFallsBackTo7777() throws Exception {
    // Binding 7777 here fails if that port is already in use.
    try (ServerSocket server = new ServerSocket(7777)) {
      // Input ends after the name, so the client is expected to send LOGOUT by itself.
      assertTrue(run("bob\n", "x").startsWith("Bad argument; running client on port 7777\n"));
      BufferedReader r = new BufferedReader(new InputStreamReader(server.accept().getInputStream()));
      assertEquals("LOGIN bob", r.readLine());
      assertEquals("LOGOUT", r.readLine());
    }
  }

  @Test(timeout = 5000)
  public void noServer() throws Exception {
    // Closing at once leaves a port with nothing listening, so connecting should fail and print
    // Erreur.
    ServerSocket free = new ServerSocket(0);
    free.close();
    assertTrue(run("", "" + free.getLocalPort()).contains("Erreur\n"));
  }
}
