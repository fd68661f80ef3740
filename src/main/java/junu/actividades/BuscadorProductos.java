/*
 * Runs the product search screen. The typed word, or an empty word from the second button, goes to
 * BuscandoActivity under request code 1, and a non-empty ResultadoBusquedaDevolver that comes back
 * is passed on to ResultadoBusquedaProductos. Both search paths share one counter that paces an
 * interstitial ad, and a new interstitial is requested each time one closes. A search can start
 * from the keyboard's search action or from the manual button, and a bottom banner loads when
 * Util.mostrarPublicidad is set.
 */
package junu.actividades;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import junu.barcodeScanner.BuscandoActivity;
import junu.barcodeScanner.R;
import junu.utilidades.Util;

import obleria.resultado.Producto1;
import obleria.resultado.ResultadoBusquedaDevolver;

public class BuscadorProductos extends AppCompatActivity {
	private EditText codigoTxt;
	private ImageButton buscarManual;
	private ImageButton buscarVeganeamos;
	private ProgressBar mProgress;
	private ResultadoBusquedaDevolver r;
	private int mProgressStatus = 0;
	private Handler mHandler = new Handler();
	private Producto1 p = null;
	private GridView listaProductos;
	final String NAMESPACE = "http://ws.jaxwsExample/";
	final String URL = Util.getUrlBase();
	final String METHOD_NAME = "buscarP";
	final String METHOD_NAME_LOAD_PRODUCTO = "getPr";
	final String SOAP_ACTION = "";
	private Integer contadorBusquedas = 0;
	private Boolean publiCerrada = true;
	private AdView mBottomBanner;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_buscador_productos);

		mBottomBanner = findViewById(R.id.av_bottom_banner_buscador_productos);
		// Installs a thread policy that permits everything, which turns off StrictMode's checks,
		// such as the one for network access, on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		codigoTxt = findViewById(R.id.editText);
		buscarManual = findViewById(R.id.buscarProductosManual);
		buscarVeganeamos = findViewById(R.id.buscarProductosVeganeamos);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// An interstitial shows once per load, so each close requests a new one. publiCerrada goes
		// back to true to mark that no ad is on screen.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				publiCerrada = true;
				requestNewInterstitial();
			}
		});

		codigoTxt
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action starts a search, and returning true consumes it.
						// Any other action returns false and gets the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							buscar();
							return true;
						}
						return false;
					}
				});
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (Util.mostrarPublicidad) {
					setUpBanner();
					requestNewInterstitial();
				}
			}
		});
		buscarManual.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				buscar();
			}
		});
		
		buscarVeganeamos.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				buscarVeganeamos();
			}
		});
	}

	private void buscar() {
		// One counter is shared by both search buttons. The interstitial shows once the count
		// reaches 3 and an ad is loaded, and only then is the count reset to 0.
		contadorBusquedas++;
		String palabra = codigoTxt.getText().toString();
		Intent i = new Intent(BuscadorProductos.this, BuscandoActivity.class);
		i.putExtra("palabra", palabra);
		// For example, if the ad is still loading at the third search, the counter moves on to 4,
		// 5 and so on. The ad then shows at the first later search that finds it loaded.
		if (Util.mostrarPublicidad
				&& mInterstitialAd.isLoaded()
				&& contadorBusquedas >= 3) {
			contadorBusquedas = 0;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					publiCerrada = false;
					mInterstitialAd.show();
				}
			});

		}
		// The search starts whether or not an ad shows, and its answer arrives in
		// onActivityResult.
		startActivityForResult(i, 1);
	}
	
	private void buscarVeganeamos() {
		contadorBusquedas++;
		Intent i = new Intent(BuscadorProductos.this, BuscandoActivity.class);
		// Passes an empty word instead of the field's text. Everything else matches buscar,
		// including the shared counter that paces the ad.
		i.putExtra("palabra", "");
		if (Util.mostrarPublicidad
				&& mInterstitialAd.isLoaded()
				&& contadorBusquedas >= 3) {
			contadorBusquedas = 0;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					publiCerrada = false;
					mInterstitialAd.show();
				}
			});

		}
		startActivityForResult(i, 1);
	}
	/**
	 * Also called from onAdClosed, so this flag check stops new ad loads once ads are switched
	 * off.
	 */
	private void requestNewInterstitial() {
		if (Util.mostrarPublicidad) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, which is the code both search methods use.
		if (requestCode == 1) {
			if (data != null) {

				Bundle extras = data.getExtras();
				ResultadoBusquedaDevolver result = (ResultadoBusquedaDevolver) extras
						.getSerializable("result");
				// A missing or empty result is shown either as "no results" or as a no-connection
				// dialog, depending on what Util.isNetworkConnected reports right now.
				if (result == null || result.getProducts().isEmpty()) {
					if (Util.isNetworkConnected(BuscadorProductos.this)) {
						Toast.makeText(this, "no hay resultados",
								Toast.LENGTH_LONG).show();
					} else {
						Util.showAlertDialog(
								this,
								"Conexion a Internet",
								"Tu Dispositivo no tiene Conexion a Internet.",
								false);
					}

				} else {
					// On success the field is cleared and the keyboard hidden before the results
					// screen opens, so coming back here shows an empty search box.
					codigoTxt.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(codigoTxt.getWindowToken(), 0);

					Intent i = new Intent(BuscadorProductos.this,
							ResultadoBusquedaProductos.class);
					i.putExtra("parametro", result);

					startActivity(i);
				}
			} else {
				// A null intent, which Android delivers when the child activity finishes without
				// setting one, is also reported as no results.
				Toast.makeText(this, "no hay resultados", Toast.LENGTH_LONG)
						.show();
			}
		}
	}


	/**
	 * Sends one fresh ad request to the bottom banner, but only while ads are enabled.
	 */
	private void setUpBanner() {
		if (Util.mostrarPublicidad) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mBottomBanner.loadAd(adRequest);
		}
	}
}
