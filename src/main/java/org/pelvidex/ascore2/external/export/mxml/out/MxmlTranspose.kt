/*
 * Writes a transpose element with an optional diatonic step and a required chromatic step.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The diatonic value has no default, so callers must pass null on purpose, and required set to
 * false then lets Simple XML leave that child out.
 */
@Root(name = "transpose")
data class MxmlTranspose(
    @Element(name = "diatonic", required = false) val diatonic: MxmlDiatonic?,
    @Element(name = "chromatic")val chromatic: MxmlChromatic
) : MxmlBase() {

}
