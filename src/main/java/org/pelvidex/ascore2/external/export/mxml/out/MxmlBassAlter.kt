/*
 * Wraps a bass alteration as one integer, with no range check here.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBassAlter(val num : Int) : MxmlBase()
