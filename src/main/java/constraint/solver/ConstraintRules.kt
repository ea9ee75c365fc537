/*
 * A bit test, a builder that picks d1.d_2 arguments from mask bits, and a routine that pins a
 * widget's edges to fixed values in the solver system make up the companion helpers. Each helper
 * works only on its parameters, apart from the shared flags array, which starts as three false
 * entries.
 */
package constraint.solver

import constraint.solver.j_2
import constraint.solver.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import w.d_2
import y.e_2
import y.f_2

open class ConstraintRules(owner: j_2) : w_2 {
    override fun a(): Any {
        return ArrayList<Any>()
    }

    companion object {
        @JvmField
        var flags: BooleanArray = BooleanArray(3)

        @JvmStatic
        fun hasFlag(src: Int, flag: Int): Boolean {
            // True only when every bit of flag is set in src: src 6 with flag 2 gives true, but
            // flag 5 gives false because 6 and 5 is 4; flag 0 is always true.
            return (src and flag) == flag
        }

        // Mask bits 2, 4 and 8 select the default corruption handler, migrations and scope.
        @JvmStatic
        fun dataStoreDelegate(
            name: String,
            corruptionHandler: c1.b_2?,
            produceMigrations: Function1<*, *>?,
            scope: CoroutineScope?,
            mask: Int
        ): ce.a_2 {
            // With mask 6, bits 2 and 4 are set, so the handler becomes null, the migrations
            // become d1.a_2.a, and the passed scope is kept.
            val handler = if ((mask and 2) != 0) null else corruptionHandler
            val migrations = if ((mask and 4) != 0) d1.a_2.a else produceMigrations
            val delegateScope = if ((mask and 8) != 0) {
                // Builds a fresh scope on the IO dispatcher, combined with whatever j5.a_2.a(null,
                // 1) returns.
                CoroutineScope(Dispatchers.IO + j5.a_2.a(null, 1))
            } else {
                scope
            }
            // With mask bits 4 or 8 clear, the passed migrations or scope is used and must not be
            // null, or the !! throws NullPointerException.
            return d1.d_2(name, handler, migrations!!, delegateScope!!)
        }

        // Pins a widget with dimension behaviour 4 to the container's edges
        // unless the container itself has behaviour 2 on that axis.
        @JvmStatic
        fun applyMatchConstraints(
            container: f_2, system: d_2,
            widget: e_2
        ) {
            // Both axes start at -1, so an axis skipped below keeps -1 rather than a value from an
            // earlier pass.
            widget.o = -1
            widget.p = -1
            if (container.U[0] != 2 && widget.U[0] == 4) {
                val left: Int = widget.J.g
                // With u() 400, J.g 10 and L.g 20, left is 10, right is 380 and W is 370, unless
                // d0 is larger.
                val right: Int = container.u() - widget.L.g
                widget.J.i = system.l(widget.J)
                widget.L.i = system.l(widget.L)
                system.e(widget.J.i, left)
                system.e(widget.L.i, right)
                widget.o = 2
                widget.a0 = left
                val wrap: Int = right - left
                widget.W = wrap
                if (wrap < widget.d0) {
                    widget.W = widget.d0
                }
            }
            if (container.U[1] != 2 && widget.U[1] == 4) {
                val top: Int = widget.K.g
                val bottom: Int = container.l() - widget.M.g
                widget.K.i = system.l(widget.K)
                widget.M.i = system.l(widget.M)
                system.e(widget.K.i, top)
                system.e(widget.M.i, bottom)
                // N gets its own variable, fixed at top + c0, only when c0 is positive or i0 is 8.
                if (widget.c0 > 0 || widget.i0 == 8) {
                    widget.N.i = system.l(widget.N)
                    system.e(widget.N.i, top + widget.c0)
                }
                widget.p = 2
                widget.b0 = top
                val wrap: Int = bottom - top
                widget.X = wrap
                // As on the first axis, X never falls below e0.
                if (wrap < widget.e0) {
                    widget.X = widget.e0
                }
            }
        }
    }
}
