/*
 * Field-less concrete subtype of the sealed articulations element hierarchy.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlAccent : MxmlArticulationsElement()
