/*
 * Binds a mixed list in which a null entry becomes an ad row and every other entry must be a
 * HeartMonitorModel shown as rate, date, time and zone. The adapter keeps the caller's list by
 * reference, so whoever changes that list must notify the adapter. Taps and long presses report
 * the row's current adapter position to the HistoryItemListener.
 */
package com.teltario.heartrate.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltario.heartrate.model.HeartMonitorModel;
import com.teltario.heartrate.ui.listeners.HistoryItemListener;
import com.qualerio.heart.rate.monitor.R;

import java.util.List;

/**
 * The older history list: a null item is an ad row, any other item a stored heart rate with its
 * date, time and zone. A tap reports the position, a long press asks to delete it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type depends only on whether the item is null.
     */
    private static final int TYPE_RECORD = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<Object> items;
    private final HistoryItemListener listener;

    public HistoryAdapter(Context context, List<Object> items, HistoryItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [record, null, record] give view types 0, 1, 0.
        return items.get(position) == null ? TYPE_AD : TYPE_RECORD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.history_ad_row, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows have nothing to bind, so their inflated layout is shown as is.
        if (!(holder instanceof RecordHolder)) {
            return;
        }
        // The cast holds because a RecordHolder is only created for non-null items. A non-null
        // item of another class would throw ClassCastException here.
        HeartMonitorModel model = (HeartMonitorModel) items.get(position);
        RecordHolder row = (RecordHolder) holder;
        row.rate.setText(String.valueOf(model.getHearRate()));
        row.date.setText(model.getRecordDate());
        row.time.setText(model.getRecordTime());
        // The zone text is the model's getHearRateUnit value, not a computed zone.
        row.zone.setText(model.getHearRateUnit());
        // The position is read when the click happens rather than captured at bind time, so rows
        // moved by inserts or removals report where they are now. During a pending removal it is
        // RecyclerView.NO_POSITION (-1).
        row.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        row.itemView.setOnLongClickListener(v -> {
            listener.onDeleteRequested(holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four text views once per holder, so rebinding only sets text.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView rate;
        final TextView date;
        final TextView time;
        final TextView zone;

        RecordHolder(View itemView) {
            super(itemView);
            rate = itemView.findViewById(R.id.history_rate);
            date = itemView.findViewById(R.id.history_date);
            time = itemView.findViewById(R.id.history_time);
            zone = itemView.findViewById(R.id.history_zone);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }
}
