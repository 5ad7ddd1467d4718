package app.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.ResourceIdsTertiary
import app.resources.StringRes
import app.tracking.ActivityTracker
import app.ui.adapter.BmiAdapter
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

/**
 * BmiFragment is responsible for showing user BMI track and the its related information.
 */
class BmiFragment : HiltInjectedFragment() {

    /**
     * The view model is scoped to this fragment, so it is kept across view recreation while the
     * observers below are re-registered for each new view.
     */
    private val viewModel: ShowRecordViewModel by viewModels()

    private val tag = "BMIFragment"

    /**
     * bmiValues, heightValues and weightValues are cleared and refilled together on each
     * renderRecords call, so they stay index-aligned with the rendered list; bmiEntries holds bars
     * only for records with a non-negative weight.
     */
    private val bmiEntries = ArrayList<BarEntry>()
    private val bmiValues = ArrayList<Double>()
    private val heightValues = ArrayList<Int>()
    private val weightValues = ArrayList<Int>()

    private lateinit var barChart: BarChart
    private lateinit var barDataSet2: BarDataSet
    private lateinit var barData: BarData
    lateinit var tv_max_bmi: TextView
    lateinit var tv_avg_height: TextView
    lateinit var tv_avg_weight: TextView
    lateinit var tv_avg_bmi: TextView
    lateinit var tv_min_height: TextView
    lateinit var tv_min_weight: TextView
    lateinit var tv_min_bmi: TextView
    lateinit var tv_max_height: TextView
    lateinit var tv_max_weight: TextView

    lateinit var rvRecord: RecyclerView
    private lateinit var recordAdapter: BmiAdapter
    lateinit var iv_no_records: LinearLayout
    lateinit var chart: ConstraintLayout
    lateinit var record_layout: LinearLayout

    private fun observeData() {

        // The trend feeds the paged list. The submit runs in the view lifecycle's coroutine scope,
        // so it is cancelled when the view is destroyed rather than when the fragment is.
        viewModel.bmiTrend.observe(viewLifecycleOwner) { record ->
            viewLifecycleOwner.lifecycleScope.launch {
                recordAdapter.submitData(record)
            }
        }

        // An empty summary shows the no-records panel and hides both the chart and the record
        // list. Only a non-empty summary reaches renderRecords, so the averages and min/max there
        // always have data.
        viewModel.bmiSummary.observe(viewLifecycleOwner) { resource ->
            if (resource.isEmpty()) {
                iv_no_records.setVisibility(View.VISIBLE)
                chart.setVisibility(View.GONE)
                record_layout.setVisibility(View.GONE)
            } else {
                iv_no_records.setVisibility(View.GONE)
                chart.setVisibility(View.VISIBLE)
                record_layout.setVisibility(View.VISIBLE)
                renderRecords(resource)
            }
        }
    }

    private fun setupRecyclerView() {
        val adapterActivity = requireActivity()
        recordAdapter = BmiAdapter(adapterActivity)
        // Inserting at position 0 scrolls back to the top so new records are seen. A positive
        // insert shows the record list but leaves the chart's visibility to the summary observer.
        recordAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    rvRecord.smoothScrollToPosition(0)
                }

                if (itemCount > 0) {
                    iv_no_records.setVisibility(View.GONE)
                    record_layout.setVisibility(View.VISIBLE)
                } else {
                    iv_no_records.visibility = View.VISIBLE
                    chart.visibility = View.GONE
                    record_layout.visibility = View.GONE
                }
            }
        })
        val layoutActivity = requireActivity()
        rvRecord.layoutManager = LinearLayoutManager(layoutActivity)
        rvRecord.adapter = recordAdapter
        // Nested scrolling is turned off so the list scrolls with its enclosing layout instead of
        // on its own.
        rvRecord.isNestedScrollingEnabled = false
    }

    private fun renderRecords(list: List<BMI>) {
        bmiEntries.clear()
        bmiValues.clear()
        heightValues.clear()
        weightValues.clear()

        val dates = ArrayList<String>()
        // Each slot starts at 1 and is overwritten with a colour resource by the when below. A NaN
        // BMI, from height 0 and weight 0, matches no branch and keeps the 1.
        val colors = IntArray(list.size) { 1 }

        for ((i, bmi) in list.withIndex()) {
            // Weight over height squared, times 10000, is BMI for centimetres and kilograms. For
            // example, 70 and 175 give 70 / 30625 × 10000 ≈ 22.86, which is normal.
            val height = bmi.height * bmi.height
            val bmiValue = (bmi.weight.toDouble() / height) * 10000
            // The first matching branch wins, so 25.0 counts as normal and 30.0 as overweight. A
            // zero height with a positive weight gives Infinity, which counts as obese.
            when {
                bmiValue < 18.5 -> colors[i] = ResourceIdsTertiary.bmi_underweight
                bmiValue in 18.5..25.0 -> colors[i] = ResourceIdsTertiary.bmi_normal
                bmiValue in 25.0..30.0 -> colors[i] = ResourceIdsTertiary.bmi_overweight
                bmiValue > 30.0 -> colors[i] = ResourceIdsTertiary.bmi_obese
            }
            bmiValues.add(bmiValue)
            heightValues.add(bmi.height)
            weightValues.add(bmi.weight)
            try {
                // A date that fails to parse adds an empty label, so dates stays indexed like the
                // list.
                val format = SimpleDateFormat("dd MMM")
                // Records store dates as day-month-year with dashes. They are re-printed as day
                // plus short month name for the x-axis labels.
                val date = SimpleDateFormat("dd-MM-yyyy").parse(bmi.date)
                dates.add(format.format(date).toString())
            } catch (e: ParseException) {
                dates.add("")
                e.printStackTrace()
            }

            // A negative weight adds no bar but still counts in the statistics. Bars keep x = i,
            // so a skipped record leaves a gap and the remaining bars still line up with dates.
            if (bmi.weight >= 0) {
                val barEntry = BarEntry(i.toFloat(), bmi.weight.toFloat())
                bmiEntries.add(barEntry)
            }
        }

        // bmiValues is never empty here, since the summary observer only calls this for a
        // non-empty list.
        tv_avg_bmi.text = "%.1f".format(bmiValues.average())
        tv_min_bmi.text = "%.1f".format(bmiValues.minOrNull())
        tv_max_bmi.text = "%.1f".format(bmiValues.maxOrNull())

        tv_avg_weight.text = "%.1f".format(weightValues.average())
        tv_min_weight.text = weightValues.minOrNull().toString()
        tv_max_weight.text = weightValues.maxOrNull().toString()

        tv_avg_height.text = "%.1f".format(heightValues.average())
        tv_min_height.text = heightValues.minOrNull().toString()
        tv_max_height.text = heightValues.maxOrNull().toString()

        // The data set and chart data are rebuilt from scratch on each render, replacing whatever
        // the chart showed before.
        barDataSet2 = BarDataSet(bmiEntries, getString(StringRes.bar_chart_label))
        barData = BarData(barDataSet2)

        barChart.data = barData
        barChart.legend.isEnabled = false
        barChart.setFitBars(true)
        barChart.invalidate()

        barDataSet2.setValueTextColor(Color.BLACK)
        // This overload takes colour resource IDs and resolves them through the activity, one per
        // bar in entry order.
        barDataSet2.setColors(colors, requireActivity())
        // A value text size of 0 hides the number drawn above each bar.
        barDataSet2.setValueTextSize(0f)
        barChart.description.isEnabled = false

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawGridLines(true)
        // One label slot per record, with half a unit of padding on each side, keeps each date
        // centred under its bar at integer x.
        xAxis.setLabelCount(dates.size)
        xAxis.setSpaceMax(0.5f)
        xAxis.setSpaceMin(0.5f)
        try {
            xAxis.valueFormatter = object : ValueFormatter() {
                // The x value is truncated to an index into dates. Indexes past the end get an
                // empty label instead of failing.
                override fun getFormattedValue(value: Float): String = when {
                    value.toInt() < dates.size -> dates[value.toInt()]
                    else -> ""
                }
            }
        } catch (e: Exception) {
        }

        // Both y axes run from 0 to the heaviest weight plus 50, e.g. 0 to 130 for a top weight of
        // 80. With no weights they fall back to 0 to 100.
        val maxAxisValue = weightValues.maxOrNull()?.plus(50)?.toDouble()
        val leftAxis = barChart.axisLeft
        val rightAxis = barChart.axisRight

        leftAxis.setTextSize(10f)
        leftAxis.setAxisMinimum(0f)
        leftAxis.setAxisMaximum(maxAxisValue?.toFloat() ?: 100f)
        rightAxis.setTextSize(10f)
        rightAxis.setAxisMinimum(0f)
        rightAxis.setAxisMaximum(maxAxisValue?.toFloat() ?: 100f)
    }

    /**
     * Every lateinit view must be bound before setupRecyclerView and observeData run. The adapter
     * must also exist before observeData, since the trend observer uses it.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view: View = inflater.inflate(LayoutRes.fragment_bmi, group, false)
        Analytics.getInstance().onScreenCreated(tag)
        ActivityTracker.setup(requireContext())

        iv_no_records = view.findViewById(ResourceIds.iv_no_records)
        chart = view.findViewById(ResourceIds.chart)
        barChart = view.findViewById<BarChart>(ResourceIds.bar_chart)
        rvRecord = view.findViewById(ResourceIds.rv_record)
        record_layout = view.findViewById(ResourceIds.record_layout)

        tv_max_bmi = view.findViewById(ResourceIds.tv_max_bmi)
        tv_avg_height = view.findViewById(ResourceIds.tv_avg_height)
        tv_avg_weight = view.findViewById(ResourceIds.tv_avg_weight)
        tv_avg_bmi = view.findViewById(ResourceIds.tv_avg_bmi)
        tv_min_height = view.findViewById(ResourceIds.tv_min_height)
        tv_min_weight = view.findViewById(ResourceIds.tv_min_weight)
        tv_min_bmi = view.findViewById(ResourceIds.tv_min_bmi)
        tv_max_height = view.findViewById(ResourceIds.tv_max_height)
        tv_max_weight = view.findViewById(ResourceIds.tv_max_weight)

        setupRecyclerView()
        observeData()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onScreenCreated call in onCreateView, using the same tag.
        Analytics.getInstance().onScreenDestroyed(tag)
    }
}
