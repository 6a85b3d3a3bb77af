/*
 * Holds a metronome mark's beat unit, its list of beat-unit dots and its per-minute value as
 * direction-type content.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMetronome(
    val beatUnit: MxmlBeatUnit,
    val beatUnitDot: List<MxmlBeatUnitDot>,
    val perMinute: MxmlPerMinute
) : MxmlDirectionTypeContent()
