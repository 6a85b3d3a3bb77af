/*
 * Shared base for these nodes, which supplies the "mxml-" prefix to KxmlBase through getPrefix.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.pelvidex.ascore2.external.export.xml.KxmlBase

abstract class MxmlBase : KxmlBase() {
    override fun getPrefix(): String  = "mxml-"
}
