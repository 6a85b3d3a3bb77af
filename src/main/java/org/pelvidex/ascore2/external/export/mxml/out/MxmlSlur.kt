/*
 * Notations element with a required type string; number and placement are optional and may be
 * null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlSlur(val type : String, val number : String?, val placement : String?) :
        MxmlNotationsElement()
