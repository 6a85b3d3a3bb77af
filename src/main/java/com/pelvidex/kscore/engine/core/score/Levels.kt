package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.StaveId

// Where an event at an address is kept on each level: the score holds everything on no stave
// (part 0), a part what is on its stave 0, and each stave, bar and voice the rest. A level keeps
// addresses relative to itself, on no stave: a bar's are in bar 0, and only a voice's have a voice.

private val noStave = StaveId(0, 0)

/** The level an event at the address asked for that level is kept on. */
fun effectiveLevel(level: ScoreLevelType, eventAddress: EventAddress): ScoreLevelType = when {
    eventAddress.staveId.main == 0 -> ScoreLevelType.SCORE
    eventAddress.staveId.sub == 0 && level > ScoreLevelType.PART -> ScoreLevelType.PART
    level >= ScoreLevelType.BAR && eventAddress.barNum < 1 -> ScoreLevelType.STAVE
    else -> level
}

/** The address relative to the level. */
fun localAddress(level: ScoreLevelType, eventAddress: EventAddress): EventAddress = when (level) {
    ScoreLevelType.SCORE, ScoreLevelType.PART, ScoreLevelType.STAVE -> eventAddress.copy(staveId = noStave, voice = 0)
    ScoreLevelType.BAR -> eventAddress.copy(barNum = 0, staveId = noStave, voice = 0)
    ScoreLevelType.VOICE -> eventAddress.copy(barNum = 0, staveId = noStave, voice = 0)
}

/** The whole address of an event kept on the level at local, for a query at eventAddress. */
fun fullAddress(level: ScoreLevelType, local: EventAddress, eventAddress: EventAddress): EventAddress = when (level) {
    ScoreLevelType.SCORE -> local
    ScoreLevelType.PART -> local.copy(staveId = StaveId(eventAddress.staveId.main, 0))
    ScoreLevelType.STAVE -> local.copy(staveId = eventAddress.staveId)
    ScoreLevelType.BAR -> local.copy(barNum = eventAddress.barNum, staveId = eventAddress.staveId)
    ScoreLevelType.VOICE -> local.copy(
        barNum = eventAddress.barNum, staveId = eventAddress.staveId, voice = voiceIndex(eventAddress) + 1
    )
}

/** Voice 0 is the first voice. */
private fun voiceIndex(eventAddress: EventAddress) = maxOf(eventAddress.voice, 1) - 1

private fun <T> List<T>.update(index: Int, f: (T) -> T?): List<T>? =
    getOrNull(index)?.let(f)?.let { new -> toMutableList().also { it[index] = new } }

/** The event map of the level (as effectiveLevel gives it) at the address, if the score has one. */
fun Score.levelMap(level: ScoreLevelType, eventAddress: EventAddress): EventMap? {
    val part = getPart(eventAddress.staveId.main)
    val stave = part?.staves?.getOrNull(eventAddress.staveId.sub - 1)
    val bar = stave?.bars?.getOrNull(eventAddress.barNum - 1)
    return when (level) {
        ScoreLevelType.SCORE -> eventMap
        ScoreLevelType.PART -> part?.eventMap
        ScoreLevelType.STAVE -> stave?.eventMap
        ScoreLevelType.BAR -> bar?.eventMap
        ScoreLevelType.VOICE -> bar?.voiceMaps?.getOrNull(voiceIndex(eventAddress))?.eventMap
    }
}

/** The score with the bar at the address changed by f; null where the score has no such bar or f gives none. */
fun Score.updateBar(eventAddress: EventAddress, f: (Bar) -> Bar?): Score? =
    updateStave(eventAddress) { stave -> stave.bars.update(eventAddress.barNum - 1, f)?.let { stave.copy(bars = it) } }

private fun Score.updateStave(eventAddress: EventAddress, f: (Stave) -> Stave?): Score? =
    parts.update(eventAddress.staveId.main - 1) { part ->
        part.staves.update(eventAddress.staveId.sub - 1, f)?.let { part.copy(staves = it) }
    }?.let { copy(parts = it) }

/**
 * The score with the event map of the level at the address changed by f; null where the score
 * has no such part, stave or bar. A voice one past the bar's last is added to it.
 */
fun Score.updateLevel(level: ScoreLevelType, eventAddress: EventAddress, f: (EventMap) -> EventMap): Score? =
    when (level) {
        ScoreLevelType.SCORE -> copy(eventMap = f(eventMap))
        ScoreLevelType.PART -> parts.update(eventAddress.staveId.main - 1) { it.copy(eventMap = f(it.eventMap)) }
            ?.let { copy(parts = it) }
        ScoreLevelType.STAVE -> updateStave(eventAddress) { it.copy(eventMap = f(it.eventMap)) }
        ScoreLevelType.BAR -> updateBar(eventAddress) { it.copy(eventMap = f(it.eventMap)) }
        ScoreLevelType.VOICE -> updateBar(eventAddress) { bar ->
            val index = voiceIndex(eventAddress)
            val voices = if (index == bar.voiceMaps.size) {
                getTimeSignature(eventAddress)?.let { bar.voiceMaps + VoiceMap(it) } ?: return@updateBar null
            } else bar.voiceMaps
            voices.update(index) { it.copy(eventMap = f(it.eventMap)) }?.let { bar.copy(voiceMaps = it) }
        }
    }
