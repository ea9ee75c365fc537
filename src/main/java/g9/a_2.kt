/*
 * Declares a_2 as a j_2 whose track returns g_2() for any type and index, and whose e and
 * endTracks have empty bodies. Its companion holds static factories over c_2: a and b wrap one or
 * two c_2 values in e_2 and v0_2, and c wraps conditionally. The extension functions each return a
 * fixed a instance.
 */
package g9

import qd.r_2
import qd.t_2
import qd.v_2
import qd.y_2
import s7.g_2
import s7.j_2
import s7.u_2
import s7.w_2
import ue.c_2
import xe.b1_2
import xe.b2_2
import xe.c2_2
import xe.e_2
import xe.h1_2
import xe.j2_2
import xe.k_2
import xe.m2_2
import xe.p2_2
import xe.s0_2
import xe.s2_2
import xe.v0_2

class a_2 : j_2 {

    override fun track(
        type: Int,
        index: Int
    ): w_2 {
        return g_2()
    }

    override fun e(
        spec: u_2
    ) {

    }

    override fun endTracks() {

    }

    companion object {

        @JvmStatic
        fun a(
            elementSerializer: c_2
        ): c_2 {
            return e_2(elementSerializer)
        }

        @JvmStatic
        fun b(
            keySerializer: c_2,
            valueSerializer: c_2
        ): c_2 {
            return v0_2(
                keySerializer,
                valueSerializer
            )
        }

        @JvmStatic
        fun c(
            serializer: c_2
        ): c_2 {
            // Returns the argument unchanged when its descriptor's b() is true; otherwise it is
            // wrapped in h1_2.
            if (serializer.getDescriptor().b()) {
                return serializer
            }

            return h1_2(serializer)
        }

        @JvmStatic
        fun Byte.Companion.d(): c_2 {
            return k_2.a
        }

        @JvmStatic
        fun Int.Companion.f(): c_2 {
            return s0_2.a
        }

        @JvmStatic
        fun Long.Companion.g(): c_2 {
            return b1_2.a
        }

        @JvmStatic
        fun Short.Companion.h(): c_2 {
            return b2_2.a
        }

        @JvmStatic
        fun String.Companion.i(): c_2 {
            return c2_2.a
        }

        @JvmStatic
        fun r_2.a_2.j(): c_2 {
            return j2_2.a
        }

        @JvmStatic
        fun t_2.a_2.k(): c_2 {
            return m2_2.a
        }

        @JvmStatic
        fun v_2.a_2.l(): c_2 {
            return p2_2.a
        }

        @JvmStatic
        fun y_2.a_2.m(): c_2 {
            return s2_2.a
        }
    }
}
