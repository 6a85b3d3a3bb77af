// Stand-in for an outside app-start hook (com.MT) that no registry here serves and nothing in the
// project describes: MainActivity calls it first thing; it shows nothing.
package com

import android.app.Activity

object MT {
    fun show(activity: Activity) {}
}
