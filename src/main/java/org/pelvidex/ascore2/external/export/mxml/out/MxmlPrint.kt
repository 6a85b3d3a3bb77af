package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Represents a <print> element - handles layout information for measures
 */
data class MxmlPrint(
    val newSystem: String?,
    val systemLayout: MxmlSystemLayout?
) : MxmlMeasureElement()
