/*
 * Shows trace strings one per fila_lista row, exactly as stored, in bold italic at size 20, with
 * no trimming.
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

public class ListaTrazas extends ArrayAdapter<String> {

    private final Activity context;
    private final List<String> itemname;
    private final Integer[] integers;




    public ListaTrazas(Activity context, List<String> itemname, Integer[] integers) {
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        this.integers=integers;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on each call, so convertView is never reused.
        view=inflater.inflate(R.layout.fila_lista, null,true);

        //Aquí se cargan las trazas.
        TextView aditivo=view.findViewById(R.id.Aditivios);
        ImageView veganI=view.findViewById(R.id.icon);

        // The string goes to setText unchanged, and the icon view found above keeps whatever the
        // layout defines.
        aditivo.setText(itemname.get(position));
        aditivo.setTypeface(null, Typeface.BOLD_ITALIC);
        aditivo.setTextSize(20);

        return view;
    }

}
