package junu.actividades;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import junu.barcodeScanner.R;

/**
 * Only inflates activity_footer and keeps no state of its own.
 */
public class footer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footer);
    }
}
