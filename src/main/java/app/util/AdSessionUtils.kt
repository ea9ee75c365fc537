/*
 * Groups static precondition checks that throw IllegalArgumentException or IllegalStateException,
 * and a close helper that keeps a pending exception primary. It also holds TimeUnit-based duration
 * conversion, serializer resolution for a KType through caches and a SerializersModule, and a
 * binary search over a segment directory.
 */
package app.util

import android.text.TextUtils
import bytes.SegmentedBytes
import durations.DurationScale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.SerializersModule
import lookup.SerializerLookup
import omid.EventOwner
import omid.Session
import platform.PlatformTypes
import serialization.SerializerCaches
import java.io.Closeable
import kotlin.reflect.KType

object AdSessionUtils {
    @JvmStatic
    fun checkArgument(value: Boolean) {
        if (!value) {
            val message: String? = null
            val exception = IllegalArgumentException(message)
            throw exception
        }
    }

    @JvmStatic
    fun checkNotEmpty(value: String?, message: String?) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if (TextUtils.isEmpty(value)) {
            val illegalArgumentException = IllegalArgumentException(message)
            throw illegalArgumentException
        }
    }

    @JvmStatic
    fun checkNotFinished(adSession: Session) {
        val finishStatus = adSession.finished
        if (finishStatus) {
            val message = "AdSession is finished"
            val exception = IllegalStateException(message)
            throw exception
        }
    }

    @JvmStatic
    fun checkImpressionAllowed(adSession: Session) {
        // Passes only when the configuration names NATIVE as impression owner; any other owner,
        // including null, throws.
        val owner = adSession.configuration.impressionOwner
        val ownerType = EventOwner.NATIVE
        if (ownerType != owner) {
            val message = "Impression event is not expected from the Native AdSession"
            val exception = IllegalStateException(message)
            throw exception
        }
    }

    @JvmStatic
    fun checkNotNull(value5: Any?, message: String?) {
        if (value5 == null) {
            val exception = IllegalArgumentException(message)
            throw exception
        }
    }

    @JvmStatic
    fun closeWithSuppression(closeable: Closeable?, exception: Throwable?) {
        if (closeable != null) {
            // With no pending exception, a failure from close propagates. With one, the close
            // failure is attached as suppressed and the pending exception is left for the caller
            // to throw.
            if (exception == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (throwable: Throwable) {
                    // Attach the suppressed exception
                    exception.addSuppressed(throwable)
                }
            }
        }
    }

    @JvmStatic
    fun convertDuration(value: Double, fromUnit: DurationScale, toUnit: DurationScale): Double {
        val sourceUnit = fromUnit.timeUnit
        val targetUnit = toUnit.timeUnit
        // res is how many target units fit in one source unit, and convert truncates. Seconds to
        // milliseconds gives 1000, so 2.5 becomes 2500.0. Milliseconds to seconds gives 0, so the
        // else branch divides, turning 1500.0 into 1500 / 1000 = 1.5.
        val res = targetUnit.convert(1, sourceUnit)
        return if (res > 0) {
            value * res
        } else {
            value / sourceUnit.convert(1, targetUnit)
        }
    }

    @JvmStatic
    fun convertDurationLong(value: Long, fromUnit: DurationScale, toUnit: DurationScale): Long {
        val sourceUnit = fromUnit.timeUnit
        val targetUnit = toUnit.timeUnit
        // TimeUnit.convert truncates toward zero and saturates on overflow, so 1500 milliseconds
        // becomes 1 second.
        return targetUnit.convert(value, sourceUnit)
    }

    @JvmStatic
    fun serializerOrThrow(serializerModule: SerializersModule, kotlinType: KType): KSerializer<*> {
        // reify is true here, so a failed parametrized cache lookup falls back to the module
        // instead of ending the search.
        val serializer = serializerOrNull(serializerModule, kotlinType, true)
        if (serializer == null) {
            val kClass = PlatformTypes.classOf(kotlinType)
            PlatformTypes.serializerNotRegistered(kClass)
            // Reached only if serializerNotRegistered returns normally.
            throw NullPointerException()
        }
        return serializer
    }

    @JvmStatic
    fun serializerOrNull(dataResolver: SerializersModule, type: KType, reify: Boolean): KSerializer<*>? {
        val kotlinClass = PlatformTypes.classOf(type)
        val isNullable = type.isMarkedNullable
        val projections = type.arguments
        val args = ArrayList<KType>(projections.size)

        // A star projection has no type; rejecting it keeps args the same length as the type's
        // arguments.
        for (projection in projections) {
            val argumentType = projection.type
            if (argumentType == null) {
                val message = "Star projections in type arguments are not allowed, but had $type"
                throw IllegalArgumentException(message.toString())
            }
            args.add(argumentType)
        }

        // Nullable and non-null types use separate caches, so a cache hit already has the right
        // nullability and is returned without wrapping.
        val cached: KSerializer<Any?>? = if (args.isEmpty()) {
            if (!isNullable) {
                SerializerCaches.serializersCache.get(kotlinClass)
            } else {
                SerializerCaches.nullableSerializersCache.get(kotlinClass)
            }
        } else {
            val lookup = if (!isNullable) {
                SerializerCaches.parametrizedSerializersCache.get(kotlinClass, args)
            } else {
                SerializerCaches.nullableParametrizedSerializersCache.get(kotlinClass, args)
            }
            // When reify is true, a failed lookup becomes null and falls through to the module;
            // when false, getOrElse returns null from the whole function.
            if (reify) lookup.getOrNull() else lookup.getOrElse { return null }
        }

        if (cached != null) {
            return cached
        }

        // Fallback order: contextual lookup for plain classes. For generic ones, each argument's
        // serializer is resolved first, and a failure ends with null. Then
        // SerializerLookup.parametrizedSerializerOrNull is tried, then a contextual lookup with
        // those argument serializers.
        var result: KSerializer<Any>?
        if (args.isEmpty()) {
            result = dataResolver.getContextual(kotlinClass)
        } else {
            val serializersForParameters = SerializerLookup.serializersForParameters(dataResolver, args, reify) ?: return null
            result = SerializerLookup.parametrizedSerializerOrNull(kotlinClass, args, serializersForParameters)
            if (result == null) {
                result = dataResolver.getContextual(kotlinClass, serializersForParameters)
            }
        }

        if (result != null && isNullable) {
            return result.nullable
        }

        return result
    }

    @JvmStatic
    fun findIndex(paths: SegmentedBytes, index: Int): Int {
        val offsets = paths.directory
        // The search looks for index + 1 among the first segments.size directory entries. It
        // returns the matching position, or the insertion point when nothing matches. With
        // directory 3, 7, 10 and three segments, index 2 searches for 3 and returns 0, index 6
        // searches for 7 and returns 1, and index 7 searches for 8 and returns 2.
        val scrollY = index + 1
        var low = 0
        var high = paths.segments.size - 1

        // Binary search for the segment whose end offset covers the position
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = offsets[mid]

            if (midVal < scrollY) {
                low = mid + 1
            } else if (midVal > scrollY) {
                high = mid - 1
            } else {
                return if (mid < 0) -mid - 1 else mid
            }
        }

        return low
    }
}
