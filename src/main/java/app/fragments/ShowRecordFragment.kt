/*
 * Shows a user's blood pressure records as a scrolling list and a bar chart, with an empty-state
 * view when there is nothing to show. `onCreateView` binds the views and opens the analytics
 * screen. `onViewCreated` then builds the list adapter before subscribing to the view model. The
 * view model's latest records feed the adapter, and its full history feeds the chart. Both the
 * adapter's insert callback and the history observer switch between the empty-state view and the
 * chart.
 */
package app.fragments

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.tracking.ActivityTracker
import analytics.Analytics
import app.ui.adapter.BloodPressureAdapter
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.launch

class ShowRecordFragment : HiltInjectedFragment() {
    private val viewModel by viewModels<ShowRecordViewModel>()
    private lateinit var recordAdapter: BloodPressureAdapter
    /**
     * Used as the analytics screen name; `startScreen` in `onCreateView` and `endScreen` in
     * `onDestroyView` must use the same value.
     */
    private var logTag = "BloodTracker"
    lateinit var emptyState: LinearLayout
    lateinit var rvRecord: RecyclerView
    lateinit var chart: ConstraintLayout
    private lateinit var barChart: BarChart
    /**
     * These lists are reused across history updates and cleared at the start of each
     * `populateChart`.
     */
    private var systolicEntries = ArrayList<BarEntry>()
    private var diastolicEntries = ArrayList<BarEntry>()
    private lateinit var barData: BarData
    private lateinit var barDataSet1: BarDataSet
    private lateinit var barDataSet2: BarDataSet

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_show_record, container, false)
        ActivityTracker.register(requireContext())
        emptyState = view.findViewById(R.id.linearlayout_empty_state)
        chart = view.findViewById(R.id.chart_show_record)
        barChart = view.findViewById(R.id.chart_barchart)
        rvRecord = view.findViewById(R.id.record_recyclerView)
        Analytics.getInstance().startScreen(logTag)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.getInstance().endScreen(logTag)
    }

    private fun setupRecyclerView() {
        recordAdapter = BloodPressureAdapter(requireActivity())
        // Only insertions are observed, so removing items never brings back the empty state from
        // here.
        recordAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Items inserted at the head scroll the list back to the top so the newest record
                // is visible.
                if (positionStart == 0) {
                    rvRecord.smoothScrollToPosition(0)
                }

                if (itemCount > 0) {
                    emptyState.visibility = View.GONE
                    chart.visibility = View.VISIBLE
                } else {
                    emptyState.visibility = View.VISIBLE
                    chart.visibility = View.GONE
                }
            }
        })
        rvRecord.layoutManager = LinearLayoutManager(requireContext())
        rvRecord.adapter = recordAdapter
        // This stops the list from sending nested-scroll events to a scrolling parent.
        rvRecord.isNestedScrollingEnabled = false
    }

    private fun populateChart(records: List<BloodPressure>) {
        // 重置數據列表
        systolicEntries.clear()
        diastolicEntries.clear()

        // Systolic bars take x = index, and diastolic bars follow them. For three records,
        // `lastIndex` is 2, so systolic bars sit at x = 0, 1, 2 and diastolic bars at x = 3, 4, 5.
        // Negative readings add no entry and leave a gap at their x.
        records.forEachIndexed { index, record ->
            if (record.sys >= 0) systolicEntries.add(BarEntry(index.toFloat(), record.sys.toFloat()))
            if (record.dia >= 0) diastolicEntries.add(BarEntry((records.lastIndex + index + 1).toFloat(), record.dia.toFloat()))
        }

        // The labels are left empty because the legend is disabled below.
        barDataSet1 = BarDataSet(systolicEntries, "")
        barDataSet2 = BarDataSet(diastolicEntries, "")

        barData = BarData(barDataSet1, barDataSet2)
        barChart.data = barData
        barChart.legend.isEnabled = false

        barChart.setDrawValueAboveBar(false)
        barChart.setFitBars(true)
        barChart.invalidate()

        // 设置长条图数值颜色
        barDataSet1.setValueTextColor(Color.BLACK)
        barDataSet2.setValueTextColor(Color.BLACK)

        // 设置长条图颜色
        barDataSet1.setColor(resources.getColor(R.color.systolic_bar))
        barDataSet2.setColor(resources.getColor(R.color.diastolic_bar))

        // A text size of zero hides the value labels on the bars.
        barDataSet1.setValueTextSize(0f)
        barDataSet2.setValueTextSize(0f)

        // 关闭长条图的描述
        barChart.description.isEnabled = false

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `recordAdapter` is `lateinit`, so it must be created before the observers can submit
        // data to it.
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.bloodPressureLatest.observe(viewLifecycleOwner) { record ->
            viewLifecycleOwner.lifecycleScope.launch {
                Log.d("data: ", record.toString())
                recordAdapter.submitData(record)
            }
        }

        viewModel.bloodPressureHistory.observe(viewLifecycleOwner) { records ->
            if (records.isEmpty()) {
                emptyState.visibility = View.VISIBLE
                chart.visibility = View.GONE
            }

            populateChart(records)
        }
    }
}
