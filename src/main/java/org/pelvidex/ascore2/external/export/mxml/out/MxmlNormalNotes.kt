/*
 * Wraps a single integer count of normal notes, stored as given.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlNormalNotes(val num: Int) : MxmlBase()
