/*
 * Carries no fields, and as a plain class its instances compare by identity.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlChord : MxmlBase()
