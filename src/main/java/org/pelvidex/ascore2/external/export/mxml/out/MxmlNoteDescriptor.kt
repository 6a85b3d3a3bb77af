/*
 * Open base type for MxmlNote's descriptor slot, which subclasses can extend.
 */
package org.pelvidex.ascore2.external.export.mxml.out

open class MxmlNoteDescriptor : MxmlBase()
