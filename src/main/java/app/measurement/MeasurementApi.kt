package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.continuation.InitCoroutine
import java.util.Objects
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending wrapper over the Android measurement API. Each call suspends until the platform
 * reports back.
 */
abstract class MeasurementApi {

    /**
     * Method to make a request to retrieve the status of measurement API request.
     * @return the measurement API status.
     */
    abstract suspend fun getMeasurementApiStatus(): Int

    /**
     * Method to make a web registration request to the measurement.
     * @param registrationRequest the registration request data for the MeasurementManager.
     */
    abstract suspend fun registerWebSource(registrationRequest: WebSourceRegistrationRequest)

    /**
     * Method to make a web trigger registration request to the measurement.
     * @param request the trigger registration request data for the MeasurementManager.
     */
    abstract suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest)

    /**
     * Method to make a source registration request to the measurement.
     * @param attributionSource the attribution source for the MeasurementManager.
     * @param inputEvent the input event for the MeasurementManager.
     */
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    /**
     *
     * Method to make a trigger registration request to the measurement.
     *
     * @param trigger the trigger attribution source for the MeasurementManager.
     */
    abstract suspend fun registerTrigger(trigger: Uri)

    /**
     * Method to make deletion request to the measurement.
     * @param request the deletion request for data removal.
     */
    abstract suspend fun deleteRegistrations(request: DeletionRequestData)



    /**
     * The NewApi and ClassVerificationFailure lint checks are suppressed for the whole class, so
     * checking the API level is left to whoever constructs it.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {
        // Looked up once at construction. If getSystemService returns null, assigning it to this
        // non-null property throws right here.
        private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        override suspend fun getMeasurementApiStatus(): Int {
            // Runnable::run as the executor runs the callback on whichever thread the platform
            // uses. The result reaches the caller through InitCoroutine wrapping continuation.
            return suspendCancellableCoroutine { continuation ->
                    manager.getMeasurementApiStatus(Runnable::run, InitCoroutine(continuation))
            }
        }

        override suspend fun registerWebSource(registrationRequest: WebSourceRegistrationRequest) {
            suspendCancellableCoroutine<Any> {
                Objects.requireNonNull<Any>(null)
                throw NullPointerException()
            }
        }

        override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
            suspendCancellableCoroutine<Any> {
                Objects.requireNonNull<Any>(null)
                throw NullPointerException()
            }
        }


        // inputEvent may be null and is passed to the platform call unchanged.
        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> {continuation ->
                manager.registerSource(attributionSource, inputEvent, Runnable::run, InitCoroutine(continuation))
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> {continuation ->
                manager.registerTrigger(trigger, Runnable::run, InitCoroutine(continuation))
            }
        }

        override suspend fun deleteRegistrations(request: DeletionRequestData) {
            suspendCancellableCoroutine<Any> {
                DeletionRequest.Builder()
                throw NullPointerException()
            }
        }


    }

}
