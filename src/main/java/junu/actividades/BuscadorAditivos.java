/*
 * Shows a searchable list of food additives loaded from the numerose raw resource, and filters the
 * list as the user types. onCreate gets the map through cargarMapas and fills both the initial
 * adapter and the listview_array snapshot from its values. On every text change the TextWatcher
 * scans that snapshot, refills array_sort with the matches and gives the ListView a new adapter
 * over them. The two bottom banners load only when Util.mostrarPublicidad is set.
 */
package junu.actividades;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junu.adaptadores.ListaAditivosAdapterBuscador2;
import junu.barcodeScanner.R;
import junu.utilidades.Util;

import obleria.resultado.NumerosE;

public class BuscadorAditivos extends Util {
	private ListView lv;
	private EditText et;
	/**
	 * Holds every additive and is set once in onCreate. The filter always scans this full set
	 * rather than the subset on screen, so deleting characters widens the results again.
	 */
	private NumerosE[] listview_array = {};
	int textlength = 0;
	static HashMap<String, NumerosE> mapaE = new HashMap<String, NumerosE>();

	private Integer[] imgid = {

	};

	/**
	 * Reused on each keystroke: it is cleared, refilled with the matches and passed to the new
	 * adapter.
	 */
	private ArrayList<NumerosE> array_sort = new ArrayList<NumerosE>();
	private AdView mBottomBanner;
	private AdView mBottomBanner2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_buscador_aditivos);
		lv = findViewById(R.id.ListView01);
		et = findViewById(R.id.EditText01);
		mBottomBanner = findViewById(R.id.av_bottom_banner_aditivos);
		mBottomBanner2 = findViewById(R.id.av_bottom2_banner_aditivos);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUpBanner();
				setUpBanner2();
			}
		});
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false leaves the editor action to its default handling, so this
				// listener adds no behaviour of its own.
				return false;
			}

		});
		HashMap<String, NumerosE> mapa = cargarMapas();
		List<NumerosE> values = new ArrayList<NumerosE>(mapa.values());

		// this is data for ListView
		ListaAditivosAdapterBuscador2 adapter = new ListaAditivosAdapterBuscador2(
				this, values, imgid);
		lv.setAdapter(adapter);
		// Must come after values is built, because the filter reads only this array and never
		// reads the adapter.
		listview_array = values.toArray(new NumerosE[values.size()]);
		et.addTextChangedListener(new TextWatcher() {

			// Filtra la lista por numero o nombre segun lo que se va escribiendo.

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textlength = et.getText().length();
				String texto = et.getText().toString();
				array_sort.clear();

				for (int i = 0; i < listview_array.length; i++) {
					// The match is a case-insensitive substring test on either the number or the
					// name. For example, typing "e10" matches an entry numbered "E100". An empty
					// text makes indexOf return 0 for every entry, so clearing the field shows the
					// whole list again.
					if (listview_array[i].getNumero()
							.toLowerCase().indexOf(texto.toLowerCase()) > -1
							|| listview_array[i].getNombre()
									.toLowerCase()
									.indexOf(texto.toLowerCase()) > -1) {
						array_sort.add(listview_array[i]);
					}
					ListaAditivosAdapterBuscador2 adapter = new ListaAditivosAdapterBuscador2(
							BuscadorAditivos.this, array_sort, imgid);
					lv.setAdapter(adapter);
				}

			}
		});
	}

	/**
	 * Returns the additives keyed by String, read from the numerose raw resource, and leaves the
	 * parsing to Util.getMapaE.
	 */
	private HashMap<String, NumerosE> cargarMapas() {
		// Leemos el fichero y cargamos todos los numeros E del fichero con
		// descripción y características.
		InputStream is = getResources().openRawResource(R.raw.numerose);

		// Cargamos el mapa con toda la info.
		HashMap<String, NumerosE> mapa = Util.getMapaE(is);
		return mapa;
	}

	private void setUpBanner() {
		if (Util.mostrarPublicidad) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mBottomBanner.loadAd(adRequest);
		}
	}

	private void setUpBanner2() {
		if (Util.mostrarPublicidad) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mBottomBanner2.loadAd(adRequest);
		}
	}
}
