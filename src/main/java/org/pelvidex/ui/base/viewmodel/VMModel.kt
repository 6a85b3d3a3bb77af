package org.pelvidex.ui.base.viewmodel

/**
 * The state a view model publishes; open so that data classes and objects can extend it.
 */
abstract class VMModel
