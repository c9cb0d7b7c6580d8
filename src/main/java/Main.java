/**
 * Starts a client on the port given as the only argument, or on 7777 when the argument count isn't
 * one or the argument isn't an integer.
 */
public class Main {
  public static void main(String[] args) {
    if(args.length == 1) {
      try {
        int port = Integer.parseInt(args[0]);
        System.out.println("Running client on port " + port);
        new Client().run(port);
      } catch (NumberFormatException e) {
        System.out.println("Bad argument; running client on port 7777");
        new Client().run(7777);
      }
    } else {
      System.out.println("Running client on port 7777");
        new Client().run(7777);
    }
  }
}
