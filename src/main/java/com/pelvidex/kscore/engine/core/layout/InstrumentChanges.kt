package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

/**
 * Each instrument change (a PART event after bar 0 with a NAME) in the system's bars, its name at
 * the start of its bar above the first stave of its part, or below its last where IS_UP is false.
 * It selects as its event.
 */
internal fun addInstrumentChanges(systemArea: Area, score: Score, staves: List<Pair<LinePositions, Int>>, factory: DrawableFactory): Area =
    score.getEvents(EventType.PART)?.entries?.fold(systemArea) { area, (key, event) ->
        val address = key.eventAddress
        val name = event.getParam<String>(EventParam.NAME)?.takeIf { address.barNum > 0 } ?: return@fold area
        val placed = staves.filter { it.first.staveId.main == address.staveId.main }
        val bar = placed.firstOrNull()?.first?.getBarPosition(address.barNum, false) ?: return@fold area
        val text = factory.getDrawableArea(TextArgs(name, factory.getFont(TextType.SYSTEM))) ?: return@fold area
        val y = if (event.getParam<Boolean>(EventParam.IS_UP) != false) placed.first().second - text.height - BLOCK_HEIGHT
        else placed.last().second + STAVE_HEIGHT + BLOCK_HEIGHT
        val change = Area(event = event, tag = "Instrument", addressRequirement = AddressRequirement.EVENT).addArea(text)
        area.addArea(change, Coord(bar.pos + BLOCK_HEIGHT, y), address)
    } ?: systemArea
