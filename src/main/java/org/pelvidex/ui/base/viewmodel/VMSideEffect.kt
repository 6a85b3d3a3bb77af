package org.pelvidex.ui.base.viewmodel

/**
 * The supertype of each view model's own sealed set of side effects.
 */
abstract class VMSideEffect : ViewModelEffect()
