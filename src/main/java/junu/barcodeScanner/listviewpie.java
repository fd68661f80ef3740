/*
 * Displays the activity_listviewpie layout and holds no state or other logic.
 */
package junu.barcodeScanner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class listviewpie extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listviewpie);

    }
 
}
