/*
 * Holds a root alteration as an Int, so fractional alterations cannot be expressed.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlRootAlter(
    val num: Int
) : MxmlBase()
