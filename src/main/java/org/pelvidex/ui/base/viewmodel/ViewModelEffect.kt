package org.pelvidex.ui.base.viewmodel

/**
 * Any one-shot event a view model sends to its view. VMSideEffect extends it, so a flow of a
 * view model's own effects serves where a flow of ViewModelEffect is asked for.
 */
abstract class ViewModelEffect
