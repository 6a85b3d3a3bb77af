/*
 * A dynamics component with no fields, so its type alone carries its meaning.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlMf : MxmlDynamicsComponent()
