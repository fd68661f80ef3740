package junu.actividades;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import junu.barcodeScanner.R;

/**
 * Muestra a pantalla completa la foto del producto recibida en el extra "imagen".
 */
public class FullscreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        ImageView imagen = findViewById(R.id.imagenCompleta);
        imagen.setImageBitmap((Bitmap) getIntent().getParcelableExtra("imagen"));
    }
}
