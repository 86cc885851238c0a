// Stand-in for MPAndroidChart (not served by the registry): see charts/LineChart.kt.
package com.github.mikephil.charting.utils

/** A point or offset in pixels. */
class MPPointF(val x: Float, val y: Float)
