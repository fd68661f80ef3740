/*
 * Checks the product screen resultado against answers from the local server of Backend. abrir runs
 * LoadingActivity for a code, then opens resultado with the object that activity left in its
 * result. The tests cover the icon and description for each vegan category and nutrition grade,
 * the kilojoule conversion, the palm-oil marker and the additive rows, and the height of the
 * additives list. They also cover the not-found case and the buttons that start other intents,
 * including a photo that is held back on the server side while the screen opens.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import backend.Backend;

import java.util.concurrent.CountDownLatch;

import junu.barcodeScanner.LoadingActivity;
import junu.barcodeScanner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultadoTest {

    /**
     * Kept so that the photo test can pass this server to Anfitrion.retener.
     */
    private Backend backend;

    @Before
    public void arrancar() throws Exception {
        backend = Backend.start();
    }

    /** Looks the code up as the scan does and opens the product screen with the answer. */
    private static resultado abrir(String codigo) throws Exception {
        // The code goes in the "cod" extra. The product is read back from the "result" extra of
        // LoadingActivity's result Intent and handed to resultado as "parametro", which is the
        // same route a scan takes.
        LoadingActivity carga = Anfitrion.correr(LoadingActivity.class, new Intent().putExtra("cod", codigo));
        resultado ficha = Robolectric.buildActivity(resultado.class, new Intent().putExtra("parametro",
                shadowOf(carga).getResultIntent().getSerializableExtra("result"))).setup().get();
        // Runs the tasks queued on the main looper during setup, so that posted view updates are
        // done before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return ficha;
    }

    private static String texto(resultado ficha, int id) {
        return ((TextView) ficha.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCategoryAndGradeGetsItsIconAndDescription() throws Exception {
        // Each row holds a code, the expected vegan icon, its content description and the expected
        // grade icon. "Dudoso" and "Inclasificable" share one icon and differ only in their
        // description.
        Object[][] casos = {
                {"8400000000011", R.drawable.ic_etiquetadovegano, "Vegano", R.drawable.ic_nutrib},
                {"8400000000035", R.drawable.ic_posiblemente_vegano, "Posible vegano", R.drawable.ic_nutrid},
                {"8400000000042", R.drawable.ic_novegano, "No vegano", R.drawable.ic_nutria},
                {"8400000000059", R.drawable.ic_dudoso, "Dudoso", R.drawable.ic_nutric},
                {"8400000000066", R.drawable.ic_dudoso, "Inclasificable", R.drawable.ic_nutrie}};
        for (Object[] caso : casos) {
            // Each case opens a new screen rather than reusing the previous one.
            resultado ficha = abrir((String) caso[0]);
            assertEquals(caso[1], Anfitrion.imagen(ficha.findViewById(R.id.veganOno)));
            assertEquals(caso[2], ficha.findViewById(R.id.veganOno).getContentDescription());
            assertEquals(caso[3], Anfitrion.imagen(ficha.findViewById(R.id.score)));
        }
    }

    @Test
    public void kilojoulesPalmOilAndLowerCaseAdditivesAreShown() throws Exception {
        resultado ficha = abrir("8400000000035");
        // For this product the palm-oil marker must be shown, unlike the product in the scan test,
        // where it is GONE.
        assertEquals(View.VISIBLE, ficha.findViewById(R.id.palmaOno).getVisibility());
        // 1900 kJ are 453 kcal per 100 g, so 200 g give 906.
        assertTrue(texto(ficha, R.id.calorias).endsWith(" 906 calorías de 200 g"));

        ficha = abrir("8400000000028");
        ListView aditivos = ficha.findViewById(R.id.listaaditivos);
        // The first additive row is expected to show the code and the name together in one
        // TextView.
        assertEquals("E170 Carbonato cálcico",
                ((TextView) aditivos.getAdapter().getView(0, null, aditivos).findViewById(R.id.nombre)).getText().toString());
    }

    @Test
    public void additivesListTakesTheWholeHeightOfItsRows() throws Exception {
        ListView aditivos = abrir("8400000000059").findViewById(R.id.listaaditivos);
        // This product has exactly two additives, and the loop below measures both.
        assertEquals(2, aditivos.getAdapter().getCount());
        int filas = 0;
        for (int i = 0; i < 2; i++) {
            View fila = aditivos.getAdapter().getView(i, null, aditivos);
            // Each row gets WRAP_CONTENT params and is measured unbounded. The equality below then
            // holds only if resultado sets the list height to the sum of every row's measured
            // height, with nothing added for dividers or padding.
            fila.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            fila.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            filas += fila.getMeasuredHeight();
        }
        // A zero sum would make the height check pass trivially, so it is ruled out first.
        assertTrue(filas > 0);
        assertEquals(filas, aditivos.getLayoutParams().height);
    }

    @Test
    public void notFoundProductShowsSoAndItsEditOpensAddProduct() throws Exception {
        resultado ficha = abrir("0000000000024");
        // In the not-found case the title reads "No Encontrado:", and both icons are INVISIBLE, so
        // the layout keeps their space.
        assertEquals("No Encontrado:", texto(ficha, R.id.Resultado));
        assertEquals(View.INVISIBLE, ficha.findViewById(R.id.veganOno).getVisibility());
        assertEquals(View.INVISIBLE, ficha.findViewById(R.id.score).getVisibility());

        ficha.findViewById(R.id.editarInclasificable).performClick();
        Intent editar = shadowOf(ficha).getNextStartedActivity();
        assertEquals(addProducto.class.getName(), editar.getComponent().getClassName());
        // The edit button must pass the code to addProducto in the "barCode" extra.
        assertEquals("0000000000024", editar.getStringExtra("barCode"));
    }

    @Test
    public void linkShareReportAndPhotoStartTheirIntents() throws Exception {
        LoadingActivity carga = Anfitrion.correr(LoadingActivity.class, new Intent().putExtra("cod", "8400000000035"));
        // soltar is the test's signal to release the held photo. The latch returned by retener
        // must still read 1 after setup, which shows the screen came up without waiting for the
        // photo.
        CountDownLatch soltar = new CountDownLatch(1);
        CountDownLatch soltado = Anfitrion.retener(backend, soltar);
        resultado ficha = Robolectric.buildActivity(resultado.class, new Intent().putExtra("parametro",
                shadowOf(carga).getResultIntent().getSerializableExtra("result"))).setup().get();
        // The screen is up while the photo is still on its way.
        assertEquals(1, soltado.getCount());
        assertEquals("GALLETAS DE CEREALES", texto(ficha, R.id.Resultado));
        soltar.countDown();
        ImageView foto = ficha.findViewById(R.id.productImg);
        // Once the photo is released, the image view is expected to end up 120 pixels wide.
        Anfitrion.esperar(() -> Anfitrion.ancho(foto) == 120);

        ficha.findViewById(R.id.enlace).performClick();
        Intent enlace = shadowOf(ficha).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        // The link is expected to open the product's page, built from its code.
        assertEquals("https://world.openfoodfacts.org/product/8400000000035/", enlace.getDataString());

        ficha.findViewById(R.id.botoncompartir).performClick();
        // Share and report both go through a chooser, so the Intent to check is the EXTRA_INTENT
        // inside the one that was started.
        Intent compartir = shadowOf(ficha).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).endsWith("code=8400000000035"));

        ficha.findViewById(R.id.botonenviaerror).performClick();
        Intent correo = shadowOf(ficha).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 is the MIME type of an e-mail message. The body is expected to show the
        // name with only its first letter capitalised, "Galletas de cereales", while the title
        // showed "GALLETAS DE CEREALES".
        assertEquals("message/rfc822", correo.getType());
        assertEquals("El producto Galletas de cereales con código 8400000000035 está mal catalogado.",
                correo.getStringExtra(Intent.EXTRA_TEXT));

        foto.performClick();
        // Tapping the photo starts FullscreenImage, and building it from that Intent must show the
        // same 120-pixel-wide image.
        FullscreenImage pantalla = Robolectric.buildActivity(FullscreenImage.class,
                shadowOf(ficha).getNextStartedActivity()).setup().get();
        assertEquals(120, Anfitrion.ancho(pantalla.findViewById(R.id.imagenCompleta)));
    }
}
