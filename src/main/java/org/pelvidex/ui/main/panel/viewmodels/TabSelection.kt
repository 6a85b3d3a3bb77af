/*
 * Pairs a full label with a short label for one selectable tab.
 */
package org.pelvidex.ui.main.panel.viewmodels

data class TabSelection(val full: String, val short: String)
