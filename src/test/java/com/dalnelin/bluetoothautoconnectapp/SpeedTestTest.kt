/*
 * Runs the speed test screen and the download and upload builders against a local SpeedTestServer,
 * whose url is written into MyAppConfig before each test. Screen tests click Start and poll the
 * readouts with waitFor, which idles the main looper between short real sleeps because the
 * transfers take real time. The static DownloadSpeedTestBuilder.TEST_IN_PROGRESS flag marks a
 * running test and is shared across tests, so it is reset first. Builder tests listen through a
 * Recorder and check the reported rate against the reported bytes and time.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.dalnelin.bluetoothautoconnectapp.Activities.SpeedTestActivity
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import com.example.bluetoothapp_isoftic.WifiHelperClasses.DownloadSpeedTestBuilder
import com.example.bluetoothapp_isoftic.WifiHelperClasses.UploadSpeedTestBuilder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import speedtest.SpeedTestServer

class SpeedTestTest : AppHarness() {
    private var server = SpeedTestServer()

    @Before
    fun pointAtServer() {
        // The flag is static, and while it is set Start ignores taps, so a run left by an earlier
        // test would block this one.
        DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
        MyAppConfig.getInstance()!!.speedTestUrl = server.url
        internet(true)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun startMeasuresDownloadThenUploadAndIgnoresASecondTap() {
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        val b = screen.binding
        // No banner loads, so its slot goes; Start then stays at the bottom, below the readouts.
        idle()
        assertEquals(View.GONE, b.adPlaceholder.visibility)
        // Window positions: the top of Start must lie below the bottom of the upload readout.
        val start = IntArray(2).also { b.startTestBtn.getLocationInWindow(it) }
        val readout = IntArray(2).also { b.txtCountUp.getLocationInWindow(it) }
        assertTrue(start[1] > readout[1] + b.txtCountUp.height)
        // Highest speedometer reading seen while waiting, to show that the needle moved at some
        // point.
        var needle = 0f
        b.startTestBtn.performClick()
        // The download readout fills first, then the upload readout within 20 s.
        assertTrue(waitFor(5.0) { b.txtCountDown.mbps() > 0 })
        assertTrue(waitFor(20.0) { needle = maxOf(needle, b.speedometer.currentSpeed); b.txtCountUp.mbps() > 0 })
        assertTrue(needle > 0)

        val download = b.txtCountDown.text.toString()
        // A second tap mid-run keeps both the download readout and the same download builder.
        val run = screen.mBuilderDownload
        b.startTestBtn.performClick()
        idle()
        assertEquals(download, b.txtCountDown.text.toString())
        assertSame(run, screen.mBuilderDownload)

        // After the run ends, the download figure is unchanged and the server has received upload
        // bytes.
        assertTrue(waitFor(20.0) { !DownloadSpeedTestBuilder.TEST_IN_PROGRESS })
        idle()
        assertEquals(download, b.txtCountDown.text.toString())
        assertTrue(b.txtCountUp.mbps() > 0)
        assertTrue(server.uploaded.get() > 0)
    }

    @Test
    fun noNetworkOrServerDownShowsToastsAndBackStopsARun() {
        val controller = Robolectric.buildActivity(SpeedTestActivity::class.java).setup()
        val screen = controller.get()
        // With no internet capability, Start only shows a toast and never sets the run flag.
        internet(false)
        screen.binding.startTestBtn.performClick()
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast())
        assertFalse(DownloadSpeedTestBuilder.TEST_IN_PROGRESS)

        internet(true)
        // With the server stopped, the download fails with a toast starting with Error, and the
        // flag is cleared.
        server.stop()
        screen.binding.startTestBtn.performClick()
        assertTrue(waitFor(5.0) { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true })
        assertFalse(DownloadSpeedTestBuilder.TEST_IN_PROGRESS)

        // Started again, against a server that answers; Back then ends the run before any upload.
        server = SpeedTestServer()
        MyAppConfig.getInstance()!!.speedTestUrl = server.url
        screen.binding.startTestBtn.performClick()
        assertTrue(waitFor(5.0) { screen.binding.txtCountDown.mbps() > 0 })
        screen.binding.backBtn.performClick()
        assertTrue(screen.isFinishing)
        waitFor(2.5) { false } // the pause before an upload is 2 s
        // The screen finished before that pause ended, so no upload builder exists and the server
        // received no upload bytes.
        assertNull(screen.mBuilderUpload)
        assertEquals(0L, server.uploaded.get())
    }

    @Test
    fun buildersReportRateFromBytesAndTime() {
        val down = Recorder()
        // Download with a 6 s timeout and 2 threads; its finish report is taken from the
        // Recorder's queue within 10 s.
        DownloadSpeedTestBuilder.Builder(server.url).addListener(down)
            .setTimeOutValue(6).setThreadsCountValue(2).build().initiate()
        // The rate check treats the third value as seconds.
        val (downRate, downKb, downSeconds) = down.finished.poll(10, SECONDS)!!
        assertEquals(4 * 32000, downKb) // four workers, each reading one random4000x4000.jpg to its end
        // Rate is kilobytes times 8, divided by 1000 and by the time; for example, 128000 kB over
        // 4 s gives 256.
        assertEquals(downKb * 8 / 1000.0 / downSeconds, downRate, 0.01)
        assertTrue(down.progress.last() > 0)

        val up = Recorder()
        UploadSpeedTestBuilder.Builder(server.url + "upload.php").addListener(up)
            .setTimeOut(1).setThreadsCountValue(2).build().start()
        val (upRate, upKb, upSeconds) = up.finished.poll(10, SECONDS)!!
        assertTrue(upKb > 0 && upSeconds >= 1)
        assertEquals(upKb * 8 / 1000.0 / upSeconds, upRate, 0.01)
        assertTrue(up.progress.last() > 0)
        // The server may count bytes after the finish report arrives, so this waits until it has
        // at least upKb * 1000 bytes.
        assertTrue(waitFor(5.0) { server.uploaded.get() >= upKb * 1000L })
        assertTrue(up.errors.isEmpty() && down.errors.isEmpty())
    }

    @Test
    fun failedRequestReportsErrorAndClearsTheRun() {
        // With no server, the upload must finish well before its 10 s timeout and report an error.
        server.stop()
        val up = Recorder()
        UploadSpeedTestBuilder.Builder(server.url + "upload.php").addListener(up)
            .setTimeOut(10).setThreadsCountValue(1).build().start()
        assertTrue(up.finished.poll(5, SECONDS)!!.third < 5)
        assertTrue(up.errors.isNotEmpty())

        // The screen's upload listener ends the run on the error.
        val screen = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        // The flag is set by hand as if a download had run, so the upload's error handling has a
        // run to clear.
        DownloadSpeedTestBuilder.TEST_IN_PROGRESS = true
        screen.startUploading(server.url)
        assertTrue(waitFor(5.0) { !DownloadSpeedTestBuilder.TEST_IN_PROGRESS })
        assertTrue(waitFor(1.0) { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true })
        waitFor(0.5) { false } // the run's own finish report, which clears the flag too, lands here
    }

    @Test
    fun stopEndsARunEarly() {
        val down = Recorder()
        val up = Recorder()
        val download = DownloadSpeedTestBuilder.Builder(server.url).addListener(down)
            .setTimeOutValue(10).setThreadsCountValue(1).build()
        val upload = UploadSpeedTestBuilder.Builder(server.url + "upload.php").addListener(up)
            .setTimeOut(10).setThreadsCountValue(1).build()
        download.initiate()
        upload.start()
        assertTrue(waitFor(5.0) { down.progress.isNotEmpty() && up.progress.isNotEmpty() })
        // Stopping both mid-transfer makes each report its finish with a time under 5, well before
        // the 10 s timeouts.
        download.stop()
        upload.stop()
        assertTrue(down.finished.poll(2, SECONDS)!!.third < 5)
        assertTrue(up.finished.poll(2, SECONDS)!!.third < 5)
    }

    /**
     * The INTERNET capability is added only when on is true; these capabilities replace those of
     * the active network.
     */
    private fun internet(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper's work, with short real sleeps, until [done] holds or time is up. */
    private fun waitFor(seconds: Double, done: () -> Boolean): Boolean {
        // Deadline in wall-clock milliseconds. Each pass runs queued main-looper work, checks
        // done, then sleeps 20 ms. On timeout it returns false, so callers either assert on the
        // result or use it as a pause whose check never holds.
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun android.widget.TextView.mbps() = text.toString().toDouble()

    /** Hears either builder: both report in the same form. */
    private class Recorder : DownloadSpeedTestBuilder.TestDownloadListener, UploadSpeedTestBuilder.TestUploadListener {
        // Concurrent collections let the test thread see callbacks made on other threads; finished
        // is a blocking queue that tests poll with a timeout.
        val progress = CopyOnWriteArrayList<Double>()
        val errors = CopyOnWriteArrayList<String>()
        // Each entry holds the final rate, the kilobytes used and the elapsed time, as passed to
        // onFinished.
        val finished = LinkedBlockingQueue<Triple<Double, Int, Double>>()
        override fun onStart() {}
        override fun onProgress(progress: Double, elapsedTimeMillis: Double) { this.progress += progress }
        override fun onFinished(finalProgress: Double, dataUsedInKiloByte: Int, elapsedTimeMillis: Double) {
            finished += Triple(finalProgress, dataUsedInKiloByte, elapsedTimeMillis)
        }
        override fun onError(msg: String) { errors += msg }
    }
}
