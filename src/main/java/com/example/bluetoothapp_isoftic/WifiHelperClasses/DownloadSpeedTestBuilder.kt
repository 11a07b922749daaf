/*
 * Measures download throughput by launching several reader coroutines that stream a remote image
 * into one shared byte counter, while a monitor coroutine reports progress every 100 ms and ends
 * the test once the timeout passes or stop() is called. The Builder gathers the base URL, timeout,
 * listener and reader count, and init copies them into the instance. Call initiate() to start;
 * stop() sets a flag that the monitor and every reader check. All listener callbacks are invoked
 * from Dispatchers.IO threads.
 */
package com.example.bluetoothapp_isoftic.WifiHelperClasses

import android.util.Log

import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadSpeedTestBuilder private constructor(builder: Builder) {
    private var url : String
    /**
     * Set by initiate() and cleared only when the monitor loop ends, so a second initiate() during
     * a test launches nothing.
     */
    private var running = false
    /**
     * Checked by the monitor loop and by each reader's read loop; initiate() resets it to false.
     */
    private var stop = false

    /** Time out in seconds  */
    private var timeout : Int = 10
    /** Test start time in milliseconds  */
    private var timerValue : Long= 0
    /** Download speed in megabits per second (Mbps)  */
    private var downloadRate = 0.0
    /** Current download speed in megabits per second (Mbps)  */
    private var currentDownloadSpeed = 0.0
    /**
     * Seconds since timerValue, written by the monitor loop; readers read it to stop reading once
     * it exceeds timeout.
     */
    private var downloadElapsedTime = 0.0
    private var endTime = 0L
    /**
     * Number of reader coroutines initiate() launches; the Builder only ever supplies 1 or 4.
     */
    private var threadCount : Int = 4
    internal var testDownloadListener: TestDownloadListener? = null
    /**
     * Initiates download test
     */
    fun initiate() {
        // This runs before the running check, so calling initiate() during a test also cancels a
        // pending stop request.
        stop = false
        if (!running) {
            // Set before the coroutine starts, so a second call made at once is refused too.
            running = true
            // Any uncaught exception stops the test and is reported through onError; an exception
            // with a null message gives no onError call.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
                // Handle exception
                stop()
                exception.message?.let {
                    testDownloadListener?.onError(it)
                }
            }
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                testDownloadListener?.onStart()
                downloadedByte.set(0)
                downloadElapsedTime = 0.0
                timerValue = System.currentTimeMillis()
                // task() returns as soon as its coroutine is launched, so all readers download at
                // the same time.
                for(i in 1..threadCount) {
                    task()
                }
                // Lets the readers start before the first progress report.
                delay(100)
                while (true) {
                    endTime = System.currentTimeMillis()
                    downloadElapsedTime = (endTime - timerValue) / 1000.0
                    testDownloadListener?.onProgress(currentDownloadSpeed,downloadElapsedTime)
                    if ( downloadElapsedTime >= timeout || stop ) {
                        running = false
                        endTime = System.currentTimeMillis()
                        downloadElapsedTime = (endTime - timerValue) / 1000.0
                        // Example: 12,500,000 bytes in 10.0 s gives 100 megabits / 10 = 10.0 Mbps,
                        // and onFinished receives 12500 as kilobytes.
                        downloadRate = roundValues(downloadedByte.get() * 8 / 1000000.0 / downloadElapsedTime)
                        testDownloadListener?.onFinished(downloadRate, downloadedByte.get().div(1000).toInt(), downloadElapsedTime )
                        running = false
                        break
                    } else {
                        delay(100)
                    }
                }
            }
        }
    }
    // Starts one download coroutine
    private fun task() {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            // Handle exception
            stop()
            exception.message?.let {
                testDownloadListener?.onError(it)
            }
        }
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            var urlc: HttpURLConnection? = null
            var bisStream: InputStream? = null
            val buffer = ByteArray(10240)

            // Tried in order until one answers 200. A non-200 answer calls stop() and reports the
            // response message before the next link is tried.
            val links = listOf(
                url + "random4000x4000.jpg",
                url + "random4000x4000.jpg",
                url + "random4000x4000.jpg",
                url + "random4000x4000.jpg",
                url + "random3000x3000.jpg",
                url + "random2000x2000.jpg",
                url + "random1000x1000.jpg"
            )
            // Each reader has its own start time, but the rate below divides the shared total from
            // all readers by this reader's elapsed time.
            val startTimeMillis:Long = System.currentTimeMillis()
            //Retrieving data
            for (link in links) {
                Log.d("downlaoder_test", "startDownloadTest: link = $link")
                val u = URL(link)
                urlc =
                    withContext(Dispatchers.IO) {
                        u.openConnection()
                    } as HttpURLConnection
                withContext(Dispatchers.IO) {
                    urlc!!.connect()
                }

                if (urlc.responseCode == 200) {
                    bisStream = urlc.inputStream
                    var bytesRead = 0
                    // A do-while loop, so at least one buffer is read even if stop is already set.
                    do {
                        if (bisStream != null) {
                            bytesRead = withContext(Dispatchers.IO){
                                bisStream!!.read(buffer)
                            }
                        }
                        // read() returns -1 at the end of the stream.
                        if (bytesRead == -1) break
                        downloadedByte.addAndGet(bytesRead.toLong())
                        val timeNow = System.currentTimeMillis()
                        // Example: 5,000,000 total bytes after 2.0 s gives 40 megabits / 2 = 20.0
                        // Mbps.
                        setCurrentDownloadRate(downloadedByte.get(), (timeNow- startTimeMillis)/1000.0)
                    } while (!(downloadElapsedTime > timeout)  && !stop)
                    bisStream?.close()
                    // Each reader fetches at most one file; if that file ends before the timeout,
                    // this reader stops adding bytes.
                    break
                }
                //Stop execution
                stop()
                //Notify
                urlc.responseMessage?.let {
                    testDownloadListener?.onError(it)
                }
                urlc.disconnect()
            }
            urlc?.disconnect()
        }
    }

    private fun setCurrentDownloadRate(bytesCurrent: Long, timeTook: Double) {
        val mBits = bytesCurrent.times(8).div(1000000.0)
        // If timeTook is 0.0 the quotient is infinite, BigDecimal rejects it, and roundValues
        // returns 0.0.
        currentDownloadSpeed = if (bytesCurrent < 0) 0.0 else roundValues(mBits / timeTook)
    }

    /**
     * Stops the test
     */
    fun stop(){
        stop = true
    }
     class Builder(val websiteLink: String) {
        private var timeOut : Int = 10
        private var mListener: TestDownloadListener? = null
        private var threadCount : Int = 4
        fun setTimeOutValue(timeout: Int): Builder {
            timeOut = timeout
            return this
        }
         fun getTimeOutValue(): Int {
             return timeOut
         }
        fun addListener(listener: TestDownloadListener): Builder {
            mListener = listener
            return this
        }
        fun getDownloaderListener(): TestDownloadListener? {
            return mListener
        }
        /**
         * Specify multiple depending on your speed to get max speed that device can support
         * @param count
         * @return this builder
         */
        fun setThreadsCountValue(count: Int): Builder {
            // Any count other than 1 becomes 4; for example, 2 and 8 both give 4.
            this.threadCount = if (count == 1) 1 else 4
            return this
        }
         fun fetchThreadsCountValue(): Int{
             return  threadCount
         }

        /*
        * Creates the download test from the builder's settings
        *
        * */
        fun build(): DownloadSpeedTestBuilder {
            return DownloadSpeedTestBuilder(this)
        }
    }
    /**
     * The elapsed values passed to onProgress and onFinished are seconds (milliseconds / 1000),
     * not milliseconds.
     */
    interface TestDownloadListener{
        /**
         * Download test started
         */
        fun onStart()

        /**
         * Download test finished
         *
         * @param finalProgress Final speed in megabits per second
         * @param dataUsedInKiloByte data used in kilobyte(KB)
         * @param elapsedTimeMillis Time took in seconds
         */
        fun onFinished(finalProgress: Double, dataUsedInKiloByte: Int, elapsedTimeMillis:Double)

        fun onProgress(progress: Double, elapsedTimeMillis: Double)

        /**
         * Notifies about error occurred
         *
         * @param msg Error message
         */
        fun onError(msg: String)

    }
    /**
     * Runs after the property initializers, so the builder's values replace the defaults of 10
     * seconds and 4 readers.
     */
    init {
        timeout = builder.getTimeOutValue()
        testDownloadListener = builder.getDownloaderListener()
        url = builder.websiteLink
        this.threadCount = builder.fetchThreadsCountValue()
    }
    // Round values to 2 decimal places
    private fun roundValues(value: Double): Double {
        return try {
            // BigDecimal(Double) throws NumberFormatException for NaN or infinity, which the catch
            // turns into 0.0; for example, 3.14159 becomes 3.14.
            val bd = BigDecimal(value)
            val rounded = bd.setScale(2, RoundingMode.HALF_UP)
            rounded.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    companion object {
        var TEST_IN_PROGRESS = false
        /**
         * Held in the companion object, so every worker coroutine and every instance adds to the
         * same byte count, added to atomically. initiate() resets it to zero at the start of each
         * test.
         */
        private val downloadedByte = AtomicLong()
        var THREAD_MULTIPLE = 2
    }
}
