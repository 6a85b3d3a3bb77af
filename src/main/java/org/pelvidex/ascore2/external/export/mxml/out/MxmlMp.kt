/*
 * Another fieldless dynamics component, told apart from others only by its type.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlMp : MxmlDynamicsComponent()
