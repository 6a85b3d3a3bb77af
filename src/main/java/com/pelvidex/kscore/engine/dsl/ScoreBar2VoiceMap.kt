/*
 * Adds one crotchet chord, and ScoreBar2Chord sets its pitch to F.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet

val ScoreBar2VoiceMap = {
    voiceMap : VoiceMapBuilder ->
    voiceMap.chord(crotchet()) { ScoreBar2Chord(this) }
}
