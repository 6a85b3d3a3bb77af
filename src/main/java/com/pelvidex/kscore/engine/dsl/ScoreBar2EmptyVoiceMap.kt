/*
 * Accepts a voice map builder and adds no chords or notes to it.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2EmptyVoiceMap = {
    voiceMap : VoiceMapBuilder ->
}
