/*
 * Lists ingredients given as "name:tag" strings. The tag after the first colon sets the text
 * color: green, orange or red, with any other tag keeping the layout's default color. The name
 * before the colon is shown with hyphens and underscores turned into spaces, in bold italic at
 * size 20.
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

public class ListaIngredientesAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final List<String> itemname;
    private final Integer[] integers;




    public ListaIngredientesAdapter(Activity context, List<String> itemname, Integer[] integers) {
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        this.integers=integers;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        view=inflater.inflate(R.layout.fila_lista, null,true);
        TextView aditivo = view.findViewById(R.id.Aditivios);
        ImageView veganI = view.findViewById(R.id.icon);

        //Cargar Ingredientes
        String identificador = itemname.get(position).split(":")[1];

        int idenResultado = -1;

        //El color del ingrediente se modificará según esté su identificador.
        switch (identificador) {
            case "vegano":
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
                aditivo.setTextColor(Color.parseColor("#366D1D")); // verde
                break;
            case 1:
                aditivo.setTextColor(Color.parseColor("#D28116")); // naranja
                break;
            case 2:
                aditivo.setTextColor(Color.parseColor("#8A0808")); // rojo
                break;
        }
        // Quitar guiones y poner espacio en su lugar.
        aditivo.setText(itemname.get(position).split(":")[0].replace("-", " ").replace("_"," "));
        aditivo.setTypeface(null, Typeface.BOLD_ITALIC);
        aditivo.setTextSize(20);

        return view;
    }

}
