/*
 * Connects to a server on localhost at the given port, sends a LOGIN line with a name read from
 * the console, then forwards each console line as a SEND command. A background thread prints
 * server lines to the console at the same time. Typing LOGOUT or ending input sends LOGOUT and
 * closes the socket.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;

public class Client {

  private BufferedReader serverIn;
  private PrintStream out;

  public Client() {
    // This is the console by default; run swaps in the socket stream before starting the reader
    // thread.
    this.serverIn = new BufferedReader(new InputStreamReader(System.in));
    this.out = System.out;
  }

  // Echoes every line received from the server to the console
  public class ReadMessages extends Thread {
    @Override
    public void run() {
      // The loop also stops at end of stream or on a read error, so closing the socket ends the
      // thread.
      while(!this.isInterrupted()) {
        try {
          String readLine = serverIn.readLine();
          if (readLine == null) {
            break;
          }
          out.println(readLine);
        } catch (IOException e1) {
          break;
        }
      }
    }
  }

  public void run(int port) {
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    try {
      Socket socket = Net.establishConnection("127.0.0.1", port);
      PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
      // Must be set before the reader thread starts, since ReadMessages reads serverIn; otherwise it
      // would echo console input instead of server lines.
      this.serverIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      ReadMessages t = new ReadMessages();
      t.start();
      String log = null;
      // The prompt repeats while the name is empty, and end of console input closes the socket
      // without logging in.
      while( log == null || log.equals("")){
        out.println("Login ?");
        log = in.readLine();
        if (log == null) {
          socket.close();
          return;
        }
      }
      pw.println("LOGIN " + log);
      String s = "";
      while(true) {
        s = in.readLine();
        if (s == null || s.equals("LOGOUT")) {
          break;
        }
        pw.println("SEND " + s);
      }
      pw.println("LOGOUT");

      socket.close();

    }catch (IOException e) {
      System.out.println("Erreur");
    }
  }



}
