/*
 * Draws a line chart of heart-rate readings stored through Sugar ORM. onCreate finds the chart
 * view, then setupChart loads every HeartMonitorModel ordered by record_date into records.
 * setupChart then calls buildLineData, which walks that list and asks averageHeartRateForDate for
 * each record's date, making one query per record. setupChart labels the x axis from the same
 * list, so records must be filled before buildLineData runs.
 */
package com.teltario.heartrate.views.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.teltario.heartrate.model.HeartMonitorModel;
import app.core.AppUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.orm.SugarRecord;
import com.orm.query.Select;
import com.qualerio.heart.rate.monitor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GraphActivity extends AppCompatActivity {

    /**
     * Reassigned on each averageHeartRateForDate call and only read inside that call.
     */
    Iterator recordIterator;
    /**
     * Filled by setupChart. It stays null until then, so buildLineData would throw if called
     * first.
     */
    List<HeartMonitorModel> records;
    CombinedChart chart;
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sums getHearRate over every record whose record_date equals dateString and divides with
     * integer division. For example, readings 70, 80 and 85 give 235/3 = 78. With no matches, the
     * divisor becomes 1, so the result is 0.
     */
    private int averageHeartRateForDate(String dateString){
        recordIterator = SugarRecord.findAsIterator(HeartMonitorModel.class, "record_date=?", dateString);
        int avg_value = 0;
        int count = 0;
        while (recordIterator.hasNext()) {
            HeartMonitorModel bits = (HeartMonitorModel) recordIterator.next();
            avg_value = avg_value + bits.getHearRate();
            count++;
        }
        avg_value = avg_value/(count==0?1:count);
        return avg_value;
    }
    private LineData buildLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        SugarRecord.listAll(HeartMonitorModel.class);

        // Plots one point per record, not per distinct date, at x = index. Two records on the same
        // date both plot that date's average.
        for (int index = 0; index < records.size(); index++) {
            entries.add(new Entry(index, averageHeartRateForDate(records.get(index).getRecordDate())));
        }

        LineDataSet set = new LineDataSet(entries, "BPM");
        set.setColor(Color.MAGENTA);
        set.setLineWidth(2f);
        set.setCircleColor(getResources().getColor(R.color.holo_yellow_dark));
        set.setCircleRadius(5f);
        set.setFillColor(getResources().getColor(R.color.holo_yellow_dark));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        // Plots against the left axis. The right axis hides its labels in setupChart.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);
        return d;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupChart() {
        chart.getDescription().setEnabled(false);

        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(true);
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {CombinedChart.DrawOrder.LINE});

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity 1, labels fall on whole x values that match the entry indexes set in
        // buildLineData.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);

        CombinedData data = new CombinedData();

        Select qb = Select.from(HeartMonitorModel.class);
        // This ordering decides which record sits at each x index and which date labels it.
        qb.orderBy("record_date");
        records = qb.list();

        data.notifyDataChanged();
        data.setData(buildLineData());

        // The largest x is records.size() - 1, so the axis ends at the last point.
        xAxis.setAxisMaximum(data.getXMax());
        final List<String> dates = new ArrayList<String>();

        for (int i = 0; i < records.size(); i++) {
            dates.add(records.get(i).getRecordDate());
        }

        SugarRecord.listAll(HeartMonitorModel.class);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                if (dates.isEmpty()) {
                    return "";
                }
                // Maps an axis value back to a date by index. The modulo wraps out-of-range
                // values, so with 7 dates a value of 8 shows dates[1].
                return AppUtils.formatDate(dates.get((int) value % dates.size()));
            }
        });

        chart.setData(data);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        // Shows at most 6 x units of data at once. Scaling is disabled above, so the user scrolls
        // to see the rest.
        chart.setVisibleXRangeMaximum(6);

        chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        chart.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        // The chart must be assigned before setupChart, which configures it straight away.
        chart = (CombinedChart) findViewById(R.id.barchart);

        setupChart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle the click on the back arrow
        if (item.getItemId() == android.R.id.home) {
            // After handling the back arrow, the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
