package com.pelvidex.kscore.saveload

import com.pelvidex.kscore.engine.core.score.Bar
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.Stave
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.TimeSignatureType
import org.json.JSONArray
import org.json.JSONObject

/** Reads a score from the app's own save format (see SaveFormat.kt). */
open class Loader {
    /** The score the bytes hold, or null where they are not a saved score. */
    open fun createScoreFromBytes(bytes: ByteArray): Score? = runCatching { readScore(bytes) }.getOrNull()

    /** The score the bytes hold; throws where they are not a saved score. */
    protected fun readScore(bytes: ByteArray): Score {
        val json = JSONObject(String(bytes, Charsets.UTF_8))
        require(json.getInt("version") <= FORMAT_VERSION) { "Saved by a later version of the format" }
        return Score(json.getJSONArray("parts").map { part ->
            Part(part.getJSONArray("staves").map { stave ->
                Stave(stave.getJSONArray("bars").map { bar ->
                    Bar(bar.getJSONArray("voices").map { voice ->
                        val (numerator, denominator, type) = valueFromJson(voice.getJSONArray("time")) as List<*>
                        VoiceMap(
                            TimeSignature(numerator as Int, denominator as Int, type as TimeSignatureType),
                            eventMapFromJson(voice.getJSONArray("events"))
                        )
                    }, eventMapFromJson(bar.getJSONArray("events")))
                }, eventMapFromJson(stave.getJSONArray("events")))
            }, eventMapFromJson(part.getJSONArray("events")))
        }, eventMapFromJson(json.getJSONArray("events")), json.getInt("selected"))
    }
}

private fun <T> JSONArray.map(f: (JSONObject) -> T): List<T> = (0 until length()).map { f(getJSONObject(it)) }
