/*
 * A dynamics marker with no fields, accepted wherever an MxmlDynamicsComponent fits.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlRfz : MxmlDynamicsComponent()
