// Stand-in for Google's log transport runtime (see ../Transport.kt): its transports drop every
// event.
package com.google.android.datatransport.runtime

import android.content.Context
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportFactory

/** Where events would be sent. */
interface Destination

class TransportRuntime private constructor() {
    fun newFactory(destination: Destination): TransportFactory = object : TransportFactory {
        override fun <T> getTransport(
            name: String, payloadType: Class<T>, encoding: com.google.android.datatransport.Encoding,
            transformer: com.google.android.datatransport.Transformer<T, ByteArray>
        ): Transport<T> = object : Transport<T> {
            override fun send(event: Event<T>) {}
        }
    }

    companion object {
        private val instance = TransportRuntime()

        @JvmStatic
        fun initialize(context: Context) {}

        @JvmStatic
        fun getInstance() = instance
    }
}
