package junu.actividades;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Adds nothing to IntentIntegrator; the constructor passes the activity straight through.
 */
public class prueba extends IntentIntegrator {

    public prueba(Activity activity) {
        super(activity);
    }
}
