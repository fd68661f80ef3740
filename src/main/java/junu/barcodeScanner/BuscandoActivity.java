/*
 * Shows a loading animation while a SOAP web service searches for the text passed in the "palabra"
 * extra, then finishes with result code 2 and the reply, possibly null, in the "result" extra.
 * onCreate reads the extra and calls buscar, which starts one thread running consultaWS and a
 * second thread that waits on the shared volatile field r. consultaWS sends a JSON filter holding
 * the text and the device language, and stores the Gson-parsed reply in r.
 */
package junu.barcodeScanner;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.util.Locale;

import junu.utilidades.Util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import obleria.resultado.FiltroBuscarYTraducir;
import obleria.resultado.ResultadoBusquedaDevolver;

public class BuscandoActivity extends AppCompatActivity {

	AnimationDrawable animacionCarga;
	final String NAMESPACE = "http://ws.jaxwsExample/";
	final String URL = Util.getUrlBase();
	final String METHOD_NAME = "buscarPyTraducir";
	final String METHOD_NAME_veganeamos = "buscarSoloVeganeamos";
	final String SOAP_ACTION = "";
	/**
	 * Written by the consultaWS thread and read by the waiting thread; volatile so the waiting
	 * loop sees the write.
	 */
	private volatile ResultadoBusquedaDevolver r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buscando);

        Intent intent = getIntent();
        // The starting intent must carry "palabra" as a String; an empty string selects a
        // different service method in consultaWS.
        String palabra = (String) intent.getExtras().getSerializable("palabra");
        buscar(palabra);

        // The animation only runs on API 21 and above; below that the image stays static while the
        // search runs.
        if (Build.VERSION.SDK_INT >= 21) {
            ImageView img = findViewById(R.id.imageView);
            img.setBackgroundResource(R.drawable.animation);
            animacionCarga = (AnimationDrawable) img.getBackground();
            animacionCarga.start();
        }
    }

	private void buscar(final String palabra) {
		// Cleared before either thread starts, so the waiting thread cannot return an earlier
		// reply.
		r = null;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					consultaWS(palabra);
				} catch (Exception e) {

				}
			}

		});

		t.start();

		Thread t2 = new Thread(new Runnable() {
			@Override
			public void run() {
				// Loops until consultaWS stores a result; if the network drops first, or the
				// call ends without one, finishes with code 2 and a null result.
				while (r==null && t.isAlive()){
					if(!Util.isNetworkConnected(getApplicationContext())){
						Intent intent=new Intent();
						intent.putExtra("result", r);
						setResult(2,intent);
						finish();
						return;
					}
				}
				// Reached when r is set or the request thread has ended; after a failed call r is
				// still null here.
				Intent intent=new Intent();
				intent.putExtra("result", r);
				setResult(2,intent);
				finish();
			}

		});

		t2.start();

	}

	private int consultaWS(String codigoPalabra) {
		// Two-letter language code such as "es", sent so the service can translate its answer.
		String idioma = Locale.getDefault().getLanguage();
		FiltroBuscarYTraducir f = new FiltroBuscarYTraducir();
		f.setBarcode(codigoPalabra);
		f.setIdioma(idioma);
		ObjectMapper mapperObj = new ObjectMapper();
		String datosApi = "";
	    try {
			// If serialization fails, datosApi stays empty and is still sent.
			datosApi = mapperObj.writeValueAsString(f);
		} catch (JsonProcessingException e) {
		}

		r=null;

		SoapObject request=null;
		// An empty code calls buscarSoloVeganeamos and any other text calls buscarPyTraducir; both
		// get the same JSON argument.
		if("".equals(codigoPalabra)){
			// Create SOAP request
			request = new SoapObject(NAMESPACE, METHOD_NAME_veganeamos);
		}else{
			// Create SOAP request
			request = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		request.addProperty("arg0", datosApi);

		// Create Envelope
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.setOutputSoapObject(request);
		// Create HttpTransport
		HttpTransportSE ht = new HttpTransportSE(URL);
		try {
			// open connection
			Gson gson = new Gson();
			ht.call(SOAP_ACTION, sse);
			SoapPrimitive response = (SoapPrimitive) sse.getResponse();
			// r is set only when the call and the parse both succeed; otherwise the exception is
			// printed and r stays null.
			r = gson.fromJson(response.toString(), ResultadoBusquedaDevolver.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The return value is fixed and the caller ignores it.
		return 100;
	}

}
