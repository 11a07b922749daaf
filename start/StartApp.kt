// The README's start command, not a test: launches the app through its LAUNCHER intent in
// Robolectric, with a sample remote config in the stand-in database, runs the splash screen until
// its Start button shows (at most 25 s of the app's time) and prints what is on screen.
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalnelin.bluetoothautoconnectapp.ads.AdIds
import com.google.firebase.database.FirebaseDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val remote = FirebaseDatabase.getInstance().reference
        remote.child("Meta").setValue(mapOf("count" to 1, "version" to "1.0"))
        remote.child("AdIds").setValue(
            AdIds("ca-app-pub-0000000000000000~0000000000", "interstitial", "native", "banner", "open", "splash")
        )
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        val start = activity.findViewById<View>(app.resources.getIdentifier("startBtn", "id", app.packageName))
        for (second in 1..25) {
            if (start.isShown) break
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        println("Screen: ${activity.javaClass.simpleName}")
        printShown(activity.window.decorView, "  ")
    }

    private fun printShown(view: View, indent: String) {
        if (!view.isShown) return
        if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            println("$indent${view.resources.getResourceEntryName(view.id)} (${view.javaClass.simpleName})$text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printShown(view.getChildAt(i), indent)
    }
}
