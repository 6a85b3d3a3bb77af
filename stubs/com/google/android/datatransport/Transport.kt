// Stand-in for Google's log transport (com.google.android.datatransport), which Play Billing's
// BillingClient sends its own usage logs through, to a Google service not rebuilt here: only the
// members the client calls, and every log event is dropped.
package com.google.android.datatransport

fun interface Transformer<T, U> {
    fun apply(input: T): U
}

class Encoding private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun of(name: String) = Encoding(name)
    }
}

class Event<T> private constructor(val payload: T) {
    companion object {
        @JvmStatic
        fun <T> ofData(payload: T) = Event(payload)
    }
}

interface Transport<T> {
    fun send(event: Event<T>)
}

interface TransportFactory {
    fun <T> getTransport(name: String, payloadType: Class<T>, encoding: Encoding, transformer: Transformer<T, ByteArray>): Transport<T>
}
