/*
 * Checked exception carrying only a message string, with no cause.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MalformedXmlException(msg :String) : Exception(msg)
