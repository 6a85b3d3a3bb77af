/*
 * Pairs a millimeters value with a tenths value, and both are required.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlScaling(
    val millimeters: MxmlMillimeters,
    val tenths: MxmlTenths
) : MxmlBase()
