package org.pelvidex.ascore2.external.export.mxml.out

/**
 * One attribute of an MxmlNode, its value as the XML text holds it.
 */
data class MxmlAttribute(val name: String, val value: String)
