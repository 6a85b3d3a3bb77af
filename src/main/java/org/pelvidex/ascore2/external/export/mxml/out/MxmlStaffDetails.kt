/*
 * Staff details holding an optional MxmlStaffLines, which may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaffDetails(val staffLines: MxmlStaffLines?) : MxmlBase()
