/*
 * Groups a list of MxmlCreator values into one identification node.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlIdentification(val creator : List<MxmlCreator>) : MxmlBase()
