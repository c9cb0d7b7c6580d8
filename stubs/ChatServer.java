// Stand-in for the chat server, which is not in this repository: LOGIN, SEND and LOGOUT only.
import java.io.*;
import java.net.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatServer {
  static Map<PrintWriter, String> names = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    ServerSocket server = new ServerSocket(args.length == 1 ? Integer.parseInt(args[0]) : 7777);
    while (true) {
      Socket socket = server.accept();
      new Thread(() -> serve(socket)).start();
    }
  }

  static void serve(Socket socket) {
    try (socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
      String line;
      try {
        while ((line = in.readLine()) != null && !line.equals("LOGOUT")) {
          String name = names.get(pw);
          if (line.startsWith("LOGIN ")) {
            names.put(pw, line.substring(6));
          } else if (line.startsWith("SEND ") && name != null) {
            for (PrintWriter c : names.keySet()) {
              c.println(name + ": " + line.substring(5));
            }
          }
        }
      } finally {
        names.remove(pw);
      }
    } catch (IOException e) {
    }
  }
}
