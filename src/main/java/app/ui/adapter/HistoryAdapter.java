/*
 * Shows a list of heart-rate models in which each element picks its row type: null gives an ad
 * row, anything else a record row. onCreateViewHolder inflates the layout for the type that
 * getItemViewType returned. onBindViewHolder fills record rows from the model and wires their taps
 * to the DownloadListener, while ad rows ask AdManager for a banner on every bind. The list is
 * kept as passed in, so edits made to it elsewhere appear only once the caller notifies the
 * adapter.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltario.heartrate.R;
import com.teltario.heartrate.model.HeartMonitorModel;

import java.util.List;

import ads.AdManager;
import app.download.DownloadListener;

/**
 * Heart-rate history rows. A null item is an ad slot; every other row shows the rate, date, time
 * and status of one record. A tap opens the record, the delete icon asks to delete it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes passed from getItemViewType to onCreateViewHolder; only the fact that they differ
     * matters.
     */
    private static final int TYPE_RECORD = 0;
    private static final int TYPE_AD = 1;

    private final Activity activity;
    /**
     * Kept by reference, not copied; null elements are ad slots.
     */
    private final List<HeartMonitorModel> items;
    private final DownloadListener listener;

    public HistoryAdapter(Activity activity, List<HeartMonitorModel> items, DownloadListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Nullness alone picks the type, so record rows are created for non-null models.
        return items.get(position) == null ? TYPE_AD : TYPE_RECORD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_AD falls through to the record layout.
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.item_history_ad, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HeartMonitorModel record = items.get(position);
        // Branching on the holder class works because an AdHolder is made only for null items;
        // record is null here and unused.
        if (holder instanceof AdHolder) {
            // Runs on every bind, so a recycled ad row loads a new banner each time it comes back
            // onto the screen.
            AdManager.INSTANCE.loadSimpleBanner(activity, ((AdHolder) holder).adFrame, null);
            return;
        }
        RecordHolder row = (RecordHolder) holder;
        row.rateText.setText(String.valueOf(record.getHearRate()));
        row.dateText.setText(record.getRecordDate());
        row.timeText.setText(record.getRecordTime());
        row.statusText.setText(record.getHearRateUnit());
        // The listener takes (rate, recordTime, recordDate, unit, id): the order of the model's
        // constructor that the detail screen rebuilds the record with.
        row.itemView.setOnClickListener(v -> listener.onDetailClick(String.valueOf(record.getHearRate()),
                record.getRecordTime(), record.getRecordDate(), record.getHearRateUnit(), record.getId()));
        // Both listeners are set again on each bind, so a recycled holder reports the id of the
        // record it now shows, not the one it showed before.
        row.deleteButton.setOnClickListener(v -> listener.onDeleteRecord(record.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views are found once when the holder is made, then reused by every bind.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView rateText;
        final TextView dateText;
        final TextView timeText;
        final TextView statusText;
        final ImageView deleteButton;

        RecordHolder(View view) {
            super(view);
            rateText = view.findViewById(R.id.historyRateText);
            dateText = view.findViewById(R.id.historyDateText);
            timeText = view.findViewById(R.id.historyTimeText);
            statusText = view.findViewById(R.id.historyStatusText);
            deleteButton = view.findViewById(R.id.historyDeleteButton);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout adFrame;

        AdHolder(View view) {
            super(view);
            adFrame = view.findViewById(R.id.historyAdFrame);
        }
    }
}
