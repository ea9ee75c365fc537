/*
 * Bridges a suspending call to Java-style callers. getTopicsAsync starts the call in a new
 * coroutine scope on Dispatchers.Main and returns its AdLog result as a ListenableFuture.
 */
package app.topics

import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import topics.AdLog
import topics.TopicsRequest

/**
 * Helper for kotlin coroutines suspended functions for call topics.api
 *
 */
abstract class TopicsManagerFutures {

    class Api33Ext4JavaImpl(@JvmField val topicsManager: android.support.v4.media.a_2) :
        TopicsManagerFutures() {

        fun getTopicsAsync(topicsRequest: TopicsRequest): ListenableFuture<AdLog> {
            val dispatcher = Dispatchers.Main
            val scope = CoroutineScope(dispatcher)
            // Each call builds its own scope, so concurrent calls don't share a Job.
            return scope.async { topicsManager.J(topicsRequest) }.asListenableFuture()
        }
    }
}
