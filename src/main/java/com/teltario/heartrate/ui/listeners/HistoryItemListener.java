package com.teltario.heartrate.ui.listeners;

/**
 * Row actions of the older history list; positions are list positions, ad rows included.
 */
public interface HistoryItemListener {

    void onDeleteRequested(int position);

    void onItemClick(int position);
}
