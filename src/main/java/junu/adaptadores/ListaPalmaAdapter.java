/*
 * Turns "name:tag" strings into rows coloured by tag, like the ingredient list: green, orange or
 * red text, with the default color for anything else. Unlike that list, both parts are displayed,
 * with the name in upper case. The vegan tag expected here is "Vegano" with a capital letter.
 */
package junu.adaptadores;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import junu.barcodeScanner.R;

/**
 * Posee el identificador del aceite de palma.
 *
 */

public class ListaPalmaAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final List<String> itemname;
    private final Integer[] integers;


    public ListaPalmaAdapter(Activity context, List<String> itemname, Integer[] integers) {
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        this.integers=integers;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        view=inflater.inflate(R.layout.fila_lista, null,true);

        TextView identificadorPalma = view.findViewById(R.id.Aditivios);
        ImageView veganI=view.findViewById(R.id.icon);

        // The row's entry needs a ':' or split(":")[1] throws.
        String identificador = itemname.get(position).split(":")[1];

        int idenResultado = -1;

        // Case-sensitive: "Vegano" is capitalized here, unlike the lowercase "vegano" in
        // ListaIngredientesAdapter. "Dudoso" and "no vegano" match the same way in both, and
        // "null" or unknown tags set no color.
        switch (identificador) {
            case "Vegano":
                idenResultado = 0; //verde
                break;
            case "Dudoso":
                idenResultado = 1; //naranja
                break;
            case "no vegano":
                idenResultado = 2; // rojo
                break;
            case "null":
                idenResultado = 3; // Sin identificador
                break;
        }
        switch (idenResultado) {
            case 0:
                identificadorPalma.setTextColor(Color.parseColor("#366D1D"));
                break;
            case 1:
                identificadorPalma.setTextColor(Color.parseColor("#D28116"));
                break;
            case 2:
                identificadorPalma.setTextColor(Color.parseColor("#8A0808"));
                break;
        }

        // For example "palma:Dudoso" displays "PALMA Dudoso" in orange. toUpperCase uses the
        // device's default locale, and any text after a second colon is dropped.
        identificadorPalma.setText(itemname.get(position).split(":")[0].toUpperCase()+" "+itemname.get(position).split(":")[1]);
        identificadorPalma.setTypeface(null, Typeface.BOLD_ITALIC);
        identificadorPalma.setTextSize(20);

        return view;
    }

}
