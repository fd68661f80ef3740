/*
 * Shows a list of NumerosE additives, one row per entry, labelled with the additive's number and
 * name and marked with an icon chosen from its origin string. getView maps the origin, which
 * arrives in several spellings and languages, to an intermediate code. It then maps that code to
 * one of three drawables: vegan, doubtful or non-vegan. The row text is always given a bold italic
 * font loaded from the app's assets.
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

import obleria.resultado.NumerosE;

public class ListaAditivosAdapterBuscador2 extends ArrayAdapter<NumerosE> {

    private final Activity context;
    private final List<NumerosE> itemname;
    private final Integer[] integers;


     public ListaAditivosAdapterBuscador2(Activity context, List<NumerosE> itemname, Integer[] integers) {
        // getView below builds its own rows from fila_lista, so the activity_resultado id only
        // matters to ArrayAdapter's own default row creation.
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        this.integers=integers;

     }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater=context.getLayoutInflater();
        // With a null root, the attachToRoot flag has no effect and the inflated row is returned
        // as is; a new row is built on every call.
        view=inflater.inflate(R.layout.fila_lista, null,true);

        TextView aditivo=view.findViewById(R.id.nombre);
        ImageView veganI=view.findViewById(R.id.veganOnoBuscador);

        int resultado;

        //Se comprueba la posición no nula y ser carga la información.

        if(itemname.get(position)!=null) {
            //Coprueba el resultado de las búsquedas de veganos.
            //Según el resultado, el aditivo recibirá una imagen correspondiente.
            String res=itemname.get(position).getOrigen();
            // Matching is case-sensitive, so "doubtful" and "Doubtful" get different codes. The
            // literal text "null" maps to 10, while an actual null origin throws
            // NullPointerException at this switch.
            switch (res){
                case "Vegano":
                    resultado=0;
                    break;
                case "Vegan":
                    resultado=1;
                    break;
                case "doubtful":
                    resultado=5;
                    break;
                case "Dubidoso":
                    resultado=3;
                    break;
                case "Doubtful":
                    resultado=4;
                    break;
                case "Dudoso":
                    resultado=2;
                    break;
                case "No vegano":
                    resultado=6;
                    break;
                case "Non vegano":
                    resultado=7;
                    break;
                case "No vegan":
                    resultado=8;
                    break;
                case "No Vegan":
                    resultado=9;
                    break;
                case "null":
                    resultado=10;
                    break;
                default:
                    resultado=-1;
                    break;
            }

            // Codes 0 and 1 give the vegan icon, 2 to 5 the doubtful one, and 6 to 9 the non-vegan
            // one. Code 10 and the default -1 set nothing, leaving whatever icon fila_lista
            // declares; for example "Dubidoso" becomes 3 and then ic_dudoso.
            switch(resultado) {
                case 0:
                    veganI.setImageResource(R.drawable.ic_etiquetadovegano);
                    break;
                case 1:
                    veganI.setImageResource(R.drawable.ic_etiquetadovegano);

                    break;
                case 2:
                    veganI.setImageResource(R.drawable.ic_dudoso);
                    break;
                case 3:
                    veganI.setImageResource(R.drawable.ic_dudoso);
                    break;
                case 4:
                    veganI.setImageResource(R.drawable.ic_dudoso);
                    break;
                case 5:
                    veganI.setImageResource(R.drawable.ic_dudoso);
                    break;
                case 6:
                    veganI.setImageResource(R.drawable.ic_novegano);
                    break;
                case 7:
                    veganI.setImageResource(R.drawable.ic_novegano);
                    break;
                case 8:
                    veganI.setImageResource(R.drawable.ic_novegano);
                    break;
                case 9:
                    veganI.setImageResource(R.drawable.ic_novegano);
                    break;
                case 10:
                    break;
            }

            //El aditivo se pondrá con su correspondiente nombre.
            aditivo.setText(itemname.get(position).getNumero()+" "+itemname.get(position).getNombre());
        }
        // This runs even when the item is null, so such a row keeps the layout's default text but
        // still gets this font. The typeface is read from assets again on every getView call.
        aditivo.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Thin.ttf"),Typeface.BOLD_ITALIC);

        return view;
    }
}
