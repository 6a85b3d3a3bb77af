/*
 * Groups left, right, top and bottom margins with a type string that may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPageMargins(
    val type: String?, val leftMargin: MxmlLeftMargin,
    val rightMargin: MxmlRightMargin,
    val topMargin: MxmlTopMargin,
    val bottomMargin: MxmlBottomMargin
) : MxmlBase()
