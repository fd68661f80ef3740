package junu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;

import junu.actividades.PortadaActivity;
import junu.actividades.SplashScreen;
import junu.adaptadores.DataModelMenu;
import junu.barcodeScanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its launcher does, with Robolectric as the host: the backend stand-in,
 * then SplashScreen, then after its 2 s the screen it opens. Prints the screen in front and the
 * entries of the main menu. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("En pantalla: " + splash.getClass().getSimpleName());
        Thread.sleep(2500);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        Activity portada = Robolectric.buildActivity(PortadaActivity.class, siguiente).setup().get();
        System.out.println("En pantalla: " + portada.getClass().getSimpleName());
        ListView menu = portada.findViewById(R.id.listaMenu);
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("  - " + ((DataModelMenu) menu.getItemAtPosition(i)).name);
        }
    }
}
