/*
 * The client is built on the first call to set and reused for every later options object, so all
 * sockets share one connection pool.
 */
package com.valnolio.inthegametv

import io.socket.client.IO
import okhttp3.OkHttpClient

/**
 * Gives the socket one shared OkHttp client (platform TLS) for both its polling requests and its
 * WebSocket.
 */
internal object SocketSSL {
    private val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    fun set(options: IO.Options) {
        options.callFactory = client
        options.webSocketFactory = client
    }
}
