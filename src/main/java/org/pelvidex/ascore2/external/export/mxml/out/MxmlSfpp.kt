/*
 * Dynamics component with no fields; only its type distinguishes it, since it holds no data.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlSfpp : MxmlDynamicsComponent()
