package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.DYNAMIC_HEIGHT
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FermataType
import com.pelvidex.kscore.engine.types.NavigationType
import com.pelvidex.kscore.engine.types.PauseType
import com.pelvidex.kscore.engine.types.StavePositionFinder
import com.pelvidex.kscore.engine.types.WedgeType
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.option.getOption

/** The decorator of each event type drawn around a stave, in the order they are stacked. */
private val decorators: Map<EventType, Decorator> = mapOf(
    EventType.ARTICULATION to ArticulationDecorator,
    EventType.DURATION to ChordMarkDecorator,
    EventType.FINGERING to FingeringDecorator,
    EventType.TUPLET to TupletDecorator,
    EventType.SLUR to SlurDecorator,
    EventType.GLISSANDO to GlissandoDecorator,
    EventType.DYNAMIC to DynamicDecorator,
    EventType.WEDGE to WedgeDecorator,
    EventType.EXPRESSION_TEXT to ExpressionDecorator,
    EventType.EXPRESSION_DASH to ExpressionDashDecorator,
    EventType.FERMATA to PauseDecorator,
    EventType.PAUSE to PauseDecorator,
    EventType.NAVIGATION to NavigationDecorator,
    EventType.REHEARSAL_MARK to RehearsalMarkDecorator,
    EventType.LYRIC to LyricDecorator,
    EventType.VOLTA to VoltaDecorator,
    EventType.HARMONY to HarmonyDecorator,
    EventType.OCTAVE to OctaveDecorator,
    EventType.PEDAL to PedalDecorator,
    EventType.TEMPO to TempoDecorator,
    EventType.TEMPO_TEXT to TempoDecorator,
    EventType.BREAK to BreakDecorator,
    EventType.REPEAT_BAR to RepeatBarDecorator
)

val decoratorTypes: Set<EventType> = decorators.keys

private fun <T : Enum<T>> keysFor(prefix: String, values: Array<T>) = values.associateWith { "${prefix}_${it.name.lowercase()}" }

/** The glyph key of each dynamic, navigation mark, pause and fermata type. */
val keys: Map<Any, String> = mapOf<Any, String>() + keysFor("dynamic", DynamicType.values()) +
        keysFor("navigation", NavigationType.values()) + keysFor("pause", PauseType.values()) +
        keysFor("fermata", FermataType.values())

/** The dynamics of piano letters alone have no tall f, so their glyphs are lower. */
fun getHeight(dynamicType: DynamicType): Int = when (dynamicType) {
    DynamicType.MOLTO_PIANISSIMO, DynamicType.PIANISSIMO, DynamicType.PIANO, DynamicType.MEZZO_PIANO -> DYNAMIC_HEIGHT * 3 / 4
    else -> DYNAMIC_HEIGHT
}

/** A hairpin width long and a block high at its open end: opening for a crescendo, closing for a diminuendo. */
fun DrawableFactory.wedgeArea(event: Event, width: Int): Area? {
    val crescendo = event.subType != WedgeType.DIMINUENDO
    val half = BLOCK_HEIGHT / 2
    val upper = getDrawableArea(DiagonalArgs(width, half, LINE_THICKNESS, crescendo)) ?: return null
    val lower = getDrawableArea(DiagonalArgs(width, half, LINE_THICKNESS, !crescendo)) ?: return null
    return Area(event = event, tag = "Wedge", addressRequirement = AddressRequirement.EVENT)
        .addArea(upper).addArea(lower, Coord(0, half))
}

/**
 * The stave line's area with its decorations: the events collectEventsForDecoration finds, each
 * type drawn by its decorator, and the bar numbers where barNumbers is set (the top stave of a
 * system); chord symbols only while OPTION_HARMONY is on. The bar-number option is read from
 * the score's options.
 */
internal fun decorateStave(
    stavePositionFinder: StavePositionFinder, staveArea: Area, drawableFactory: DrawableFactory,
    isTopPart: Boolean, barNumbers: Boolean
): Area {
    val scoreQuery = stavePositionFinder.scoreQuery
    val events = collectEventsForDecoration(
        scoreQuery, ea(stavePositionFinder.startBar).copy(staveId = stavePositionFinder.staveId),
        stavePositionFinder.endBar, isTopPart
    )
    val harmony = getOption<Boolean>(EventParam.OPTION_HARMONY, scoreQuery)
    val decorated = decorators.entries.fold(staveArea) { area, (type, decorator) ->
        if (type == EventType.HARMONY && !harmony) area
        else decorator.decorate(events.filterKeys { it.eventType == type }, stavePositionFinder, area, drawableFactory) ?: area
    }
    return if (!barNumbers) decorated else BarNumberDecorator.decorate(
        scoreQuery.getEvents(EventType.OPTION) ?: mapOf(), stavePositionFinder, decorated, drawableFactory
    )
}
