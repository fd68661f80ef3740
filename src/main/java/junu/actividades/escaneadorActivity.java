/*
 * Barcode scanning screen that reuses CaptureActivity without changes.
 */
package junu.actividades;

import com.journeyapps.barcodescanner.CaptureActivity;

public class escaneadorActivity extends CaptureActivity {

}
