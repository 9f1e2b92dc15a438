/*
 * Wraps a JDK HttpServer on a free loopback port for tests: playlist registers a generated VOD HLS
 * playlist at a path, handle adds any other handler, and reply writes a complete UTF-8 response.
 * Being AutoCloseable lets tests scope it with try-with-resources or close it in teardown.
 */
package com.telvanex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A local HTTP server for the SDK tests: HLS playlists and whatever a test adds. */
public final class StreamServer implements AutoCloseable {

    private final HttpServer server;

    public StreamServer() throws IOException {
        // Port 0 takes a free port; the server starts at once, so handlers added later by handle
        // are served as soon as they are registered.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void handle(String path, HttpHandler handler) {
        // HttpServer matches contexts by path prefix, so "/dl/seg_" serves every segment;
        // registering the same path twice throws IllegalArgumentException.
        server.createContext(path, handler);
    }

    /** A VOD playlist of the given 10 s segments, audio he/en, subtitles he/en, and an optional key. */
    public void playlist(String path, int segments, String keyId) {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n")
                .append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"he\",NAME=\"Hebrew\",DEFAULT=YES\n")
                .append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"en\",NAME=\"English\",DEFAULT=NO\n")
                .append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"he\",NAME=\"he\",DEFAULT=NO\n")
                .append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"en\",NAME=\"en\",DEFAULT=NO\n")
                .append("#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        // With a null keyId no key line is written and the playlist is unencrypted.
        if (keyId != null) {
            m.append("#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"skd://key\",KEYFORMAT=\"com.microsoft.playready\",KEYID=")
                    .append(keyId).append('\n');
        }
        // Segments are numbered from 0, so 3 gives seg_0.ts, seg_1.ts and seg_2.ts, 30 s in all.
        for (int i = 0; i < segments; i++) m.append("#EXTINF:10.0,\nseg_").append(i).append(".ts\n");
        m.append("#EXT-X-ENDLIST\n");
        String body = m.toString();
        // The text is built once and the same string is served on every request.
        handle(path, exchange -> reply(exchange, 200, body));
    }

    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is sent up front; an empty body gives length 0, which HttpServer treats as a
        // chunked response of unknown length rather than no body.
        exchange.sendResponseHeaders(code, bytes.length);
        // Closing the body stream finishes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
