/*
 * Pairs a required root step with an optional alteration that defaults to none.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlRoot(
    val rootStep: MxmlRootStep,          // 1-1
    val rootAlter: MxmlRootAlter? = null // 0-1: Alterations
) : MxmlBase()
