package com.pelvidex.kscore.option

import com.pelvidex.kscore.engine.core.layout.MARGIN
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero

/** The value options take while the score sets none. */
private val defaults: Map<EventParam, Any> = mapOf(
    EventParam.OPTION_LYRIC_FONT to "default",
    EventParam.OPTION_LYRIC_SIZE to TEXT_SIZE,
    // (above the stave?, offset of the lyric line from the stave)
    EventParam.OPTION_LYRIC_OFFSET_BY_POSITION to listOf(true to 0, false to 0),
    // (verse number, above the stave?): verses not listed go below
    EventParam.OPTION_LYRIC_POSITIONS to listOf<Pair<Int, Boolean>>(),
    // the page's margins in layout units
    EventParam.OPTION_LEFT_MARGIN to MARGIN,
    EventParam.OPTION_RIGHT_MARGIN to MARGIN,
    EventParam.OPTION_TOP_MARGIN to MARGIN,
    EventParam.OPTION_BOTTOM_MARGIN to MARGIN,
    EventParam.OPTION_HARMONY to true,
    EventParam.OPTION_HIDE_EMPTY_STAVES to false,
    EventParam.OPTION_PART_NAMES_PIECE to false,
    EventParam.OPTION_PART_NAMES_STAVE to false,
    EventParam.OPTION_SHUFFLE_RHYTHM to false
)

/** The options are the params of the OPTION event at the score's address on stave 1.1. */
private fun optionAddress() = eZero().copy(staveId = StaveId(1, 1))

/** The option as the OPTION event holds it. */
fun <T> getOption(param: EventParam, event: Event): T? = event.getParam(param)

/** The option the score holds, else its default. */
@Suppress("UNCHECKED_CAST")
fun <T> getOption(param: EventParam, scoreQuery: ScoreQuery): T =
    (scoreQuery.getEvent(EventType.OPTION, optionAddress())?.getParam<T>(param) ?: defaults[param]) as T
