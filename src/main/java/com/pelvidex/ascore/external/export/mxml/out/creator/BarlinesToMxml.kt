package com.pelvidex.ascore.external.export.mxml.out.creator

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBarStyle
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBarline
import org.pelvidex.ascore2.external.export.mxml.out.MxmlEnding
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRepeat

/** The style a BAR event with a TYPE (from the barline panel) gives its bar, as the layout draws it. */
private fun Score.barStyle(barNum: Int): String? = eventMap.events.entries
    .lastOrNull { it.key.eventType == EventType.BAR && it.key.eventAddress.barNum == barNum && it.value.subType is String }
    ?.value?.subType as String?

/**
 * The bar's barline at its start (left) or its end, where it is other than a plain one: a repeat
 * start (or the start half of the bar before's end-and-start) on the left; a double, final or
 * repeat end on the right; and the volta that starts (left) or ends (right) there, NUM_BARS long.
 */
internal fun barline(score: Score, barNum: Int, left: Boolean): MxmlBarline? {
    val style = score.barStyle(barNum)
    val ending = score.eventMap.events.entries.filter { it.key.eventType == EventType.VOLTA }.firstNotNullOfOrNull { (key, event) ->
        val start = key.eventAddress.barNum
        val at = if (left) start else start + maxOf(event.getInt(EventParam.NUM_BARS), 1) - 1
        event.getParam<Int>(EventParam.NUMBER)?.takeIf { barNum == at }?.let { MxmlEnding(it, if (left) "start" else "stop") }
    }
    val (barStyle, repeat) = when {
        left && (style == "repeat_start" || score.barStyle(barNum - 1) == "repeat_end_start") -> "heavy-light" to "forward"
        left -> null to null
        style == "double" -> "light-light" to null
        style == "final" -> "light-heavy" to null
        style == "repeat_end" || style == "repeat_end_start" -> "light-heavy" to "backward"
        else -> null to null
    }
    if (barStyle == null && ending == null) return null
    return MxmlBarline(if (left) "left" else "right", barStyle?.let { MxmlBarStyle(it) }, ending, repeat?.let { MxmlRepeat(it) })
}
