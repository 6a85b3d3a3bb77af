/*
 * Measure element holding exactly one duration value and nothing else.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBackup(val duration : MxmlDuration) : MxmlMeasureElement()
