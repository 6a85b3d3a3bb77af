/*
 * Generic tree node with a name, optional text defaulting to null, and attribute and child lists
 * defaulting to empty.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlNode(
    val name: String, val text : String? = null, val attributes: List<MxmlAttribute> = listOf(),
    val children : List<MxmlNode> = listOf()
)
