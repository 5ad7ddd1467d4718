/*
 * Shows the latest sugar records in a list and the sugar history as a bar chart, both fed by
 * LiveData from ShowRecordViewModel. onCreateView inflates the layout and binds the views.
 * onViewCreated builds the adapter before it starts observing, so the adapter exists when the
 * latest-record observer submits data. The empty state and the chart are shown or hidden both by
 * an adapter insert observer and by the history observer. Analytics tracking under logTag starts
 * in onCreateView and stops in onDestroy.
 */
package app.fragments

import analytics.Analytics
import app.resources.ColorRes
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.ui.adapter.SugarAdapter
import app.tracking.ActivityTracker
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
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.launch

class SugarRecordFragment : HiltInjectedFragment() {
    lateinit var rvRecord: RecyclerView
    private lateinit var recordAdapter: SugarAdapter
    lateinit var emptyState: LinearLayout
    private lateinit var barChart: BarChart
    private lateinit var barData: BarData
    private lateinit var barDataSet1: BarDataSet
    lateinit var chart: ConstraintLayout
    private val viewModel: ShowRecordViewModel by viewModels()

    private var logTag = "SugarTrackerFragment"
    /**
     * Shared with each populateChart call, which clears it first so entries from earlier history
     * emissions do not pile up.
     */
    private var records: ArrayList<BarEntry> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragmentSugarRecord, container, false)
        ActivityTracker.track(requireContext())

        emptyState = view.findViewById(ResourceIds.emptyState)
        chart = view.findViewById(ResourceIds.chart)
        barChart = view.findViewById(ResourceIds.barChart)
        rvRecord = view.findViewById(ResourceIds.rvRecord)
        Analytics.getInstance().startTracking(logTag)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.getInstance().stopTracking(logTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters because recordAdapter is lateinit and observeData's first observer
        // calls submitData on it.
        setupRecyclerView()
        observeData()
    }

    private fun observeData() {
        viewModel.sugarLatest.observe(viewLifecycleOwner) { record ->
            viewLifecycleOwner.lifecycleScope.launch {
                Log.d("data: ", record.toString())
                recordAdapter.submitData(record)
            }
        }

        viewModel.sugarHistory.observe(viewLifecycleOwner) { records ->
            if (records.isEmpty()) {
                emptyState.visibility = View.VISIBLE
                chart.visibility = View.GONE
            }
            populateChart(records)
        }
    }

    private fun setupRecyclerView() {
        recordAdapter = SugarAdapter(requireActivity())
        recordAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // An insert at the top scrolls the list back to position 0 so the newest record is
                // in view.
                if (positionStart == 0) rvRecord.smoothScrollToPosition(0)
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
        rvRecord.isNestedScrollingEnabled = false
    }

    private fun populateChart(list: List<Sugar>) {
        records.clear()
        // The x value is the index in the full list, so skipped negative readings leave gaps. For
        // example, concentrations [5, -1, 7] give bars at x=0 and x=2 and nothing at x=1.
        list.forEachIndexed { index, it ->
            if (it.concentration.toFloat() >= 0f) {
                records.add(
                    BarEntry(index.toFloat(), it.concentration.toFloat())
                )
            }
        }

        // A new data set is built on each call from the shared records list. The empty label and
        // zero value text size, together with the disabled legend below, keep text off the bars.
        barDataSet1 = BarDataSet(records, "").apply {
            setValueTextColor(Color.BLACK)
            setColor(resources.getColor(ColorRes.barColor))
            setValueTextSize(0f)
        }
        barData = BarData(barDataSet1)
        barChart.data = barData
        barChart.legend.isEnabled = false
        barChart.setDrawValueAboveBar(false)
        barChart.setFitBars(true) // 长条图添加左右空白
        barChart.invalidate()

        barChart.apply {
            description.isEnabled = false
        }
    }

}
