/*
 * Checks that importType tells a file's kind from how its bytes begin, using one sample for each
 * ImportType tested.
 */
package org.pelvidex.ascore2.android.export

import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.ImportType
import com.pelvidex.kscore.saveload.Saver
import org.junit.Assert.assertEquals
import org.junit.Test

class AndroidImporterTest {
    @Test
    fun whatAFileHoldsIsToldByHowItStarts() {
        val files = mapOf(
            ImportType.MXL to byteArrayOf(0x50, 0x4b, 3, 4, 20),
            ImportType.SOUNDFONT to "RIFF\u0000\u0001\u0000\u0000sfbkLIST".toByteArray(),
            ImportType.TEXT to byteArrayOf(0, 1, 0, 0, 0, 16),
            ImportType.SAVE to Saver().createSaveScore(score { }),
            ImportType.XML to "\uFEFF<?xml version=\"1.0\"?><score-partwise/>".toByteArray()
        )
        // mapOf keeps insertion order, so the keys and the classified values are compared pairwise
        // in the same order.
        assertEquals(files.keys.toList(), files.values.map { importType(it) })
    }
}
