package com.pelvidex.ascore.external.interfaces

/** Where an export goes: the app's export folder, a file the user picked, or another app. */
enum class ExportDestination {
    LOCAL, EXTERNAL, SHARE
}
