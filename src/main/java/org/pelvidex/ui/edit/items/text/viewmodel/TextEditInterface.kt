/*
 * Declares the text-specific queries a text edit screen needs beyond EditInterface.
 */
package org.pelvidex.ui.edit.items.text.viewmodel

import org.pelvidex.ui.edit.viewmodel.EditInterface

interface TextEditInterface : EditInterface {
  fun defaultTextSize(): Int
  fun getFontStrings(): List<String>
  fun getDefaultFont(): String
}
