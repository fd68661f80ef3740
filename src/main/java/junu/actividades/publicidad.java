package junu.actividades;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import junu.barcodeScanner.R;

/**
 * Only inflates activity_publicidad; nothing is loaded or bound here.
 */
public class publicidad extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicidad);

    }
}
