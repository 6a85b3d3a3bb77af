/*
 * Adds four crotchet chords in sequence and passes no configuring block to any of them.
 */
package com.pelvidex.kscore.engine.dsl

import com.pelvidex.kscore.engine.duration.crotchet

val AllCrotchetsVoiceMap = {
    voiceMap : VoiceMapBuilder ->
    voiceMap.chord(crotchet())
    voiceMap.chord(crotchet())
    voiceMap.chord(crotchet())
    voiceMap.chord(crotchet())
}
