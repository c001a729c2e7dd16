// Stand-in for the Firebase Cloud Storage SDK (com.google.firebase:firebase-storage): objects are
// kept in memory and served over HTTP on a loopback port, so their download URLs can be fetched.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Entry point of the storage bucket: one bucket per process, objects named by their path.
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static boolean failNextUpload;

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /**
     * Makes the next upload fail, as an upload does when the connection fails (for tests).
     */
    public static synchronized void setNextUploadFails(boolean fails) {
        failNextUpload = fails;
    }

    static synchronized boolean takeUploadFailure() {
        boolean fails = failNextUpload;
        failNextUpload = false;
        return fails;
    }

    static void put(String path, byte[] bytes) {
        OBJECTS.put(path, bytes.clone());
    }

    static boolean exists(String path) {
        return OBJECTS.containsKey(path);
    }

    /**
     * The port of the loopback server that serves the stored objects, started on first use.
     */
    static synchronized int port() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", exchange -> {
                byte[] bytes = OBJECTS.get(exchange.getRequestURI().getPath().substring(1));
                if (bytes == null || !"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", exchange.getRequestURI().getPath().endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "storage-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }
}
