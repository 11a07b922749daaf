// Stand-in for the remote speed-test server the speed test measures against (by default
// http://speedtest.nationalbroadband.pk:8080/speedtest/), served on loopback: under /speedtest/,
// GET random<W>x<H>.jpg answers W×H×2 random bytes and POST upload.php reads and counts the body.
package speedtest

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

class SpeedTestServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor = Executors.newCachedThreadPool()

    /** Bytes of upload.php bodies read so far. */
    val uploaded = AtomicLong()

    /** The base URL, ending with a slash, as the app's setting takes it. */
    val url = "http://127.0.0.1:${server.address.port}/speedtest/"

    init {
        server.executor = executor
        server.createContext("/speedtest/") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/')
            val size = Regex("random(\\d+)x(\\d+)\\.jpg").matchEntire(name)?.destructured
                ?.let { (w, h) -> w.toLong() * h.toLong() * 2 }
            val buffer = ByteArray(64 * 1024)
            exchange.use {
                if (exchange.requestMethod == "GET" && size != null) {
                    exchange.sendResponseHeaders(200, size)
                    var left = size
                    while (left > 0) {
                        val n = minOf(left, buffer.size.toLong()).toInt()
                        exchange.responseBody.write(Random.nextBytes(buffer), 0, n)
                        left -= n
                    }
                } else if (exchange.requestMethod == "POST" && name == "upload.php") {
                    while (true) {
                        val n = exchange.requestBody.read(buffer)
                        if (n < 0) break
                        uploaded.addAndGet(n.toLong())
                    }
                    exchange.sendResponseHeaders(200, -1)
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
            }
        }
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }
}
