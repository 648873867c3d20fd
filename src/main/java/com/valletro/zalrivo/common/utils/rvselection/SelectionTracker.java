package com.valletro.zalrivo.common.utils.rvselection;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.gamecenter.sdk.ItemStateChangedObserver;
import com.xiaomi.gamecenter.sdk.KeyProvider;
import com.xiaomi.gamecenter.sdk.SelectionChangedObserver;
import com.xiaomi.gamecenter.sdk.SelectionPredicate;

import java.util.List;

/**
 * Which items of a list are selected, by key. Built for an adapter by {@link Builder}: the
 * adapter's rows are rebound with the payload {@link #PAYLOAD_SELECTION_CHANGED} when their
 * state changes, and the selection is checked again when the adapter's data changes.
 */
public interface SelectionTracker<KEY> {

    /** The payload the adapters' convert/onBindViewHolder look for. */
    String PAYLOAD_SELECTION_CHANGED = "Selection-Changed";

    boolean hasSelection();

    boolean isSelected(int position);

    boolean isAllSelected();

    List<KEY> getSelection();

    int getSelectionSize();

    void select(int position);

    void selectAll();

    void selectOrDeselect(int position);

    void deselectAll();

    void addItemStateChangedObserver(ItemStateChangedObserver<KEY> observer);

    void addSelectionChangedObserver(SelectionChangedObserver<KEY> observer);

    RecyclerView.AdapterDataObserver getAdapterObserver();

    /** A tapped row (SelectionItemTouchListener) turns its selection over. */
    default void onItemClick(int position) {
        selectOrDeselect(position);
    }

    final class Builder<KEY> {
        private final String trackerId;
        private final RecyclerView.Adapter<?> adapter;
        private final KeyProvider<KEY> keyProvider;
        private SelectionPredicate<KEY> predicate;

        public Builder(String trackerId, RecyclerView.Adapter<?> adapter, KeyProvider<KEY> keyProvider) {
            this.trackerId = trackerId;
            this.adapter = adapter;
            this.keyProvider = keyProvider;
        }

        public Builder<KEY> withSelectionPredicate(SelectionPredicate<KEY> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<KEY> build() {
            DefaultSelectionTracker<KEY> tracker = new DefaultSelectionTracker<>(trackerId, adapter, predicate, keyProvider);
            adapter.registerAdapterDataObserver(tracker.getAdapterObserver());
            tracker.addItemStateChangedObserver(position -> adapter.notifyItemChanged(position, PAYLOAD_SELECTION_CHANGED));
            return tracker;
        }
    }
}
