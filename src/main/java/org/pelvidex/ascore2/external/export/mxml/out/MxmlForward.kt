package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Measure element that wraps an MxmlDuration node instead of storing the Int directly.
 */
data class MxmlForward(val duration: MxmlDuration) : MxmlMeasureElement()
