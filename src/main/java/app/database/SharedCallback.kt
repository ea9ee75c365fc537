/*
 * One class implements several unrelated callback interfaces and picks its behavior from the kind
 * given at construction. Each interface method switches on kind, and a kind that matches no branch
 * falls to that method's else branch. The companion holds shared instances, so callers can reuse
 * one object per kind instead of allocating.
 */
package app.database

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import bundles.BundleLists
import collections.ArrayFixedList
import collections.FixedList
import com.applovin.impl.by
import com.applovin.impl.gg
import com.applovin.impl.gw
import com.applovin.impl.j8_2
import com.applovin.impl.l6_2
import com.applovin.impl.n8_2
import com.applovin.impl.o2_2
import com.applovin.impl.sd_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import functions.Mapper
import media.BundleSerializable
import primitives.IntArrays
import results.ResultCallback
import selection.TrackOverride
import sqlite.SqlDatabase
import subtitles.CueList
import subtitles.TextCue
import tracks.TrackGroupInfo
import transport.Transform
import java.util.Collections
import java.util.Objects

class SharedCallback(val kind: Int) : ResultCallback, n8_2, Mapper, o2_2.a_2, BundleSerializable.Creator, TextInputLayout.f_2, ComponentRegistrarProcessor, Transform {
    /**
     * Only casts the result to ActivityResult and ignores it; any other result type throws
     * ClassCastException.
     */
    override fun onResult(result: Any) {
        val activityResult = result as ActivityResult
    }

    /**
     * Kinds 0, 5 and 6 have their own branches. Every other kind, including 1 to 4 and 7 to 11,
     * treats the argument as a CrashlyticsReport, so an argument of another type throws
     * ClassCastException.
     */
    override fun apply(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val database = arg as SqlDatabase
                database.getState()
            }
            5 -> {
                val fetcher = arg as tl
                com.applovin.impl.sdk.ad.b_2.B(fetcher)
            }
            6 -> {
                val target = arg as tl
                AppLovinNativeAdImpl.x(target)
            }
            else -> {
                val report = arg as CrashlyticsReport
                DataTransportCrashlyticsReportSender.a(report)
            }
        }
    }

    override fun a(source: Bundle): o2_2 {
        return when (kind) {
            // Kind 3 passes the bundle to l6_2.f_2.b; every other kind uses sd_2.b.
            3 -> l6_2.f_2.b(source)
            else -> sd_2.b(source)
        }
    }

    override fun a(): Array<j8_2> {
        return gg.c()
    }

    override fun a(uri: Uri?, map: Map<String, List<String>>): Array<j8_2> {
        return by.a(this, uri, map)
    }

    /**
     * Kind 7 builds a CueList and every other kind builds a TrackOverride. Keys are radix-36
     * strings of small indices, so Integer.toString(0, 36) is "0" and Integer.toString(1, 36) is
     * "1".
     */
    override fun fromBundle(bundle: Bundle): BundleSerializable {
        return when (kind) {
            7 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                // A missing cue list yields an empty CueList rather than an error.
                val cues: FixedList<*> = if (parcelableArrayList == null) {
                    ArrayFixedList.EMPTY
                } else {
                    BundleLists.fromBundleList(TextCue.creator, parcelableArrayList)
                }
                CueList(cues)
            }
            else -> {
                // Unlike the cue branch, both entries are required here: a missing group bundle or
                // int array throws NullPointerException.
                val groupBundle = Objects.requireNonNull(bundle.getBundle(Integer.toString(0, 36)))
                val group = (TrackGroupInfo.creator as gw).d(groupBundle) as TrackGroupInfo
                val intArray = Objects.requireNonNull(bundle.getIntArray(Integer.toString(1, 36)))
                // An empty int array maps to the shared empty list instead of wrapping a
                // zero-length array.
                TrackOverride(group, if (intArray.size == 0) Collections.emptyList<Int>() else IntArrays.IntArrayList(intArray))
            }
        }
    }

    /**
     * Returns the registrar's components unchanged, whatever the kind.
     */
    override fun processRegistrar(client: ComponentRegistrar): MutableList<Component<*>> {
        return client.components
    }

    /**
     * Presets exist for kinds 1 to 6 and 8 to 11. Kinds 0 and 7 have none and need a direct
     * constructor call.
     */
    companion object {
        @JvmField
        val KIND_1 = SharedCallback(1)

        @JvmField
        val KIND_2 = SharedCallback(2)

        @JvmField
        val KIND_3 = SharedCallback(3)

        @JvmField
        val KIND_4 = SharedCallback(4)

        @JvmField
        val KIND_5 = SharedCallback(5)

        @JvmField
        val KIND_6 = SharedCallback(6)

        @JvmField
        val KIND_8 = SharedCallback(8)

        @JvmField
        val KIND_9 = SharedCallback(9)

        @JvmField
        val KIND_10 = SharedCallback(10)

        @JvmField
        val KIND_11 = SharedCallback(11)
    }
}
