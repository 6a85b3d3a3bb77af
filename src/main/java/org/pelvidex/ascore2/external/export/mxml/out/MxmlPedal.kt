/*
 * Pedal direction content with a required type, while line and sign may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPedal(val type: String, val line: String?, val sign: String?) : MxmlDirectionTypeContent()
