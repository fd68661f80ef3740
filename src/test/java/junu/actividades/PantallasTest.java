/*
 * Smoke-tests screens and list adapters under Robolectric, with no server involved. Some
 * activities only have to open and stay open. The row adapters have to turn raw entries into the
 * expected text and colour. Three banner screens have to start loading an ad only while
 * Util.mostrarPublicidad is true.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import junu.adaptadores.ListaAlergenosAdapter;
import junu.adaptadores.ListaIngredientesAdapter;
import junu.adaptadores.ListaPalmaAdapter;
import junu.adaptadores.ListaTrazas;
import junu.adaptadores.MenuInferior;
import junu.barcodeScanner.R;
import junu.barcodeScanner.listviewpie;
import junu.utilidades.Util;

import obleria.resultado.Producto1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @Test
    public void plainScreensOpen() {
        Class<?>[] pantallas = {ResultadoCard.class, footer.class, nativeAdActivity.class, publicidad.class,
                listviewpie.class, MenuInferior.class};
        for (Class<?> pantalla : pantallas) {
            // Each screen is built with a default launch Intent; the check passes if setup leaves
            // it not finishing.
            Activity abierta = Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup().get();
            assertFalse(pantalla.getSimpleName(), abierta.isFinishing());
        }
        ViewGroup contenido = Robolectric.buildActivity(footer.class).setup().get().findViewById(android.R.id.content);
        // footer's content frame must hold exactly one top-level view.
        assertEquals(1, contenido.getChildCount());
    }

    private static TextView fila(ArrayAdapter<String> adaptador, int posicion) {
        // Builds a row with no convertView and no parent; every adapter tested here is expected to
        // put its text in R.id.Aditivios.
        return adaptador.getView(posicion, null, null).findViewById(R.id.Aditivios);
    }

    @Test
    public void rowAdaptersDrawTheirTextAndColour() {
        Activity pantalla = Robolectric.buildActivity(ResultadoCard.class).setup().get();

        // Entries have the form name:category. The expected text shows '-' and '_' in the name
        // turned into spaces, and each of "vegano", "Dudoso" and "no vegano" gets its own colour.
        ListaIngredientesAdapter ingredientes = new ListaIngredientesAdapter(pantalla,
                Arrays.asList("aceite-de_oliva:vegano", "aroma:Dudoso", "leche:no vegano"), null);
        assertEquals("aceite de oliva", fila(ingredientes, 0).getText().toString());
        assertEquals(Color.parseColor("#366D1D"), fila(ingredientes, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#D28116"), fila(ingredientes, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#8A0808"), fila(ingredientes, 2).getCurrentTextColor());

        // Each palm row shows its own entry.
        ListaPalmaAdapter palma = new ListaPalmaAdapter(pantalla, Arrays.asList("palma:Dudoso", "coco:Vegano"), null);
        // A palm row is expected to read as the upper-cased name, a space, then the category; a
        // "Vegano" entry gets the same green as a vegan ingredient.
        assertEquals("PALMA Dudoso", fila(palma, 0).getText().toString());
        assertEquals("COCO Vegano", fila(palma, 1).getText().toString());
        assertEquals(Color.parseColor("#366D1D"), fila(palma, 1).getCurrentTextColor());

        ListaAlergenosAdapter alergenos = new ListaAlergenosAdapter(pantalla, Arrays.asList("Lechede", "de"), null);
        // "Lechede" is expected to lose its trailing "de", while a lone "de" stays as it is, so a
        // row never ends up empty.
        assertEquals("Leche", fila(alergenos, 0).getText().toString());
        assertEquals("de", fila(alergenos, 1).getText().toString());

        assertEquals("frutos secos", fila(new ListaTrazas(pantalla, Arrays.asList("frutos secos"), null), 0).getText().toString());
    }

    @Test
    public void bannersLoadOnlyWhenAdsAreShown() {
        // The same checks run once with ads on and once with ads off.
        for (boolean mostrar : new boolean[]{true, false}) {
            Util.mostrarPublicidad = mostrar;
            try {
                AdView aditivos = Robolectric.buildActivity(BuscadorAditivos.class).setup().get()
                        .findViewById(R.id.av_bottom2_banner_aditivos);
                AdView productos = Robolectric.buildActivity(BuscadorProductos.class).setup().get()
                        .findViewById(R.id.av_bottom_banner_buscador_productos);
                // resultado gets an empty Producto1 as its "parametro" extra so that it has a
                // product to display.
                AdView ficha = Robolectric.buildActivity(resultado.class,
                        new Intent().putExtra("parametro", new Producto1())).setup().get()
                        .findViewById(R.id.av_bottom_banner_resultado2);
                assertEquals(mostrar, aditivos.isLoading());
                assertEquals(mostrar, productos.isLoading());
                assertEquals(mostrar, ficha.isLoading());
            } finally {
                // Util.mostrarPublicidad is static and shared by every test in the JVM, so it is
                // reset to true even when an assertion fails.
                Util.mostrarPublicidad = true;
            }
        }
    }
}
