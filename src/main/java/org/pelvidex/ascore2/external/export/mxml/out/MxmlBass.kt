/*
 * Groups a required bass step with an optional bass alteration that defaults to null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBass(
        val bassStep : MxmlBassStep,
        val bassAlter : MxmlBassAlter? = null
) : MxmlBase()
