/*
 * Stand-in for the news service that the sidebar's news rows read and for the weather server that
 * WeatherService asks, which cannot be had here: a small HTTP server on this machine's loopback
 * address that answers every GET with the file it was given, a feed in NewsParser's format or a
 * weather file. Run it with
 *     java -cp target/classes com.s8.newsfeed.NewsFeedServer PORT FILE.json
 * and point the sidebar_news_url or weather_url setting at http://127.0.0.1:PORT/ (see README).
 */
package com.s8.newsfeed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public final class NewsFeedServer implements Runnable {
    private final ServerSocket socket;
    private final File feed;

    /** Port 0 takes any free port. */
    public NewsFeedServer(int port, File feed) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.feed = feed;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Serves on a thread of its own until closed. */
    public void start() {
        Thread thread = new Thread(this, "NewsFeedServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                String line;
                while ((line = request.readLine()) != null && !line.isEmpty()) {
                    // the request line and headers: every GET gets the feed
                }
                byte[] body = Files.readAllBytes(feed.toPath());
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // a closed server or a dropped client
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new NewsFeedServer(Integer.parseInt(args[0]), new File(args[1])).run();
    }
}
