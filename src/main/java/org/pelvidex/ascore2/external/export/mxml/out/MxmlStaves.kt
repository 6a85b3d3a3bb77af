/*
 * Wraps one Int num; two instances are equal when their numbers match.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStaves(val num: Int) : MxmlBase()
