// Stand-in for imageviewer (com.github.iielse:imageviewer, not served): actions sent to the open
// viewer; a() asks it to close.
package com.github.iielse.imageviewer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ImageViewerActionViewModel extends ViewModel {
    public static final String ACTION_DISMISS = "dismiss";

    private final MutableLiveData<String> actionEvent = new MutableLiveData<>();

    public LiveData<String> getActionEvent() {
        return actionEvent;
    }

    public void a() {
        actionEvent.setValue(ACTION_DISMISS);
    }
}
