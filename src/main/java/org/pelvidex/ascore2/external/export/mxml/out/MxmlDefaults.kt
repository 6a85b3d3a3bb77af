/*
 * Groups four optional parts (scaling, page, system and staff layout); each is null unless passed,
 * so any subset may be set.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDefaults(
    val scaling: MxmlScaling? = null,
    val pageLayout: MxmlPageLayout? = null,
    val systemLayout: MxmlSystemLayout? = null,
    val staffLayout: MxmlStaffLayout? = null
) : MxmlBase()
