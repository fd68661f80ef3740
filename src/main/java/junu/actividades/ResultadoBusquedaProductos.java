/*
 * Shows, in portrait, a list of products passed in through the intent extra "parametro" as a
 * serialized ResultadoBusquedaDevolver, and opens the resultado screen for a tapped row. The
 * products are copied into listaCargada, which is bound to the list view through
 * ListaProductosAdapter. consultaWS sends a search filter as JSON in a SOAP 1.1 request to the
 * base URL from Util and parses the JSON reply with Gson into respuesta.
 */
package junu.actividades;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import junu.adaptadores.ListaProductosAdapter;
import junu.barcodeScanner.R;
import junu.utilidades.EndlessScrollListener;
import junu.utilidades.Util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import obleria.resultado.FiltroBuscarYTraducir;
import obleria.resultado.Producto1;
import obleria.resultado.ResultadoBusquedaDevolver;

public class ResultadoBusquedaProductos extends AppCompatActivity {

    private ListView listaProductos;
    ResultadoBusquedaDevolver resultadoBusqueda;
    private ResultadoBusquedaDevolver respuesta;
    final String NAMESPACE = "http://ws.jaxwsExample/";
    /**
     * Resolved once per activity instance, when the fields are initialized.
     */
    final String URL = Util.getUrlBase();
    final String METHOD_NAME = "buscarPyTraducir";
    final String METHOD_NAME_veganeamos = "buscarSoloVeganeamos";
    final String SOAP_ACTION = "";
    private int pageCount = 0;

    List<List<Producto1>> lista = new ArrayList<List<Producto1>>();
    /**
     * Rows the adapter displays; the adapter is given this same list object.
     */
    List<Producto1> listaCargada = new ArrayList<>();
    List<Producto1> listaAdd = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks portrait before the layout is inflated.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The native ad loader is built but never asked to load an ad.
        AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        setContentView(R.layout.activity_resultado_busqueda_productos);
        listaProductos = findViewById(R.id.listaProductosResultado);
        EndlessScrollListener ens = new EndlessScrollListener();


        // onCreate runs on the main thread, so this runnable runs at once, before the click
        // listener below is attached.
        runOnUiThread(new Runnable() {
            public void run() {
                    // Requires the starting intent to carry extras. A missing result or a null
                    // product list leaves the list view without an adapter.
                    resultadoBusqueda = (ResultadoBusquedaDevolver) getIntent().getExtras().getSerializable("parametro");
                    lista = new ArrayList<List<Producto1>>();

                    if (resultadoBusqueda != null) {
                        if (resultadoBusqueda.getProducts() != null) {
                            // addAll appends, so listaCargada keeps any rows it already held.
                            listaCargada.addAll(resultadoBusqueda.getProducts());
                            ListaProductosAdapter list = new ListaProductosAdapter(ResultadoBusquedaProductos.this, listaCargada, null);
                            listaProductos.setAdapter(list);
                        }
                    }
                }

        });


        listaProductos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // The cast requires every adapter item to be a Producto1.
                Producto1 productoPosicion = (Producto1) listaProductos.getItemAtPosition(position);
                // Thumbnail the size of the tapped row, for example 1080 by 200 pixels for a row
                // that size; the animation scales it up from the row's top-left corner, offset (0,
                // 0).
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

                Intent intent = new Intent(ResultadoBusquedaProductos.this, resultado.class);
                intent.putExtra("parametro",productoPosicion);
                Bundle options = ActivityOptions.makeThumbnailScaleUpAnimation(v, bitmap, 0, 0)
                        .toBundle();

                startActivity(intent, options);

            }
        });
    }


    /**
     * Asks the server for one page of products matching a barcode, in the device language, and
     * returns the products list of the parsed reply.
     */
    private List<Producto1> consultaWS(String barcode, String pagina) {
        // Language code of the default locale, for example "es".
        String idioma = Locale.getDefault().getLanguage();

        FiltroBuscarYTraducir objetoEnviado = new FiltroBuscarYTraducir();
        objetoEnviado.setBarcode(barcode);
        objetoEnviado.setIdioma(idioma);
        objetoEnviado.setPagina(pagina);

        ObjectMapper om = new ObjectMapper();

        // If serialization throws, json stays empty and the request is still sent with that empty
        // argument.
        String json = "";
        try {
            json = om.writeValueAsString(objetoEnviado);
        } catch (JsonProcessingException e1) {
        }
        // Cleared so a failed call cannot return the result of an earlier one.
        respuesta = null;

        SoapObject request;
        // An empty barcode selects buscarSoloVeganeamos; a null barcode is not equal to "" and
        // selects buscarPyTraducir.
        if ("".equals(barcode))
            request = new SoapObject(NAMESPACE, METHOD_NAME_veganeamos);
        else
            request = new SoapObject(NAMESPACE, METHOD_NAME);
        // The server reads the whole filter from the single string argument arg0.
        request.addProperty("arg0", json);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        SoapPrimitive resultado = null;
        try {
            Gson gson = new Gson();

            // Blocks until the reply arrives; Android rejects network calls on the main thread, so
            // callers must run this on a background thread.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // The reply must be a primitive whose text is JSON; any other type makes the cast
            // throw, which the catch below takes.
            resultado = (SoapPrimitive) envelope.getResponse();
            respuesta = gson.fromJson(resultado.toString(),
                    ResultadoBusquedaDevolver.class);

        } catch (Exception e) {
            // Network, cast and parsing failures all end here, only printed, leaving respuesta
            // null.
            e.printStackTrace();
        }

        return respuesta.getProducts();

    }




}
