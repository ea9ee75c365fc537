/*
 * Runs the capture as a chain of callbacks on one background HandlerThread. startCapture opens the
 * camera, stateCallback starts the hidden preview session, and a delayed DispatchRunnable leads on
 * to captureStillPicture. The ImageReader listener then hands the JPEG to saveImage, which ends
 * with release. The camera, session, reader, texture and thread fields are shared by these steps
 * and filled in that order. release closes and nulls them, after which startHiddenPreview and
 * captureStillPicture return early. captureCallback only moves state from STATE_WAIT_LOCK to
 * STATE_PICTURE_TAKEN.
 */
package app.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Display
import android.view.Surface
import androidx.core.content.ContextCompat
import app.click.listeners.DispatchRunnable
import app.database.AppDatabaseHolder
import com.zennolix.applocker.lockapps.password.locker.R
import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one silent photo with the front camera (no preview on screen) when someone gets the lock
 * wrong: opens the camera, runs a hidden preview so exposure settles, locks focus
 * (DispatchRunnable kind 1), captures a JPEG into the app's storage, stores a tbl_intruder row for
 * the locked package and raises the flags the home screen shows the intruder alert for. Each
 * instance captures once and then releases the camera.
 */
class SelfieCapture {
    /**
     * Preview and still capture share one size: the reader and the off-screen texture are both
     * 640×480. SETTLE_MS is the delay between the preview starting and the next step.
     */
    companion object {
        const val TAG = "SelfieCapture"
        const val STATE_PREVIEW = 0
        const val STATE_WAIT_LOCK = 1
        const val STATE_PICTURE_TAKEN = 2
        private const val WIDTH = 640
        private const val HEIGHT = 480
        private const val SETTLE_MS = 500L
    }

    /**
     * Built in startHiddenPreview before the session is requested, so onConfigured can read it;
     * reading it before then throws.
     */
    lateinit var previewRequestBuilder: CaptureRequest.Builder
    var state = STATE_PREVIEW

    /**
     * Holds the application context, so a pending capture keeps no activity alive; saveImage needs
     * it for the file, the database and the prefs.
     */
    private var context: Context? = null
    private var packageName = ""
    private var display: Display? = null
    private var sensorOrientation = 0
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var previewTexture: SurfaceTexture? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    fun startCapture(context: Context, packageName: String, display: Display) {
        // Without the camera permission (or a front camera) no photo is taken.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "camera permission missing")
            return
        }
        // A non-null thread means a capture is under way, so a second call is ignored. release
        // clears it, which lets the same instance start again.
        if (backgroundThread != null) return
        this.context = context.applicationContext
        this.packageName = packageName
        this.display = display
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Takes the first camera whose lens faces the front. With none, the method returns
            // before any thread or reader exists, so nothing needs releasing.
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            } ?: return
            sensorOrientation = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            backgroundThread = HandlerThread(TAG).also { it.start() }
            backgroundHandler = Handler(backgroundThread!!.looper)
            // maxImages is 2 and each image is closed in saveImage. The listener runs on
            // backgroundHandler, so saving, database insert included, stays off the main thread.
            imageReader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener({ reader -> reader.acquireNextImage()?.let { saveImage(it) } }, backgroundHandler)
            }
            manager.openCamera(cameraId, stateCallback, backgroundHandler)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            release()
        }
    }

    /**
     * onOpened continues the chain; a disconnect or an error ends it by releasing everything.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            startHiddenPreview(camera)
        }

        override fun onDisconnected(camera: CameraDevice) {
            release()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Log.e(TAG, "camera error $error")
            release()
        }
    }

    /**
     * Completions in any other state, such as those of the repeating preview, leave state
     * unchanged.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            if (state == STATE_WAIT_LOCK) state = STATE_PICTURE_TAKEN
        }
    }

    private fun startHiddenPreview(camera: CameraDevice) {
        try {
            // Without the reader there is no surface for the still picture, so no session is
            // built.
            val reader = imageReader ?: return
            // The preview goes to an off-screen texture; nothing is drawn on the display.
            val texture = SurfaceTexture(0).apply { setDefaultBufferSize(WIDTH, HEIGHT) }
            previewTexture = texture
            val previewSurface = Surface(texture)
            previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(previewSurface)
            }
            // Both surfaces must be session outputs, because the still request in
            // captureStillPicture targets reader.surface and a session only captures to surfaces
            // listed here.
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(previewSurface, reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    try {
                        // Continuous-picture autofocus keeps focus adjusting while the preview
                        // settles.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        session.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler)
                        // Lets exposure settle, then locks focus and takes the picture.
                        backgroundHandler?.postDelayed(DispatchRunnable(this@SelfieCapture, 1), SETTLE_MS)
                    } catch (e: CameraAccessException) {
                        Log.e(TAG, e.toString())
                        release()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e(TAG, "capture session not configured")
                    release()
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
            release()
        }
    }

    fun captureStillPicture() {
        val camera = cameraDevice ?: return
        val session = captureSession ?: return
        val reader = imageReader ?: return
        // A separate still template aimed only at the JPEG reader, tagged with the orientation
        // from jpegOrientation.
        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(reader.surface)
            set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation())
        }
        // Stops the preview frames so the single still request is the last one sent; its JPEG
        // reaches saveImage through the reader listener.
        session.stopRepeating()
        session.capture(builder.build(), captureCallback, backgroundHandler)
    }

    /** The front camera mirrors the display rotation against the sensor orientation. */
    private fun jpegOrientation(): Int {
        // Example: sensorOrientation 270 with ROTATION_90 gives (270 + 90) % 360 = 0. A null
        // display counts as rotation 0, which yields the sensor orientation itself.
        val degrees = when (display?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return (sensorOrientation + degrees) % 360
    }

    /**
     * Writes the JPEG of [image] to the app's intruder folder, stores its row and raises the
     * intruder flags, then releases the camera.
     */
    fun saveImage(image: Image) {
        val ctx = context
        try {
            if (ctx == null) return
            // For JPEG the whole compressed picture sits in the single first plane, so its
            // remaining bytes are the file content.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            // getDir creates the private folder when it is missing; the millisecond timestamp
            // keeps file names apart between captures.
            val file = File(ctx.getDir("intruder", Context.MODE_PRIVATE), "intruder_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { it.write(bytes) }
            AppDatabaseHolder.getDatabase(ctx).intruderDao().insert(IntruderData(filePath = file.absolutePath, packageName = packageName))
            // apply writes the two flags in the background without blocking this thread.
            ctx.getSharedPreferences(ctx.getString(R.string.prefs_locker), Context.MODE_PRIVATE).edit()
                .putBoolean("can_show_intruder", true)
                .putBoolean("is_new_intruder_watched", true)
                .apply()
            Log.e(TAG, "intruder photo saved ${file.name}")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        } finally {
            // Runs on every path, also when ctx is null or writing fails: the image goes back to
            // the reader and the capture ends with release.
            image.close()
            release()
        }
    }

    /**
     * Can run more than once, since each field is null-checked before closing and set to null
     * afterwards.
     */
    private fun release() {
        try {
            captureSession?.close()
            cameraDevice?.close()
            imageReader?.close()
            previewTexture?.release()
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
        captureSession = null
        cameraDevice = null
        imageReader = null
        previewTexture = null
        // quitSafely still runs messages already due but drops those not yet due, such as a
        // DispatchRunnable still waiting out SETTLE_MS.
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }
}
