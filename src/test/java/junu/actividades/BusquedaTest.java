/*
 * Exercises the product search, the additive filter and the notices screen under Robolectric. The
 * helper buscar plays the host for a search: it runs BuscandoActivity to its end and hands back
 * its result. It returns the list screen the search opened, or null when no list opened. The
 * notices test holds the backend's lock so the backend stays silent, and then changes the notice
 * window. That is why the backend instance is kept in a field.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import java.util.concurrent.CountDownLatch;

import com.squareup.picasso.PicassoProvider;

import junu.barcodeScanner.BuscandoActivity;
import junu.barcodeScanner.R;

import obleria.resultado.NumerosE;
import obleria.resultado.Producto1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

    /**
     * Kept so the notices test can hold its lock and move the notice window.
     */
    private Backend backend;

    @Before
    public void arrancar() throws Exception {
        backend = Backend.start();
        // The host's part: the manifest's PicassoProvider.
        Robolectric.setupContentProvider(PicassoProvider.class, "junu.barcodeScanner.com.squareup.picasso");
    }

    /** Runs the search the screen asked for and returns the list screen it opens, if any. */
    private static ResultadoBusquedaProductos buscar(BuscadorProductos buscador) throws Exception {
        Intent busqueda = shadowOf(buscador).getNextStartedActivityForResult().intent;
        assertEquals(BuscandoActivity.class.getName(), busqueda.getComponent().getClassName());
        Anfitrion.devolver(buscador, busqueda, Anfitrion.correr(BuscandoActivity.class, busqueda));
        Intent lista = shadowOf(buscador).getNextStartedActivity();
        // A search with no matches opens no list screen, or a screen other than the list, and the
        // helper then returns null.
        if (lista == null || !ResultadoBusquedaProductos.class.getName().equals(lista.getComponent().getClassName())) {
            return null;
        }
        ResultadoBusquedaProductos pantalla = Robolectric.buildActivity(ResultadoBusquedaProductos.class, lista).setup().get();
        // Lets queued main-thread work run before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return pantalla;
    }

    @Test
    public void typedWordListsMatchingProductsNewestFirstAndATapOpensOne() throws Exception {
        BuscadorProductos buscador = Robolectric.buildActivity(BuscadorProductos.class).setup().get();
        EditText palabra = buscador.findViewById(R.id.editText);
        // An upper-case word still finds products with mixed-case names. The first three are
        // ordered newest first.
        palabra.setText("BEBIDA");
        buscador.findViewById(R.id.buscarProductosManual).performClick();
        ListView lista = buscar(buscador).findViewById(R.id.listaProductosResultado);
        assertEquals(3, lista.getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Bebida de soja", ((TextView) fila.findViewById(R.id.textoAlternativo)).getText().toString());
        assertEquals(R.drawable.ic_etiquetadovegano, Anfitrion.imagen(fila.findViewById(R.id.veganOnoBuscador)));
        assertEquals("Bebida de avena", ((Producto1) lista.getItemAtPosition(1)).getProduct_name());
        // A product without a creation date comes last.
        assertEquals("Bebida de arroz", ((Producto1) lista.getItemAtPosition(2)).getProduct_name());

        // A tap opens resultado with the tapped Producto1 under "parametro". Row 0 is the soy
        // drink, code 8400000000028.
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Intent ficha = shadowOf((android.app.Activity) lista.getContext()).getNextStartedActivity();
        assertEquals(resultado.class.getName(), ficha.getComponent().getClassName());
        assertEquals("8400000000028", ((Producto1) ficha.getSerializableExtra("parametro")).getProduct_code());

        palabra.setText("zzz");
        // The keyboard's search action starts a search just as the button does. "zzz" finds
        // nothing, so no list opens and a toast reports it.
        palabra.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, buscar(buscador));
        assertEquals("no hay resultados", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void veganListShowsOnlyVeganProducts() throws Exception {
        BuscadorProductos buscador = Robolectric.buildActivity(BuscadorProductos.class).setup().get();
        ((EditText) buscador.findViewById(R.id.editText)).setText("yogur");
        // The second button asks only for vegan products. Every row must be in the "Vegano"
        // category, and there must be at least two rows.
        buscador.findViewById(R.id.buscarProductosVeganeamos).performClick();
        ListView lista = buscar(buscador).findViewById(R.id.listaProductosResultado);
        assertTrue(lista.getCount() >= 2);
        for (int i = 0; i < lista.getCount(); i++) {
            assertEquals("Vegano", ((Producto1) lista.getItemAtPosition(i)).getCategoriaVegan().getResultado());
        }
    }

    @Test
    public void additivesFilterByNumberOrNameInAnyCaseAndWidenAgain() {
        BuscadorAditivos aditivos = Robolectric.buildActivity(BuscadorAditivos.class).setup().get();
        ListView lista = aditivos.findViewById(R.id.ListView01);
        EditText filtro = aditivos.findViewById(R.id.EditText01);
        // There are 48 additives in all. "e33" narrows them to 3 by number, and "GOMA L" narrows
        // them to E904 by name, matched without regard to case. An empty filter brings back all
        // 48.
        assertEquals(48, lista.getCount());
        filtro.setText("e33");
        assertEquals(3, lista.getCount());
        filtro.setText("GOMA L");
        assertEquals(1, lista.getCount());
        assertEquals("E904", ((NumerosE) lista.getItemAtPosition(0)).getNumero());
        assertEquals(R.drawable.ic_novegano,
                Anfitrion.imagen(lista.getAdapter().getView(0, null, lista).findViewById(R.id.veganOnoBuscador)));
        filtro.setText("");
        assertEquals(48, lista.getCount());
    }

    @Test
    public void noticeShowsWhileInForceAndClosesOtherwiseWithoutHoldingTheScreen() throws Exception {
        CountDownLatch soltar = new CountDownLatch(1);
        // From here the backend answers nothing until soltar is counted down.
        CountDownLatch soltado = Anfitrion.retener(backend, soltar);
        avisos aviso = Robolectric.buildActivity(avisos.class).setup().get();
        // The screen is up while the backend is still silent.
        assertEquals(1, soltado.getCount());
        soltar.countDown();
        ImageButton continuar = aviso.findViewById(R.id.imageButtonContinuar);
        ImageView imagen = aviso.findViewById(R.id.imageViewAvisos);
        // Picasso delivers in batches after a delay on Android's clock, which only moves here.
        Anfitrion.esperar(() -> Anfitrion.ancho(continuar) == 200 && Anfitrion.ancho(imagen) == 300);
        assertEquals(200, Anfitrion.ancho(continuar));
        assertEquals(300, Anfitrion.ancho(imagen));
        continuar.performClick();
        assertTrue(aviso.isFinishing());

        long ahora = System.currentTimeMillis();
        // 86400000 ms is one day. The window from two days ago to one day ago has already closed,
        // so the screen must finish by itself.
        backend.setNoticeWindow(ahora - 2 * 86400000L, ahora - 86400000L);
        try {
            avisos cerrado = Robolectric.buildActivity(avisos.class).setup().get();
            Anfitrion.esperar(cerrado::isFinishing);
            assertTrue(cerrado.isFinishing());
        } finally {
            // In finally, the window is set to run from a day ago to 365 days ahead, so a notice
            // is in force again even if the assertion fails.
            backend.setNoticeWindow(ahora - 86400000L, ahora + 365 * 86400000L);
        }
    }
}
