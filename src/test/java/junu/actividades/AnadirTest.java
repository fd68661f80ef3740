/*
 * Drives the add-product screen under Robolectric, with a content provider and a camera set up by
 * hand. The camera and crop steps are played from the test itself. One test checks the title and
 * name of an edit. One checks the order of the save checks, each reported with a toast. The last
 * one follows a code that is not found from the scan through the photos and the ingredient
 * recognition. It goes on through the send and ends at the result sheet, where the product is
 * shown with its non-vegan ingredient.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import backend.Backend;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Locale;

import javax.imageio.ImageIO;

import junu.barcodeScanner.R;
import junu.barcodeScanner.addActivityloading;

import obleria.resultado.AddProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagenesDelDispositivo.class)
public class AnadirTest {

    /**
     * The default locale is captured when the test instance is created and put back after each
     * test, because the last test switches it to Spanish.
     */
    private final Locale idioma = Locale.getDefault();

    @Before
    public void arrancar() throws Exception {
        Backend.start();
        // The host's part: the manifest's FileProvider, and a camera app for ACTION_IMAGE_CAPTURE.
        ProviderInfo proveedor = new ProviderInfo();
        proveedor.authority = "junu.barcodeScanner";
        proveedor.grantUriPermissions = true;
        // The provider is registered under this authority with URI grants allowed, so that
        // fotografiar can open the URI handed to the camera through the content resolver and write
        // the picture into it.
        Robolectric.buildContentProvider(FileProvider.class).create(proveedor);
        ResolveInfo camara = new ResolveInfo();
        camara.activityInfo = new ActivityInfo();
        camara.activityInfo.packageName = "camara";
        camara.activityInfo.name = "Camara";
        // Without a resolving activity for ACTION_IMAGE_CAPTURE, Robolectric's package manager has
        // no camera for the screen to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camara);
    }

    @After
    public void restaurar() {
        Locale.setDefault(idioma);
    }

    /** Plays the camera, writing a picture of the text into EXTRA_OUTPUT, then runs the crop screen. */
    private static void fotografiar(addProducto pantalla, int boton, String texto) throws Exception {
        pantalla.findViewById(boton).performClick();
        Intent camara = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        // A wide white picture with 40 px black text, so the recognition step has legible text to
        // read.
        BufferedImage foto = new BufferedImage(1400, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = foto.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, foto.getWidth(), foto.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans", Font.PLAIN, 40));
        g.drawString(texto, 30, 95);
        g.dispose();
        // The JPEG goes into the URI the screen put in EXTRA_OUTPUT, as a camera app would. That
        // is why the OK result below carries no data intent.
        try (OutputStream out = pantalla.getContentResolver().openOutputStream(
                (Uri) camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(foto, "jpg", out);
        }
        shadowOf(pantalla).receiveResult(camara, Activity.RESULT_OK, null);
        // After the photo, the screen starts the crop screen for a result. That screen is run
        // until it finishes, and its result is handed back.
        Intent recorte = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        Anfitrion.devolver(pantalla, recorte, Anfitrion.correr(CropImageActivity.class, recorte));
    }

    @Test
    public void editingANamedProductIsTitledAsAnEdit() {
        // With both a code and a name in the intent, the screen opens as an edit, with the name
        // already filled in.
        addProducto pantalla = Robolectric.buildActivity(addProducto.class, new Intent()
                .putExtra("barCode", "8400000000011").putExtra("nombre", "Bebida de avena")).setup().get();
        assertEquals("Modificar producto", ((TextView) pantalla.findViewById(R.id.ProductoNoEncontrado)).getText().toString());
        assertEquals("Bebida de avena", ((EditText) pantalla.findViewById(R.id.nombreProducto)).getText().toString());
    }

    @Test
    public void saveChecksNameThenCountryThenIngredientsPhoto() {
        addProducto pantalla = Robolectric.buildActivity(addProducto.class,
                new Intent().putExtra("barCode", "7100000000017")).setup().get();
        Spinner paises = pantalla.findViewById(R.id.spinner);
        // Each failing save shows a toast, and they come in this order: name, then country, then
        // ingredients photo.
        assertEquals(0, paises.getSelectedItemPosition());
        assertEquals("Andorra", paises.getItemAtPosition(7));

        pantalla.findViewById(R.id.imageButtonSave).performClick();
        assertEquals("Escribe el nombre del producto", ShadowToast.getTextOfLatestToast());
        ((EditText) pantalla.findViewById(R.id.nombreProducto)).setText("Crema");
        pantalla.findViewById(R.id.imageButtonSave).performClick();
        assertEquals("Elige un país", ShadowToast.getTextOfLatestToast());
        // Position 5 is still refused with the same message, and the toast count of 3 shows that
        // this click produced a toast of its own. Position 2 gets past the country check.
        paises.setSelection(5);
        pantalla.findViewById(R.id.imageButtonSave).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Elige un país", ShadowToast.getTextOfLatestToast());
        paises.setSelection(2);
        pantalla.findViewById(R.id.imageButtonSave).performClick();
        assertEquals("Haz una foto de los ingredientes", ShadowToast.getTextOfLatestToast());
        // No failing check starts the send screen.
        assertNull(shadowOf(pantalla).getNextStartedActivityForResult());
    }

    @Test
    public void productAddedFromPhotosIsRecognisedClassifiedAndShown() throws Exception {
        // The Spanish locale makes the list preselect España. The value sent is then "Spain".
        Locale.setDefault(new Locale("es", "ES"));
        PortadaActivity portada = Anfitrion.escanear(Activity.RESULT_OK, "7100000000024");
        // The code is not found, so the main screen opens addProducto. buscar returns that intent,
        // which is later used to hand the add screen's result back.
        Intent anadir = Anfitrion.buscar(portada);
        addProducto pantalla = Robolectric.buildActivity(addProducto.class, anadir).setup().get();
        assertEquals("España", ((Spinner) pantalla.findViewById(R.id.spinner)).getSelectedItem());
        ((EditText) pantalla.findViewById(R.id.nombreProducto)).setText("Galletas de avena");

        // A cancelled ingredients photo is no photo, so save asks for one.
        pantalla.findViewById(R.id.imageButtonaddIng).performClick();
        // A cancelled capture is answered with RESULT_CANCELED and no data, and it leaves no
        // ingredients photo.
        shadowOf(pantalla).receiveResult(shadowOf(pantalla).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        pantalla.findViewById(R.id.imageButtonSave).performClick();
        assertEquals("Haz una foto de los ingredientes", ShadowToast.getTextOfLatestToast());

        fotografiar(pantalla, R.id.imageButtonadd, "Galletas");
        fotografiar(pantalla, R.id.imageButtonaddIng, "Ingredientes: harina de avena, azucar, leche, sal");
        // Recognition runs off the main thread and fills pantalla.ingredientes when done, so the
        // test polls for up to 60 s.
        long limite = System.currentTimeMillis() + 60000;
        while (pantalla.ingredientes == null && System.currentTimeMillis() < limite) {
            Thread.sleep(50);
        }
        // The recognised text is the failure message, so a misread shows what was read.
        assertTrue(pantalla.ingredientes, pantalla.ingredientes.toLowerCase(Locale.ROOT).contains("leche"));

        pantalla.findViewById(R.id.imageButtonSave).performClick();
        Intent envio = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        AddProduct producto = (AddProduct) envio.getSerializableExtra("addProduct");
        assertEquals("Spain", producto.getPais());
        assertNotNull(producto.getImagen());
        // The send screen runs until it finishes, and its result is handed back to the add screen,
        // which then finishes itself.
        Anfitrion.devolver(pantalla, envio, Anfitrion.correr(addActivityloading.class, envio));
        assertTrue(pantalla.isFinishing());
        // The add screen's result goes to the main screen under the request that opened it. The
        // main screen then opens resultado with the product.
        Anfitrion.devolver(portada, anadir, pantalla);

        resultado ficha = Robolectric.buildActivity(resultado.class, shadowOf(portada).getNextStartedActivity()).setup().get();
        // The sheet shows the name in upper case and the non-vegan icon, and lists "leche" as the
        // non-vegan ingredient.
        assertEquals("GALLETAS DE AVENA", ((TextView) ficha.findViewById(R.id.Resultado)).getText().toString());
        assertEquals(R.drawable.ic_novegano, Anfitrion.imagen(ficha.findViewById(R.id.veganOno)));
        assertEquals("leche", ((TextView) ficha.findViewById(R.id.lbllistaingredientesNoveganos)).getText().toString());
    }
}
