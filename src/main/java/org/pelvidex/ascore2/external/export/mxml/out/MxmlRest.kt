/*
 * A rest descriptor with no fields, used where an MxmlNoteDescriptor is expected.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlRest : MxmlNoteDescriptor()
