/*
 * Holds page height, width and a margins list that defaults to empty.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPageLayout(
    val pageHeight: MxmlPageHeight, val pageWidth: MxmlPageWidth,
    val margins: List<MxmlPageMargins> = emptyList()
) : MxmlBase()
