/*
 * Runs the barcode-scan flow under Robolectric against the local HTTP server from Backend. Each
 * test feeds a scanner result in through Anfitrion, follows the Intent the app starts next, and
 * checks the screen that Intent opens. The cases are a code found in the server's data, a
 * cancelled scan, an unknown code, and an unknown code with no active network.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import junu.barcodeScanner.LoadingActivity;
import junu.barcodeScanner.R;

import obleria.resultado.NumerosE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EscaneoTest {

    /**
     * Backend.start builds the server only on its first call in this class loader, so calling it
     * before each test reuses one server, and anything stored in it stays between tests.
     */
    @Before
    public void arrancar() throws Exception {
        Backend.start();
    }

    @Test
    public void scannedStoredCodeEndsOnItsProductScreen() throws Exception {
        Intent siguiente = Anfitrion.buscar(Anfitrion.escanear(Activity.RESULT_OK, "8400000000011"));
        // A code present in the server's data must lead straight to resultado, not to addProducto.
        assertEquals(resultado.class.getName(), siguiente.getComponent().getClassName());

        resultado pantalla = Robolectric.buildActivity(resultado.class, siguiente).setup().get();
        assertEquals("BEBIDA DE AVENA", ((TextView) pantalla.findViewById(R.id.Resultado)).getText().toString());
        assertEquals(R.drawable.ic_etiquetadovegano, Anfitrion.imagen(pantalla.findViewById(R.id.veganOno)));
        assertEquals("Vegano", pantalla.findViewById(R.id.veganOno).getContentDescription());
        // All four ingredients count as vegan, so the non-vegan card is INVISIBLE (hidden but
        // still taking space) while the palm-oil marker is GONE (taking no space).
        assertEquals("4 ingredientes veganos de 4",
                ((TextView) pantalla.findViewById(R.id.lblingredientesVeganos)).getText().toString());
        assertEquals("agua, avena, aceite de girasol, sal",
                ((TextView) pantalla.findViewById(R.id.lbllistaingredientesveganos)).getText().toString());
        assertEquals(View.INVISIBLE, pantalla.findViewById(R.id.cardNoveganos).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.palmaOno).getVisibility());
        ListView aditivos = pantalla.findViewById(R.id.listaaditivos);
        assertEquals("Goma xantana", ((NumerosE) aditivos.getItemAtPosition(0)).getNombre());
        assertEquals(R.drawable.ic_nutrib, Anfitrion.imagen(pantalla.findViewById(R.id.score)));
        String ejercicio = ((TextView) pantalla.findViewById(R.id.calorias)).getText().toString();
        // Only the start and the end of the exercise text are fixed; the words between "Necesitas
        // " and the calorie figure are not checked.
        assertTrue(ejercicio, ejercicio.startsWith("Necesitas ") && ejercicio.endsWith(" 420 calorías de 1000 ml"));
    }

    @Test
    public void cancelledScanDoesNothingAndUnknownCodeOpensAddProduct() throws Exception {
        // A cancelled scan carries no code, so null is passed.
        PortadaActivity portada = Anfitrion.escanear(Activity.RESULT_CANCELED, null);
        // The last screen started is still the scanner.
        assertEquals(escaneadorActivity.class.getName(),
                shadowOf(portada).getNextStartedActivity().getComponent().getClassName());

        // An unknown code must open addProducto, which is expected to show the scanned code in
        // barCode and a "Producto nuevo" heading.
        Intent anadir = Anfitrion.buscar(Anfitrion.escanear(Activity.RESULT_OK, "0000000000017"));
        assertEquals(addProducto.class.getName(), anadir.getComponent().getClassName());
        addProducto pantalla = Robolectric.buildActivity(addProducto.class, anadir).setup().get();
        assertEquals("0000000000017", ((TextView) pantalla.findViewById(R.id.barCode)).getText().toString());
        assertEquals("Producto nuevo", ((TextView) pantalla.findViewById(R.id.ProductoNoEncontrado)).getText().toString());
    }

    @Test
    public void unknownCodeWithoutNetworkShowsTheAlertInstead() throws Exception {
        PortadaActivity portada = Anfitrion.escanear(Activity.RESULT_OK, "0000000000031");
        Intent carga = shadowOf(portada).getNextStartedActivityForResult().intent;
        LoadingActivity terminada = Anfitrion.correr(LoadingActivity.class, carga);
        // The active network is removed only after LoadingActivity has run, so the alert can only
        // come from handling the result handed back to portada, not from the lookup itself.
        ConnectivityManager red = (ConnectivityManager) portada.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
        Anfitrion.devolver(portada, carga, terminada);
        assertEquals("Tu Dispositivo no tiene Conexion a Internet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The last started screen must still be LoadingActivity, which means no addProducto screen
        // was opened after the alert.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(portada).getNextStartedActivity().getComponent().getClassName());
    }
}
