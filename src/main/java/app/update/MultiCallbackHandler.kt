package app.update

import android.database.Cursor
import c9.s_2
import com.applovin.impl.gc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import j7.u_2
import n7.f0_2
import n7.h1_2
import n7.j1_2

/**
 * One class serves several callback interfaces; each override casts captured to its own type, so a
 * mismatched pairing throws ClassCastException.
 */
class MultiCallbackHandler(val captured: Any) :
    OnSuccessListener<Any?>,
    gc_2.a_2,
    u_2.b_2,
    s_2.a_2,
    Continuation<Any?, Any?> {
    /**
     * In startUpdateFlow, captured is an AppUpdateResultHandler, so the task result is handed to
     * it.
     */
    override fun onSuccess(it: Any?) { (captured as (Any?) -> Unit?)?.invoke(it) }
    override fun invoke(it: Any?) { (it as j1_2.d_2)?.a0(f0_2.N(captured as h1_2)) }
    override fun apply(it: Any?): Any? {
        // Rows are grouped by the long in column 0, creating a set for each new id.
        val map = captured as MutableMap<Long, MutableSet<u_2.c_2>>
        val cursor = it as Cursor
        while (cursor.moveToNext()) {
            val threadId = cursor.getLong(0)
            map.getOrPut(threadId) {
                HashSet()
            }.add( u_2.c_2(cursor.getString(1), cursor.getString(2), null))
        }
        return null
    }
    override fun a(it: Any?) { r0_2.E(captured as s0_2.a_2, it as s0_2) }
    override fun then(it: Task<Any?>): Any? = Utils.b(captured as TaskCompletionSource<Any?>, it)
}
