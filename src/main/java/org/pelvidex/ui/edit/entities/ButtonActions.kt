/*
 * Names the three button actions, passed as a list to RowEdit.
 */
package org.pelvidex.ui.edit.entities

enum class ButtonActions { MOVE, CLEAR, DELETE }
