package junu.utilidades;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import obleria.resultado.NumerosE;

/**
 * Actividad base de la app, con los ajustes y utilidades que comparten las pantallas.
 */
public class Util extends AppCompatActivity {

    /** Muestra u oculta los anuncios de todas las pantallas. */
    public static boolean mostrarPublicidad = true;

    /** Dirección SOAP del servicio; apunta a esta máquina. */
    private static final String URL_BASE = "http://localhost:18089/servicio";

    /** Raíz del servicio de reconocimiento de texto (Cloud Vision); apunta a esta máquina. */
    private static final String URL_VISION = "http://localhost:18089/";

    /** Último mapa de números E leído por getMapaE. */
    private static HashMap<String, NumerosE> mapaE;

    public static String getUrlBase() {
        return URL_BASE;
    }

    public static String getUrlVision() {
        return URL_VISION;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Lee la lista JSON de números E y la guarda en un mapa cuya clave es el número en mayúsculas.
     */
    public static HashMap<String, NumerosE> getMapaE(InputStream is) {
        HashMap<String, NumerosE> mapa = new HashMap<String, NumerosE>();
        try (Reader reader = new InputStreamReader(is, "UTF-8")) {
            for (NumerosE numero : new Gson().fromJson(reader, NumerosE[].class)) {
                mapa.put(numero.getNumero().toUpperCase(), numero);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapaE = mapa;
        return mapa;
    }

    public static HashMap<String, NumerosE> getMapaEutil() {
        return mapaE;
    }

    /**
     * Descarga y decodifica una imagen; null si no se puede.
     */
    public static Bitmap getBitmapByUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
