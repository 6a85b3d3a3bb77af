/*
 * Holds two strings, justify and valign, compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class CreditAlignment(val justify : String, val valign : String)
