// Replacement for RxImagePicker's picker configuration (not served): the settings a gallery picker
// shows with; onDisplay makes them the ones the picker's screens read.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {
    void onDisplay();
}
