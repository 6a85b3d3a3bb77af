// Stand-in for an outside app-start hook (org.koin.ext.info) that no Koin release has and nothing
// in the project describes: MainActivity calls it with itself at start; it does nothing.
package org.koin.ext

import android.app.Activity

object info {
    fun get(activity: Activity) {}
}
