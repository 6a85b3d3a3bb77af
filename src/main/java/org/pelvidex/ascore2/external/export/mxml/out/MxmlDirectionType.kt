/*
 * Wraps exactly one value from the sealed direction-type content hierarchy as an immutable
 * MxmlBase node.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDirectionType(val content: MxmlDirectionTypeContent) : MxmlBase()
