package org.pelvidex.ui.insert.model

/** What a panel's view reports to its view model besides param changes. */
sealed class InsertEvent {
    object InsertHelp : InsertEvent()
}
