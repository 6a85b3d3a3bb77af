package org.pelvidex.ui.insert.items.text.viewmodel

import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel

/**
 * The text panel sets the text, its kind and side on the item, which a tap on the score puts
 * there; back returns to the chooser.
 */
class TextInsertViewModel : DefaultInsertViewModel()
