/*
 * Wraps a chromatic value as one integer, with no range check here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlChromatic(val num : Int) : MxmlBase()
