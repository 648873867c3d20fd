package com.valletro.zalrivo.common.imagepicker.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qingmei2.rximagepicker.ui.ActivityPickerViewController;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;

import io.reactivex.disposables.Disposable;

/**
 * The screen the gallery picker (AbsImagePicker.openGallery) opens: it shows AphImagePickerFragment
 * (the device's albums, the grid of pictures, preview and apply) with the shown configuration and
 * hands each picked item on to the picking's stream. closure() ends the picking.
 */
public class AphImagePickerActivity extends FragmentActivity {
    private AphImagePickerFragment fragment;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.aph_image_picker_container);
        setContentView(container);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.aph_image_picker_container);
        if (shown instanceof AphImagePickerFragment) {
            fragment = (AphImagePickerFragment) shown;
        } else {
            fragment = new AphImagePickerFragment();
            fragment.display(this, R.id.aph_image_picker_container, SelectionSpec.getInstance());
        }
        disposable = fragment.pickImage().subscribe(ActivityPickerViewController.getInstance()::emitResult);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            closure();
        }
    }

    public void closure() {
        ActivityPickerViewController.getInstance().complete();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
