package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.layout.accidentalKey
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.StavePositionFinder
import com.pelvidex.kscore.engine.types.paramMapOf

/**
 * The bowings and ornaments kept on chords (their DURATION events), each drawn as an event of its
 * own type at the chord's address, so that a tap selects it, above the stave as they are written.
 * The decoration's up picks the up and down bows' glyphs for an up stem; its shift moves the mark.
 */
internal object ChordMarkDecorator : UpDownDecorator {
    private val kinds = listOf(EventParam.BOWING to EventType.BOWING, EventParam.ORNAMENT to EventType.ORNAMENT)

    override fun decorate(
        eventHash: Map<EventMapKey, Event>, stavePositionFinder: StavePositionFinder, staveArea: Area, drawableFactory: DrawableFactory
    ): Area? = super.decorate(eventHash.flatMap { (key, chord) ->
        kinds.mapNotNull { (param, type) ->
            chord.getParam<ChordDecoration<*>>(param)?.let { decoration ->
                decoration.items.firstOrNull()?.let { item ->
                    val event = if (item is Ornament) item.toEvent() else Event(type, paramMapOf(EventParam.TYPE to item))
                    EventMapKey(type, key.eventAddress) to event.copy(params = event.params + paramMapOf(
                        EventParam.IS_UP to decoration.up, EventParam.HARD_START to decoration.shift.takeIf { it != Coord() }))
                }
            }
        }
    }.toMap(), stavePositionFinder, staveArea, drawableFactory)

    /** Up and down bows have a glyph for each stem direction. */
    override fun getAreaKey(event: Event): String? = when (val item = event.subType) {
        is BowingType -> "bowing_" + item.name.lowercase() +
                if (item == BowingType.UP || item == BowingType.DOWN) if (event.isTrue(EventParam.IS_UP)) "_upstem" else "_downstem" else ""
        is OrnamentType -> "ornament_" + item.name.lowercase()
        else -> null
    }

    override fun getAreaHeight(event: Event): Int = if (event.subType is OrnamentType) BLOCK_HEIGHT * 3 / 2 else BLOCK_HEIGHT * 2

    /** The mark's glyph, with an ornament's ACCIDENTAL_ABOVE centred over it and ACCIDENTAL_BELOW under it. */
    override fun DrawableFactory.getArea(event: Event): Area? {
        val mark = getAreaKey(event)?.let { getDrawableArea(ImageArgs(it, getAreaHeight(event)))?.copy(tag = areaTag) } ?: return null
        return listOf(EventParam.ACCIDENTAL_ABOVE, EventParam.ACCIDENTAL_BELOW).fold(mark) { area, param ->
            event.getParam<Accidental>(param)?.let { getDrawableArea(ImageArgs(accidentalKey(it), BLOCK_HEIGHT * 3 / 2)) }?.let { sign ->
                area.addArea(sign, Coord((mark.width - sign.width) / 2, if (param == EventParam.ACCIDENTAL_ABOVE) -sign.height else mark.height))
            } ?: area
        }
    }

    override val areaTag = "ChordMark"

    override fun isUp(eventAddress: EventAddress, event: Event): Boolean = true
}
