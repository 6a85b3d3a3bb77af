package org.pelvidex.ui

import androidx.compose.runtime.CompositionLocal
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * For a test that launches MainActivity: BaseApplication starts Koin anew for each test, but
 * koin-compose keeps, for the whole JVM, the first Koin and root scope it saw. Before the test this
 * points koin-compose's defaults at the running Koin; after it, that Koin is stopped.
 */
class AppKoin : ExternalResource() {
    override fun before() {
        val locals = Class.forName("org.koin.compose.KoinApplicationKt")
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        fun reset(name: String, value: () -> Any) =
            holder.set(locals.getDeclaredField(name).apply { isAccessible = true }.get(null), lazyHolder.newInstance(value))
        reset("LocalKoinApplication") { GlobalContext.get() }
        reset("LocalKoinScope") { GlobalContext.get().scopeRegistry.rootScope }
    }

    override fun after() = stopKoin()
}
