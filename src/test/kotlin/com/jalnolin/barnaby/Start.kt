package com.jalnolin.barnaby

import android.graphics.Bitmap
import android.graphics.Canvas
import com.jalnolin.barnaby.base.BaseActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * Starts the app as its host would: BarnabyApplication (created by Robolectric from the manifest)
 * against the backend replacement, then the launcher activity. Prints the texts shown and saves a
 * screenshot to target/start.png. Run with: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<BaseActivity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        waitFor { true }
        Thread.sleep(500)
        waitFor { true }

        val root = activity.window.decorView
        println("${launcher.simpleName} shows: " + shownTexts(root).joinToString(" | "))
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        FileOutputStream("target/start.png").use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png (${root.width}x${root.height})")
    }
}
