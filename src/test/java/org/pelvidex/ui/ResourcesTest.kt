/*
 * Checks under Robolectric, with a plain Application, that the packaged resources resolve through
 * the committed ids: every image in imageKeys decodes, strings fill their arguments, and the app
 * name's id is the same whichever package it is looked up from.
 */
package org.pelvidex.ui

import android.app.Application
import android.graphics.BitmapFactory
import com.pelvidex.kscoreandroid.imageKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The packaged resources answer to the ids of the committed R classes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun everyScoreGlyphDecodesUnderItsCommittedId() {
        // The key is the failure message, so a glyph that does not decode is named; decodeResource
        // gives null for an id it cannot decode.
        imageKeys.forEach { (key, id) ->
            assertNotNull(key, BitmapFactory.decodeResource(resources, id))
        }
    }

    @Test
    fun stringsTakeTheirArgumentAndKeepTheirIds() {
        assertEquals("Importing a.xml", resources.getString(R.string.importing_file, "a.xml"))
        assertEquals("Save", resources.getString(R.string.save_score))
        // getIdentifier looks the name up in package org.pelvidex.ui, and the result must equal
        // the constant in org.pelvidex.ascore2.R.
        assertEquals(org.pelvidex.ascore2.R.string.app_name, resources.getIdentifier("app_name", "string", "org.pelvidex.ui"))
    }
}
