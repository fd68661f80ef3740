/*
 * Looks up a product by the barcode in the "cod" extra through the SOAP method getPrYTraducir
 * while a loading animation plays, and returns the Producto1 reply in the "result" extra.
 * cargarResultado starts the lookup thread and returns it, and a watcher thread polls the shared
 * volatile field p together with that thread's liveness. The activity finishes with code 2 when
 * the reply's status_verbose is exactly "product found", and with code 1 otherwise, including a
 * null product after a failed call or lost network.
 */
package junu.barcodeScanner;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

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
import obleria.resultado.Producto1;

public class LoadingActivity extends Util {

	AnimationDrawable animacionCarga;

	final String NAMESPACE = "http://ws.jaxwsExample/";
	final String URL = Util.getUrlBase();
	final String METHOD_NAME = "getPrYTraducir";
	final String SOAP_ACTION = "";
	/**
	 * Written by the lookup thread and polled by the watcher thread, so it is volatile.
	 */
	private volatile Producto1 p=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

		Intent intent = getIntent();
		String cod = (String) intent.getExtras().getSerializable("cod");
		// The thread is kept so the watcher can tell a finished lookup that produced nothing from
		// one still waiting for its reply.
		final Thread consulta = cargarResultado(true,cod);
		if (Build.VERSION.SDK_INT >= 21) {
			ImageView img = findViewById(R.id.imageView);
            img.setBackgroundResource(R.drawable.animation);
            animacionCarga = (AnimationDrawable) img.getBackground();
            animacionCarga.start();
        }

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				// Waits until consultaWS stores a product; losing the network first, or a lookup
				// that ends without one, ends with code 1 and a null result.
				while(p==null){
					if((!consulta.isAlive() && p==null) || !isNetworkConnected(getApplicationContext())){
						Intent intent=new Intent();
						intent.putExtra("result", p);
						setResult(1,intent);
						finish();
						return;
					}
				}
				// Exact, case-sensitive match; any other status, for example "product not found",
				// leads to code 1.
				if("product found".equals(p.getStatus_verbose())){
					// The success result is set and the activity finished on the UI thread; the
					// failure paths do so from the watcher thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent=new Intent();
							intent.putExtra("result", p);
							setResult(2,intent);
							finish();
						}
					});

				}else{
					Intent intent=new Intent();
					intent.putExtra("result", p);
					setResult(1,intent);
					finish();
				}

			}
		});

		t.start();

	}
	
	/**
	 * Runs the lookup off the main thread and returns its thread; exceptions are only logged,
	 * leaving p null.
	 */
	private Thread cargarResultado(final Boolean cargando, final String cod) {
		
		Thread t = new Thread(new Runnable() { 
            @Override
            public void run() {
				try {
					consultaWS(cod);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
        });

        t.start();
        return t;
		
	}
	
	/**
	 * Builds the same kind of barcode and language filter as the search screen and stores the
	 * Gson-parsed reply in p.
	 */
	private int consultaWS(String codigoProducto) {
		String idioma = Locale.getDefault().getLanguage();
		FiltroBuscarYTraducir f = new FiltroBuscarYTraducir();
		f.setBarcode(codigoProducto);
		f.setIdioma(idioma);
		ObjectMapper mapperObj = new ObjectMapper();
		String datosApi = "";
	    try {
			// A serialization failure leaves datosApi empty, and the request is still sent.
			datosApi = mapperObj.writeValueAsString(f);
		} catch (JsonProcessingException e) {
			
		}
	    
	    // Create SOAP request
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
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
	        // p is set only on success; any transport, cast or parse exception is printed and p
	        // stays null.
	        p = gson.fromJson(response.toString(), Producto1.class);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
		// The fixed return value is never read.
		return 100;
	}
}
