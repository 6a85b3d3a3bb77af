// Stand-in for Google's log transport destination (see ../Transport.kt).
package com.google.android.datatransport.cct

import com.google.android.datatransport.runtime.Destination

class CCTDestination private constructor() : Destination {
    companion object {
        @JvmField
        val INSTANCE = CCTDestination()
    }
}
