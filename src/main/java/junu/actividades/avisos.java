/*
 * Activity that fetches a notice from the SOAP service on a worker thread, parses its JSON into an
 * Aviso, and decides on the UI thread whether to show it. The notice image and button image are
 * chosen by the device language. The button and the no-notice case both close the screen through
 * onBackPressed.
 */
package junu.actividades;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.Locale;

import junu.barcodeScanner.R;
import junu.utilidades.Util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import obleria.resultado.Aviso;

/**
 * Shows a server notice image only while the current date is within its range; otherwise the
 * screen closes as soon as the answer arrives.
 */
public class avisos extends Util {
    ImageButton imageButtonContinuar;
    ImageView imagenAviso;
    /**
     * Set only by consultaWS. It stays null when the fetch or the parse fails.
     */
    private Aviso r;
    final String NAMESPACE = "http://ws.jaxwsExample/";
    final String URL = Util.getUrlBase();
    final String METHOD_NAME = "getAvisos";
    final String SOAP_ACTION = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avisos);

        imagenAviso = findViewById(R.id.imageViewAvisos);

        // Permits network and disk access on the main thread; the notice itself is fetched on the
        // worker thread below. StrictMode exists only above SDK 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The notice and its button image are fetched off the UI thread, which then shows the
        // notice or closes the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                consultaWS();
                // True only when a notice arrived and mostrar accepts its date range; mostrar
                // needs r to be non-null.
                final boolean enVigor = r != null && mostrar();
                final String language = Locale.getDefault().getLanguage();
                // The maps are keyed by the language code, for example "es". The button bitmap is
                // loaded here on the worker thread rather than in the UI runnable.
                final Bitmap boton = enVigor ? getBitmapByUrl(r.getIdioma_boton_foto().get(language)) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (enVigor) {
                            System.out.println(language);
                            String url = r.getIdioma_foto().get(language);

                            Picasso.get().load(url).into(imagenAviso);
                            imageButtonContinuar = findViewById(R.id.imageButtonContinuar);
                            imageButtonContinuar.setImageBitmap(boton);

                            imageButtonContinuar.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                   onBackPressed();
                                }
                            });
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Clears r, sends a parameterless SOAP 1.1 getAvisos call, and parses the returned primitive's
     * text as JSON into an Aviso. It returns 100 on success and on failure alike, so callers must
     * check r instead.
     */
    private int consultaWS() {
        r = null;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        int responseCode = 100;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        try {
            Gson g = new Gson();
            androidHttpTransport.call(SOAP_ACTION, envelope);
            final SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
            String rJson = resultado.toString();
            r = g.fromJson(rJson, Aviso.class);
            return responseCode;

        } catch (final Exception e) {
            e.printStackTrace();

            return responseCode;
        }
    }


    /**
     * Starts the fetch on one thread. A second thread waits for r to become non-null, then sets
     * the language-specific image on the UI thread.
     */
    private void buscar() {
        r = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    consultaWS();
                }catch (Exception e){

                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(r == null){

                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String language = Locale.getDefault().getLanguage();
                        System.out.println(language);
                        String url = r.getIdioma_foto().get(language);
                        imagenAviso.setImageBitmap(getBitmapByUrl(url));

                    }
                });
            }
        }).start();
    }

    /**
     * The bounds are read as epoch milliseconds through Date(long). Both must be present, and both
     * are exclusive: a current time equal to either bound hides the notice.
     */
    private Boolean mostrar() {
        Date fechaActual = new Date();
        return r.getDesde() != null && r.getHasta() != null && fechaActual.after(new Date(r.getDesde())) && fechaActual.before(new Date(r.getHasta()));
    }
}
