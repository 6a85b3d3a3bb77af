package com.pelvidex.kscore.saveload

import com.pelvidex.kscore.engine.core.score.Score
import org.json.JSONArray
import org.json.JSONObject

/** Writes a score in the app's own save format (see SaveFormat.kt). */
class Saver {
    /** The score's bytes; throws IllegalArgumentException where a param holds a value the format can't keep. */
    fun createSaveScore(score: Score): ByteArray = JSONObject()
        .put("version", FORMAT_VERSION)
        .put("selected", score.selected)
        .put("events", score.eventMap.toJson())
        .put("parts", JSONArray(score.parts.map { part ->
            JSONObject().put("events", part.eventMap.toJson()).put("staves", JSONArray(part.staves.map { stave ->
                JSONObject().put("events", stave.eventMap.toJson()).put("bars", JSONArray(stave.bars.map { bar ->
                    JSONObject().put("events", bar.eventMap.toJson()).put("voices", JSONArray(bar.voiceMaps.map { voice ->
                        JSONObject().put("events", voice.eventMap.toJson())
                            .put("time", voice.timeSignature.let { valueToJson(listOf(it.numerator, it.denominator, it.type)) })
                    }))
                }))
            }))
        }))
        .toString().toByteArray(Charsets.UTF_8)
}
