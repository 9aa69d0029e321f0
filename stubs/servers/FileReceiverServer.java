/*
 * Stand-in for the receiving device of the file transfer: a TCP server that takes the files
 * AppState.sendMediaData sends (per connection: UTF name, long size, then the bytes), stores each in
 * its folder and answers one byte 1 once the file is stored.
 * Run: java stubs/servers/FileReceiverServer.java [folder=received] [port=9898]
 */
import java.io.*;
import java.net.*;

public class FileReceiverServer {

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "received");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9898;
        start("0.0.0.0", port, dir);
        System.out.println("Receiving files into " + dir.getAbsolutePath() + " on port " + port);
    }

    /** Listens on host:port on a daemon thread; close the returned socket to stop. */
    public static ServerSocket start(String host, int port, File dir) throws IOException {
        dir.mkdirs();
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    receive(socket, dir);
                } catch (IOException e) {
                    if (!server.isClosed()) System.err.println("receive failed: " + e);
                }
            }
        }, "FileReceiverServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void receive(Socket socket, File dir) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        String name = new File(in.readUTF()).getName();
        long size = in.readLong();
        File part = new File(dir, name + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (long left = size; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) throw new EOFException("stream ended " + left + " bytes early");
                out.write(buffer, 0, n);
                left -= n;
            }
        }
        File file = new File(dir, name);
        if (!part.renameTo(file)) throw new IOException("cannot store " + file);
        System.out.println("stored " + file + " (" + size + " B)");
        socket.getOutputStream().write(1);
        socket.getOutputStream().flush();
    }
}
