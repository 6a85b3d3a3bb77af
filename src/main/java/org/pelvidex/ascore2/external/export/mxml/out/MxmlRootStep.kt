/*
 * Wraps the root step as free text, and no check limits its value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlRootStep(
    val text: String
) : MxmlBase()
