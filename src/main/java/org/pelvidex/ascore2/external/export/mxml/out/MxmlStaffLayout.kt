/*
 * Staff layout wrapping an optional MxmlStaffDistance, which may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaffLayout(val staffDistance: MxmlStaffDistance?) : MxmlBase()
