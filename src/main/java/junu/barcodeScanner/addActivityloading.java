/*
 * Sends the product data from the "addProduct" extra to the SOAP method addPrYproponerRespuesta
 * while a loading animation plays, and returns the Producto1 reply in the "result" extra.
 * cargarResultado starts that call and returns its thread; a watcher thread polls the volatile
 * field p and that thread's liveness. Once a reply arrives, the watcher also starts a separate,
 * unawaited call to addProductIng with the same data. It finishes with
 * addProducto.LOADING_RESULT_OK when status_verbose is exactly "product found", and with
 * addProducto.LOADING_RESULT otherwise, including when p is null.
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

import junu.actividades.addProducto;
import junu.utilidades.Util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import obleria.resultado.AddProduct;
import obleria.resultado.Producto1;

public class addActivityloading extends Util {

	AnimationDrawable animacionCarga;
	final String NAMESPACE = "http://ws.jaxwsExample/";
	final String URL = Util.getUrlBase();
	final String METHOD_NAME = "addPrYproponerRespuesta";
	final String SOAP_ACTION = "";
	/**
	 * Shared between the request thread, which writes it, and the watcher, which reads it.
	 */
	private volatile Producto1 p=null;
	final String METHOD_NAME_ING = "addProductIng";
	/**
	 * Read once in onCreate and reused later by the guardarIng thread, so both calls send the same
	 * product.
	 */
	AddProduct cod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		Intent intent = getIntent();
		cod = (AddProduct) intent.getExtras().getSerializable("addProduct");
		// Returning the thread lets the watcher see when the first call ends without a reply.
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

				// Waits for the first reply; losing the network first, or a call that ends
				// without one, ends with code 8 and a null result.
				while(p==null){
					if((!consulta.isAlive() && p==null) || !isNetworkConnected(getApplicationContext())){
						Intent intent=new Intent();
						intent.putExtra("result", p);
						setResult(addProducto.LOADING_RESULT,intent); // internet
						finish();
						return;
					}
				}

				// Started only after p is non-null, so when the first call fails addProductIng is
				// never called; its outcome does not affect the result code, and finish may run
				// before it completes.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						guardarIng(cod);
					}

				});

				t.start();

				// Exact string match; any other status, or a differently cased one, gives
				// LOADING_RESULT.
				if("product found".equals(p.getStatus_verbose())){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent=new Intent();
							intent.putExtra("result", p);
							setResult(addProducto.LOADING_RESULT_OK,intent);//bien
							finish();
						}
					});

				}else{
					Intent intent=new Intent();
					intent.putExtra("result", p);
					setResult(addProducto.LOADING_RESULT,intent); //mal
					finish();
				}

			}
		});

		t.start();

	}

	private Thread cargarResultado(final Boolean cargando, final AddProduct cod) {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Exceptions escaping consultaWS are printed here, and p stays null.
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
	 * Unlike the lookup screens, it sends the whole AddProduct serialized as JSON, with no
	 * language added.
	 */
	private void consultaWS(AddProduct addp) {
		ObjectMapper mapperObj = new ObjectMapper();
		String datosApi = "";
		try {
			// A serialization failure leaves datosApi empty, and the request is still sent.
			datosApi = mapperObj.writeValueAsString(addp);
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
			// p is assigned only when the call, the cast to SoapPrimitive and the Gson parse all
			// succeed.
			p = gson.fromJson(response.toString(), Producto1.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts the same serialized product to addProductIng; nothing from this call reaches the
	 * activity's result, and failures are only printed.
	 */
	private void guardarIng(AddProduct addp) {
		ObjectMapper mapperObj = new ObjectMapper();
		String datosApi = "";
		try {
			datosApi = mapperObj.writeValueAsString(addp);
		} catch (JsonProcessingException e) {

		}

		// Create SOAP request
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ING);
		request.addProperty("arg0", datosApi);
		// Create Envelope
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		sse.setOutputSoapObject(request);
		// Create HttpTransport
		HttpTransportSE ht = new HttpTransportSE(URL);
		// Stays an empty Producto1 when the call fails; it is local and never read after the try
		// block.
		Producto1 producto = new Producto1();
		try {
			// open connection
			Gson gson = new Gson();
			ht.call(SOAP_ACTION, sse);
			SoapPrimitive response = (SoapPrimitive) sse.getResponse();
			// Kept apart from p, which holds the first reply that is checked and returned.
			producto = gson.fromJson(response.toString(), Producto1.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
