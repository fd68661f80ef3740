/*
 * Lists allergen strings one per fila_lista row, shown in bold italic at size 20, after cutting a
 * trailing "de" from each one.
 */
package junu.adaptadores;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import junu.barcodeScanner.R;

public class ListaAlergenosAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final List<String> itemname;
    private final Integer[] integers;




    public ListaAlergenosAdapter(Activity context, List<String> itemname, Integer[] integers) {
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        this.integers=integers;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        view=inflater.inflate(R.layout.fila_lista, null,true);

        //Aquí se carga los alergenos.
        TextView aditivo=view.findViewById(R.id.Aditivios);
        ImageView veganI=view.findViewById(R.id.icon);

        String alergeno = itemname.get(position);

        // The length check above 2 keeps the bare string "de" unchanged. "Leche de" becomes "Leche
        // " with its trailing space kept, and a null element throws NullPointerException here.
        if (alergeno.length() > 2 && "de".equals(alergeno.substring(alergeno.length() - 2, alergeno.length()))) { //si termina en -de eliminamos esos caracteres.
            alergeno = alergeno.substring(0, alergeno.length() - 2);
        }

        aditivo.setText(alergeno);
        aditivo.setTypeface(null, Typeface.BOLD_ITALIC);
        // With a single argument, setTextSize takes scaled pixels (sp).
        aditivo.setTextSize(20);

        return view;
    }

}
