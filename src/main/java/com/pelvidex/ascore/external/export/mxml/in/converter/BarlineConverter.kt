package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBarline

/**
 * The score's events with the barline of the bar read as the barline panel and the volta panel
 * make them: a forward repeat as a repeat start (joined to the bar before's repeat end as one
 * end-and-start), a backward repeat as a repeat end, a light-light right barline as a double and
 * a light-heavy one as a final; an ending's start as a volta of its number, which its stop makes
 * as many bars long as it runs.
 */
internal fun convertBarline(barline: MxmlBarline, barNum: Int, scoreEvents: EventMap): EventMap {
    fun style(at: Int) = scoreEvents.events[EventMapKey(EventType.BAR, ez(at))]?.subType
    fun bar(at: Int, type: String) = scoreEvents.putEvent(ez(at), Event(EventType.BAR, paramMapOf(EventParam.TYPE to type)))
    val events = when {
        barline.repeat?.direction == "forward" ->
            if (style(barNum - 1) == "repeat_end" || style(barNum - 1) == "repeat_end_start") bar(barNum - 1, "repeat_end_start")
            else bar(barNum, "repeat_start")
        barline.repeat?.direction == "backward" -> bar(barNum, "repeat_end")
        barline.location == "left" -> scoreEvents
        barline.barStyle?.text?.trim() == "light-light" -> bar(barNum, "double")
        barline.barStyle?.text?.trim() == "light-heavy" -> bar(barNum, "final")
        else -> scoreEvents
    }
    val ending = barline.ending ?: return events
    if (ending.type == "start") {
        return events.putEvent(ez(barNum), Event(EventType.VOLTA, paramMapOf(EventParam.NUMBER to ending.number, EventParam.NUM_BARS to 1)))
    }
    return events.events.entries.filter {
        it.key.eventType == EventType.VOLTA && it.key.eventAddress.barNum <= barNum && it.value.getParam<Int>(EventParam.NUMBER) == ending.number
    }.maxByOrNull { it.key.eventAddress.barNum }?.let { (key, volta) ->
        events.putEvent(key.eventAddress, volta.addParam(EventParam.NUM_BARS, barNum - key.eventAddress.barNum + 1))
    } ?: events
}
