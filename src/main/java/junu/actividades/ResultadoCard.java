/*
 * Displays the activity_resultado_card layout as a plain screen, reading nothing from its intent
 * and adding no behavior.
 */
package junu.actividades;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import junu.barcodeScanner.R;

public class ResultadoCard extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_card);
    }
}
