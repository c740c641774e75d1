/*
 * Feeds the map SDK a smoothed compass heading computed from accelerometer and magnetometer
 * readings. activate registers one sensor listener for both sensors at UI rate and then reports
 * availability. Each event updates a rotation matrix, takes the azimuth, passes it through a
 * low-pass filter and notifies only when the heading has moved at least 5 degrees. deactivate
 * unregisters the listener and clears all three fields.
 */
package ru.belnolor.deli_dgis.map

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import ru.alneria.sdk.positioning.MagneticChangeListener
import ru.alneria.sdk.positioning.MagneticHeadingSource
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

internal class DGisCompassManager(private val context: Context) : MagneticHeadingSource {

    private var listener: MagneticChangeListener? = null
    private var sensorListener: SensorEventListener? = null
    private var sensorManager: SensorManager? = null

    override fun activate(listener: MagneticChangeListener) {
        // Clears any earlier registration first, so repeated activate calls leave only one sensor
        // listener registered.
        deactivate()

        this.listener = listener

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorManager = sensorManager

        // One listener serves both sensors; each event refreshes only its own cached array, and
        // the heading is recomputed from the latest reading of each.
        val sensorListener = object : SensorEventListener {

            private val rawAccelerometerValues = FloatArray(3)
            private val rawGeomagneticValues = FloatArray(3)
            private val r = FloatArray(9)
            private val outputValues = FloatArray(3)

            // Filter weights: 0.9 is kept from history and 0.1 is taken from the new sample.
            private val oScaleX = 0.90
            private val oScaleY = 1 - oScaleX
            private var sumX: Double = 0.0
            // Starting the vector at (0, 1) makes the filtered heading begin at 0 degrees.
            private var sumY: Double = 1.0

            private var orientation = 0.0

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) return
                val currentElapsedTimestampNs = System.currentTimeMillis()
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    System.arraycopy(
                        event.values,
                        0,
                        rawAccelerometerValues,
                        0,
                        rawAccelerometerValues.size,
                    )
                } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(
                        event.values,
                        0,
                        rawGeomagneticValues,
                        0,
                        rawGeomagneticValues.size,
                    )
                }
                SensorManager.getRotationMatrix(
                    r,
                    null,
                    rawAccelerometerValues,
                    rawGeomagneticValues,
                )
                SensorManager.getOrientation(r, outputValues)

                // Index 0 of getOrientation's output is the azimuth in radians.
                val compassValue = outputValues[0].toDouble()

                // Low-pass filter over the heading vector to smooth out sensor jitter
                sumX = sumX * oScaleX + oScaleY * sin(compassValue)
                // Filtering sine and cosine rather than the angle itself keeps the average correct
                // across the ±180 degree wrap. From the start state, one sample at 90 degrees
                // gives sumX 0.1, sumY 0.9 and atan2 of about 6.3 degrees.
                sumY = sumY * oScaleX + oScaleY * cos(compassValue)
                val newOrientation = Math.toDegrees(atan2(sumX, sumY))

                // Skip updates smaller than 5 degrees
                if (abs(orientation - newOrientation) < 5.0) return

                orientation = newOrientation
                // Reports with a fixed accuracy of 1 to the listener captured from activate.
                listener.onValueChanged(
                    orientation.toFloat(),
                    1f,
                    currentElapsedTimestampNs,
                )
            }
        }

        this.sensorListener = sensorListener

        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_UI)
        }

        listener.onAvailabilityChanged(true)
    }

    override fun deactivate() {
        // Fields are nullable, so deactivate without a prior activate only resets them to null.
        sensorManager
            ?.run { sensorListener?.let { unregisterListener(it) } }
        this.sensorManager = null
        this.sensorListener = null
        this.listener = null
    }
}
