/*
 * Lists Producto1 products, each row showing a photo loaded by Picasso, the product name, and an
 * icon for its vegan category. The constructor sorts the given list in place. getView reads each
 * row's item through getItem, maps the category's result string to a code, then maps that code to
 * a drawable.
 */
package junu.adaptadores;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import junu.barcodeScanner.R;

import obleria.resultado.Producto1;

public class ListaProductosAdapter extends ArrayAdapter<Producto1> {

    private final Activity context;
    private final List<Producto1> itemname;
    private final Integer[] integers;




    public ListaProductosAdapter(Activity context, List<Producto1> itemname, Integer[] integers) {
        super(context, R.layout.activity_resultado, itemname);

        this.context=context;
        this.itemname=itemname;
        // Sorts the caller's list in place by Producto1's natural ordering, so the caller sees the
        // new order too. Producto1 must implement Comparable for this to compile.
        Collections.sort(itemname);
        this.integers=integers;


    }

    @Override
    public View getView(int position, View view, ViewGroup viewGrup) {

        LayoutInflater inflater=context.getLayoutInflater();
        view=inflater.inflate(R.layout.lista_productos, null,true);



        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // network or disk access there is not flagged. The policy is rebuilt and set again on
        // every getView call.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
        }
        //Lista de elementos.
        ImageView product=view.findViewById(R.id.imagenProducto);
        TextView nombreProducto=view.findViewById(R.id.textoAlternativo);
        ImageView veganI=view.findViewById(R.id.veganOnoBuscador);

        //Carga de imágenes y nombre de los productos.
        Picasso.get().load(getItem(position).getUrlFoto()).into(product);
        if(getItem(position).getProduct_name() != null) {
            // Turns the HTML entity &quot; into two apostrophes, for both the visible text and
            // accessibility. With a null name, the layout's default text stays.
            nombreProducto.setText(getItem(position).getProduct_name().replace("&quot;","''"));
            nombreProducto.setContentDescription(getItem(position).getProduct_name().replace("&quot;","''"));
        }

        // A null category object or a null result string throws NullPointerException, here or at
        // the switch below.
        String re = getItem(position).getCategoriaVegan().getResultado();

        int res;

        // Matching is case-sensitive, with "no vegano" in lowercase; any unrecognized string
        // becomes -1.
        switch(re){
            case "Vegano":
                res=1;
                break;
            case "Posible vegano":
                res=3;
                break;
            case "no vegano":
                res=0;
                break;
            case "Inclasificable":
                res=2;
                break;
            case "Dudoso":
                res=4;
                break;
            default:
                res = -1;
        }
        //Se le asigna el icono a los productos.
        switch(res){
            case 0:
                veganI.setImageResource(R.drawable.ic_novegano);
                break;
            case 1:
                veganI.setImageResource(R.drawable.ic_etiquetadovegano);
                break;
            case 2:
                veganI.setImageResource(R.drawable.ic_dudoso);
                break;
            case 3:
                veganI.setImageResource(R.drawable.ic_posiblemente_vegano);
                break;
            case 4:
                veganI.setImageResource(R.drawable.ic_dudoso);
                break;
            default:
                veganI.setImageResource(R.drawable.ic_dudoso);
                break;
        }
        return view;
    }
    /**
     * Downloads and decodes the image at the given URL synchronously on the calling thread. It
     * returns null for a malformed URL or an I/O failure, and BitmapFactory can also return null
     * for data it cannot decode.
     */
    private Bitmap setImageProduct(String pic) {
        try {
            URL picUrl = new URL(pic);
            HttpURLConnection connection = (HttpURLConnection) picUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
            return myBitmap;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
