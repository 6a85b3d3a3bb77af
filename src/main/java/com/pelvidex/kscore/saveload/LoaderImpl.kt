package com.pelvidex.kscore.saveload

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.log.KSLogger
import com.pelvidex.kscore.log.ksLoge

/**
 * The Loader the app uses: it logs why bytes could not be read. It asks for the KSLogger so that
 * the log is set up before it writes to it.
 */
class LoaderImpl(@Suppress("unused") private val logger: KSLogger) : Loader() {
    override fun createScoreFromBytes(bytes: ByteArray): Score? =
        runCatching { readScore(bytes) }.onFailure { ksLoge("Can't load the score: $it") }.getOrNull()
}
