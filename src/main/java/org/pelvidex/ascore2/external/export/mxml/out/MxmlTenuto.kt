/*
 * Writes an empty tenuto marker among the articulations of a note.
 */
package org.pelvidex.ascore2.external.export.mxml.out

import org.simpleframework.xml.Root

/**
 * It has no fields, so it always serializes as an empty tenuto element.
 */
@Root(name = "tenuto")
class MxmlTenuto : MxmlArticulationsElement()
