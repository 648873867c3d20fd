package com.valletro.zalrivo.common.utils.rvselection;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.gamecenter.sdk.ItemStateChangedObserver;
import com.xiaomi.gamecenter.sdk.KeyProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.SelectionChangedObserver;
import com.xiaomi.gamecenter.sdk.SelectionPredicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 默认的选择处理器实现
 */
@Metadata(mv = {1, 1, 16}, d1 = "\0l\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u0002B5\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\u0010\u0005\u001a\u0006\u0012\u0002\b\u00030\u0006\u0012\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\b\u0012\f\u0010\t\u001a\b\u0012\u0004\u0012\u00028\u00000\n\u00a2\u0006\u0002\u0010\u000bJ\u0016\u0010\u0014\u001a\u00020\u00152\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00028\u00000\u0010H\u0016J\u0016\u0010\u0017\u001a\u00020\u00152\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00028\u00000\u0013H\u0016J\b\u0010\u0018\u001a\u00020\u0015H\u0016J\u0010\u0010\u0019\u001a\u00020\u00152\u0006\u0010\u001a\u001a\u00020\u001bH\u0016J\b\u0010\u001c\u001a\u00020\u0015H\u0016J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\u000e\u0010\u001f\u001a\b\u0012\u0004\u0012\u00028\u00000 H\u0016J\b\u0010!\u001a\u00020\u001bH\u0016J\b\u0010\"\u001a\u00020#H\u0016J\b\u0010$\u001a\u00020#H\u0016J\u0010\u0010%\u001a\u00020#2\u0006\u0010\u001a\u001a\u00020\u001bH\u0016J%\u0010&\u001a\u00020\u00152\u0006\u0010'\u001a\u00028\u00002\u0006\u0010\u001a\u001a\u00020\u001b2\u0006\u0010(\u001a\u00020#H\u0002\u00a2\u0006\u0002\u0010)J\b\u0010*\u001a\u00020\u0015H\u0002J\u0016\u0010+\u001a\u00020\u00152\f\u0010\u0011\u001a\b\u0012\u0004\u0012\u00028\u00000 H\u0002J\r\u0010,\u001a\u00020\u0015H\0\u00a2\u0006\u0002\b-J\u0012\u0010.\u001a\u00020\u00152\b\u0010(\u001a\u0004\u0018\u00010/H\u0016J\u0010\u00100\u001a\u00020\u00152\u0006\u0010(\u001a\u00020/H\u0016J\u0010\u00101\u001a\u00020\u00152\u0006\u0010\u001a\u001a\u00020\u001bH\u0016J\b\u00102\u001a\u00020\u0015H\u0016J\u0010\u00103\u001a\u00020\u00152\u0006\u0010\u001a\u001a\u00020\u001bH\u0016R\u0012\u0010\u0005\u001a\u0006\u0012\u0002\b\u00030\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u000e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00100\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\t\u001a\b\u0012\u0004\u0012\u00028\u00000\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0011\u001a\b\u0012\u0004\u0012\u00028\u00000\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0012\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00130\u000fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00064", d2 = {"Lcom/valletro/zalrivo/common/utils/rvselection/DefaultSelectionTracker;", "KEY", "Lcom/valletro/zalrivo/common/utils/rvselection/SelectionTracker;", "trackerId", "", "adapter", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "predicate", "Lcom/valletro/zalrivo/common/utils/rvselection/SelectionPredicate;", "keyProvider", "Lcom/valletro/zalrivo/common/utils/rvselection/KeyProvider;", "(Ljava/lang/String;Landroidx/recyclerview/widget/RecyclerView$Adapter;Lcom/valletro/zalrivo/common/utils/rvselection/SelectionPredicate;Lcom/valletro/zalrivo/common/utils/rvselection/KeyProvider;)V", "adapterObserver", "Lcom/valletro/zalrivo/common/utils/rvselection/AdapterObserver;", "itemStateChangedObservers", "", "Lcom/valletro/zalrivo/common/utils/rvselection/ItemStateChangedObserver;", "selection", "selectionChangedObservers", "Lcom/valletro/zalrivo/common/utils/rvselection/SelectionChangedObserver;", "addItemStateChangedObserver", "", "observer", "addSelectionChangedObserver", "clearSelection", "deselect", "position", "", "deselectAll", "getAdapterObserver", "Landroidx/recyclerview/widget/RecyclerView$AdapterDataObserver;", "getSelection", "", "getSelectionSize", "hasSelection", "", "isAllSelected", "isSelected", "notifyItemStateChanged", "key", "state", "(Ljava/lang/Object;IZ)V", "notifySelectionChanged", "notifySelectionCleared", "onDataChanged", "onDataChanged$common_release", "onRestoreInstanceState", "Landroid/os/Bundle;", "onSaveInstanceState", "select", "selectAll", "selectOrDeselect", "common_release"})
public final class DefaultSelectionTracker<KEY> implements SelectionTracker<KEY> {
    private final String trackerId;
    private final RecyclerView.Adapter<?> adapter;
    private final SelectionPredicate<KEY> predicate;
    private final KeyProvider<KEY> keyProvider;
    private final List<KEY> selection;
    private final List<ItemStateChangedObserver<KEY>> itemStateChangedObservers;
    private final List<SelectionChangedObserver<KEY>> selectionChangedObservers;
    private final AdapterObserver adapterObserver;

    public DefaultSelectionTracker(String trackerId, RecyclerView.Adapter<?> adapter, SelectionPredicate<KEY> predicate, KeyProvider<KEY> keyProvider) {
        Intrinsics.checkParameterIsNotNull(trackerId, "trackerId");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(predicate, "predicate");
        Intrinsics.checkParameterIsNotNull(keyProvider, "keyProvider");
        this.trackerId = trackerId;
        this.adapter = adapter;
        this.predicate = predicate;
        this.keyProvider = keyProvider;
        selection = (List<KEY>) new ArrayList();
        itemStateChangedObservers = (List<ItemStateChangedObserver<KEY>>) new ArrayList();
        selectionChangedObservers = (List<SelectionChangedObserver<KEY>>) new ArrayList();
        adapterObserver = new AdapterObserver(this);
    }

    @Override
    public final boolean hasSelection() {
        return !((Collection)selection).isEmpty();
    }

    @Override
    public final boolean isSelected(int position) {
        KEY key = keyProvider.getKey(position);
        if (key != null) {
            return selection.contains(key);
        }
        return false;
    }

    @Override
    public final boolean isAllSelected() {
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            if (predicate.canSetState(keyProvider.getKey(i), i, true) && !isSelected(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final List<KEY> getSelection() {
        return selection;
    }

    @Override
    public final int getSelectionSize() {
        return selection.size();
    }

    @Override
    public final void select(int position) {
        KEY key = keyProvider.getKey(position);
        if (key == null) {
            return;
        }
        if (selection.contains(key)) {
            return;
        }
        if (!predicate.canSetState(key, position, true)) {
            Timber.d("DefaultSelectionTracker position:" + position + " can not set state.");
            return;
        }
        if (predicate.canSelectMultiple() && selection.size() == -1) {
            Timber.d("DefaultSelectionTracker select count:" + selection.size() + " is max count.");
            return;
        }
        if (!predicate.canSelectMultiple()) {
            deselectAll();
        }
        selection.add(key);
        notifyItemStateChanged(key, position, true);
        notifySelectionChanged();
    }

    @Override
    public final void selectAll() {
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            select(i);
        }
    }

    private void deselect(int position) {
        KEY key = keyProvider.getKey(position);
        if (key == null) {
            return;
        }
        if (!selection.contains(key)) {
            return;
        }
        if (!predicate.canSetState(key, position, false)) {
            Timber.d("DefaultSelectionTracker position:" + position + " can not set state.");
            return;
        }
        selection.remove(key);
        notifyItemStateChanged(key, position, false);
        notifySelectionChanged();
    }

    @Override
    public final void selectOrDeselect(int position) {
        if (isSelected(position)) {
            deselect(position);
        } else {
            select(position);
        }
    }

    @Override
    public final void deselectAll() {
        if (!hasSelection()) {
            return;
        }
        notifySelectionCleared(selection);
        selection.clear();
        notifySelectionChanged();
    }

    @Override
    public final void addItemStateChangedObserver(ItemStateChangedObserver<KEY> itemStateChangedObserver) {
        Intrinsics.checkParameterIsNotNull(itemStateChangedObserver, "observer");
        itemStateChangedObservers.add(itemStateChangedObserver);
    }

    @Override
    public final void addSelectionChangedObserver(SelectionChangedObserver<KEY> selectionChangedObserver) {
        Intrinsics.checkParameterIsNotNull(selectionChangedObserver, "observer");
        selectionChangedObservers.add(selectionChangedObserver);
    }

    @Override
    public final RecyclerView.AdapterDataObserver getAdapterObserver() {
        return adapterObserver;
    }

    // Re-notifies selected items and drops those that may no longer be selected.
    public final void onDataChanged() {
        Iterator<KEY> it = selection.iterator();
        ArrayList<Integer> positionsToDeselect = new ArrayList<Integer>();
        while (it.hasNext()) {
            KEY next = it.next();
            int position = keyProvider.getPosition(next);
            if (!predicate.canSetState(next, position, true)) {
                positionsToDeselect.add(position);
            } else {
                notifyItemStateChanged(next, position, true);
            }
        }
        Iterator<Integer> positionIterator = positionsToDeselect.iterator();
        while (positionIterator.hasNext()) {
            deselect(positionIterator.next().intValue());
        }
        notifySelectionChanged();
    }

    private final void notifySelectionCleared(List<? extends KEY> list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            KEY key = (KEY) iterator.next();
            notifyItemStateChanged(key, keyProvider.getPosition(key), false);
        }
    }

    private final void notifyItemStateChanged(KEY key, int position, boolean state) {
        Iterator<ItemStateChangedObserver<KEY>> it = itemStateChangedObservers.iterator();
        while (it.hasNext()) {
            it.next().onItemStateChanged(position);
        }
    }

    private final void notifySelectionChanged() {
        Iterator<SelectionChangedObserver<KEY>> it = selectionChangedObservers.iterator();
        while (it.hasNext()) {
            it.next().onSelectionChanged(this);
        }
    }
}
