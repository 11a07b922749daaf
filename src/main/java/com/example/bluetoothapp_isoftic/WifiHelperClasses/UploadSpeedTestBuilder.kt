package com.example.bluetoothapp_isoftic.WifiHelperClasses

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Upload test: threadCount workers POST random data to the url until the time out, and the
 * listener hears the current rate about every 100 ms and the average once at the end.
 */
class UploadSpeedTestBuilder private constructor(builder: Builder) {
    private val url: String = builder.websiteLink
    private var running = false
    private var stop = false

    /** Time out in seconds  */
    private val timeout: Int = builder.getTimeOut()
    private val threadCount: Int = builder.fetchThreadsCountValue()
    private val testUploadListener: TestUploadListener? = builder.getUploadListener()

    /** Test start time in milliseconds  */
    private var timerValue: Long = 0
    private var uploadElapsedTime = 0.0
    /** Current upload speed in megabits per second (Mbps)  */
    private var currentUploadSpeed = 0.0
    private val uploadedByte = AtomicLong()

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        stop()
        testUploadListener?.onError(exception.message ?: exception.toString())
    }

    /**
     * Starts the upload test
     */
    fun start() {
        stop = false
        if (running) return
        running = true
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            testUploadListener?.onStart()
            uploadedByte.set(0)
            uploadElapsedTime = 0.0
            timerValue = System.currentTimeMillis()
            repeat(threadCount) { task() }
            delay(100)
            while (true) {
                uploadElapsedTime = (System.currentTimeMillis() - timerValue) / 1000.0
                testUploadListener?.onProgress(currentUploadSpeed, uploadElapsedTime)
                if (uploadElapsedTime >= timeout || stop) {
                    // One reading of the count for both numbers: the workers may still be writing.
                    val bytes = uploadedByte.get()
                    val uploadRate = roundValues(bytes * 8 / 1000000.0 / uploadElapsedTime)
                    testUploadListener?.onFinished(uploadRate, (bytes / 1000).toInt(), uploadElapsedTime)
                    running = false
                    break
                }
                delay(100)
            }
        }
    }

    // Starts one upload coroutine: POSTs of CHUNK_SIZE random bytes, one after another
    private fun task() {
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            val data = Random.nextBytes(CHUNK_SIZE)
            while (uploadElapsedTime < timeout && !stop) {
                val urlc = URL(url).openConnection() as HttpURLConnection
                urlc.requestMethod = "POST"
                urlc.doOutput = true
                urlc.setFixedLengthStreamingMode(data.size)
                urlc.outputStream.use { out ->
                    var offset = 0
                    while (offset < data.size) {
                        val n = minOf(WRITE_SIZE, data.size - offset)
                        out.write(data, offset, n)
                        offset += n
                        val bytes = uploadedByte.addAndGet(n.toLong())
                        val elapsed = (System.currentTimeMillis() - timerValue) / 1000.0
                        currentUploadSpeed = roundValues(bytes * 8 / 1000000.0 / elapsed)
                    }
                }
                if (urlc.responseCode != HttpURLConnection.HTTP_OK) {
                    stop()
                    testUploadListener?.onError(urlc.responseMessage ?: "HTTP ${urlc.responseCode}")
                }
                urlc.disconnect()
            }
        }
    }

    /**
     * Stops the test
     */
    fun stop() {
        stop = true
    }

    // Round values to 2 decimal places; NaN and Infinity give 0.0
    private fun roundValues(value: Double): Double =
        if (value.isFinite()) BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toDouble() else 0.0

    class Builder(val websiteLink: String) {
        private var timeOut: Int = 10
        private var mListener: TestUploadListener? = null
        private var threadCount: Int = 4

        fun setTimeOut(timeout: Int): Builder {
            timeOut = timeout
            return this
        }

        fun getTimeOut(): Int = timeOut

        fun addListener(listener: TestUploadListener): Builder {
            mListener = listener
            return this
        }

        fun getUploadListener(): TestUploadListener? = mListener

        fun setThreadsCountValue(count: Int): Builder {
            threadCount = count.coerceAtLeast(1)
            return this
        }

        fun fetchThreadsCountValue(): Int = threadCount

        fun build(): UploadSpeedTestBuilder = UploadSpeedTestBuilder(this)
    }

    interface TestUploadListener {
        /**
         * Upload test started
         */
        fun onStart()

        /**
         * @param progress Current speed in megabits per second
         * @param elapsedTimeMillis Time since the start in seconds
         */
        fun onProgress(progress: Double, elapsedTimeMillis: Double)

        /**
         * Upload test finished
         *
         * @param progress Average speed in megabits per second
         * @param kilobyteData data sent in kilobyte(KB)
         * @param timeTaken Time took in seconds
         */
        fun onFinished(progress: Double, kilobyteData: Int, timeTaken: Double)

        /**
         * Notifies about error occurred
         *
         * @param msg Error message
         */
        fun onError(msg: String)
    }

    private companion object {
        const val CHUNK_SIZE = 1 shl 20
        const val WRITE_SIZE = 16 * 1024
    }
}
