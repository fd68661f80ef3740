package junu.actividades;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import junu.barcodeScanner.R;

/**
 * Only inflates activity_native_ad; no views are bound and no listeners are set.
 */
public class nativeAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_ad);
    }
}
