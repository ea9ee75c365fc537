/*
 * Coroutine context element that carries no data and is found under its own companion Key. Every
 * override defers to the CoroutineContext.Element defaults. So get(Key) returns this instance,
 * minusKey(Key) leaves an empty context, and fold applies the operation once to this element.
 */
package app.database

import kotlin.coroutines.CoroutineContext

class EmptyContext : CoroutineContext.Element {
    override val key: CoroutineContext.Key<EmptyContext>
        get() = Key

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return super.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    companion object Key : CoroutineContext.Key<EmptyContext>
}
