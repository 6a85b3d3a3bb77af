package org.pelvidex.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.pelvidex.kscore.api.KScore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (BaseApplication, then MainActivity), and on a first start,
 * with nothing saved yet, makes a score through the new-score wizard it opens. Writes a screenshot
 * of the main page to target/screenshots/MainActivity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class MainActivityTest {
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aFirstStartOpensTheNewScoreWizardAndTheScoreItMakesShows() {
        rule.makeScoreInWizard({ rule.onAllNodesWithText("").onFirst().performTextInput("Sonatina") })
        assertEquals("Sonatina", GlobalContext.get().get<KScore>().score?.title)
        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots/MainActivity.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
