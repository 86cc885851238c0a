/*
 * Configures an MPAndroidChart line chart for one metric and fills it from assessment items. The
 * constructor styles the axes and attaches the marker once. updateEntries then picks a left-axis
 * formatter from the metric's input type. It turns each dated item into an Entry whose x is a day
 * offset from the shared today value and whose y is a plain number or a duration in milliseconds.
 * Finally it either refreshes the existing data set or builds a styled one, and animates.
 */
package app.callback

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.assessment.report.AssessmentRepository
import app.duration.DurationParser
import app.theme.ThemeColors
import app.ui.anim.EasingInterpolator
import assessment.api.MetricInputType
import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.client.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.joda.time.Days
import org.joda.time.LocalDate

class MetricGraph(
  private val chart: LineChart,
  marker: MetricGraphMarker,
  interactive: Boolean,
) {

  init {
    chart.description.isEnabled = false
    // When interactive is false, scaling and dragging are both switched off, so the chart only
    // displays data.
    chart.setScaleEnabled(interactive)
    chart.setDragXEnabled(interactive)
    chart.setDragYEnabled(interactive)
    chart.setBackgroundColor(ContextCompat.getColor(chart.context, R.color.primary_white))

    // The marker gets a reference back to this chart so the library can place it relative to the
    // chart.
    chart.marker = marker.apply { chartView = chart }

    chart.xAxis.apply {
      axisLineWidth = 2f
      axisLineColor = ContextCompat.getColor(chart.context, R.color.gray_600)
      setDrawGridLines(false)
      position = XAxis.XAxisPosition.BOTTOM
      valueFormatter = DayAxisValueFormatter
      // A granularity of 1 keeps x labels on whole-day steps, matching the integer day offsets
      // used as x values.
      granularity = 1f
      isGranularityEnabled = true
    }

    chart.axisLeft.apply {
      axisLineWidth = 2f
      axisLineColor = ContextCompat.getColor(chart.context, R.color.gray_600)
      setDrawGridLines(true)
      gridLineWidth = 2f
      gridColor = ContextCompat.getColor(chart.context, R.color.gray_200)
    }

    chart.axisRight.isEnabled = false
  }

  fun updateEntries(label: String, units: MetricUnit, entries: List<AssessmentItemDto>) {
    // figure out the formatter for the left axis first
    when (units.unitsType) {
      MetricInputType.Time -> {
        // Time values are plotted as milliseconds, so a granularity of 100 keeps labels at least a
        // tenth of a second apart.
        chart.axisLeft.valueFormatter = TimeAxisFormatter
        with(chart.axisLeft) {
          granularity = 100f
          isGranularityEnabled = true
        }
      }
      else -> {
        // determine if all numbers are ints or floats
        val containsFloat = entries.any { it.value?.contains('.') ?: false }
        // set the axis units accordingly
        if (containsFloat) {
          // One value containing a dot, such as "72.5", switches the whole axis to type 0 with two
          // decimals. Otherwise type 1 rounds labels to whole numbers.
          chart.axisLeft.valueFormatter = UnitsAdapter(chart.context, units, 0)
          with(chart.axisLeft) {
            granularity = 0.01f
            isGranularityEnabled = true
          }
        } else {
          chart.axisLeft.valueFormatter = UnitsAdapter(chart.context, units, 1)
          with(chart.axisLeft) {
            granularity = 1f
            isGranularityEnabled = true
          }
        }
      }
    }
    // convert into chart values
    var chartEntries: MutableList<Entry> = arrayListOf()
    // Items are sorted by their raw date text, before any parsing.
    entries
      .sortedWith(compareBy { it.date })
      .forEachIndexed { _, entry ->
      val date = try {
        AssessmentRepository.dateTimeFormat.parseLocalDate(entry.date)
      } catch (e: IllegalArgumentException) {
        // An item whose date cannot be parsed is left off the chart.
        return@forEachIndexed
      }
      val y = try {
        when (units.unitsType) {
          MetricInputType.Time -> {
            // A missing or unparsable duration skips the item instead of plotting zero.
            DurationParser.parse(entry.value ?: "")?.millis?.toFloat() ?: return@forEachIndexed
          }
          else -> {
            // A null or non-finite number plots as 0. Text that is not a number throws, and the
            // catch below skips that item.
            entry.value?.toFloat()?.takeIf { it.isFinite() } ?: 0f
          }
        }
      } catch (e: Exception) {
        return@forEachIndexed
      }
      // x is the number of whole days between today and the entry's date, offset by one
      chartEntries.add(
        Entry(
          Days.daysBetween(today, date).days + 1f,
          y,
          MetricsEntryData(
            assessmentItem = entry,
            units = units,
            date = date
          )
        )
      )
    }

    // update or set the data
    if ((chart.data?.dataSetCount ?: 0) > 0) {
      // update the value
      val set = chart.data!!.getDataSetByIndex(0)
      // Reusing the first data set keeps its original label and styling, so the label argument has
      // no effect here. Notifying the set, then the data, then the chart lets each level recompute
      // its ranges.
      set.values = chartEntries
      set.notifyDataSetChanged()
      chart.data!!.notifyDataChanged()
      chart.notifyDataSetChanged()
    } else {
      val set = LineDataSet(
        chartEntries,
        label
      ).apply {
        setDrawValues(false)
        isHighlightEnabled = false
        setDrawVerticalHighlightIndicator(false)
        setDrawHorizontalHighlightIndicator(false)
        mode = LineDataSet.Mode.LINEAR
        // The line and circle-hole colors follow dark mode, parsed from ThemeColors strings. The
        // circle rim uses the white resource.
        color = Color.parseColor(
          if (ThemeColors.isDarkMode()) ThemeColors.purple500 else ThemeColors.mellalinBlack
        )
        lineWidth = 4f
        setDrawCircles(true)
        circleRadius = 5f
        circleHoleRadius = 3f
        setCircleColor(ContextCompat.getColor(chart.context, R.color.primary_white))
        circleHoleColor = Color.parseColor(
          if (ThemeColors.isDarkMode()) ThemeColors.purple500 else ThemeColors.mellalinBlack
        )
        setDrawFilled(true)
        fillFormatter = ChartFillFormatter(chart)
        fillDrawable = if (ThemeColors.isDarkMode()) {
          ContextCompat.getDrawable(ThemeColors.getContext(), R.drawable.bg_purple_graph)
        } else {
          ContextCompat.getDrawable(ThemeColors.getContext(), R.drawable.bg_black_graph)
        }
      }
      // After this first build, later calls take the update branch above.
      chart.data = LineData(listOf(set))
      chart.legend.isEnabled = false
    }

    // Every update replays a 600 ms vertical animation.
    chart.animateY(600, EasingInterpolator(21))
  }

  companion object {
    /**
     * Captured once, when the companion is initialised, and shared by every graph. An item dated
     * three days before it gets x = -3 + 1 = -2.
     */
    val today: LocalDate = LocalDate.now()
  }
}
