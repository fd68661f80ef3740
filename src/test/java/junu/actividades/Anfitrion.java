package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Backend;

import com.google.zxing.client.android.Intents;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import junu.barcodeScanner.LoadingActivity;
import junu.barcodeScanner.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the host's part in the tests: starts a screen from the intent its caller sent and waits,
 * letting the main thread run, until the screen finishes by itself.
 */
final class Anfitrion {

    private Anfitrion() {
    }

    static <T extends Activity> T correr(Class<T> pantalla, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        long limite = System.currentTimeMillis() + 60000;
        while (!activity.isFinishing()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError(activity.getClass().getSimpleName() + " did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void devolver(Activity llamador, Intent pedido, Activity terminada) {
        shadowOf(llamador).receiveResult(pedido, shadowOf(terminada).getResultCode(),
                shadowOf(terminada).getResultIntent());
    }

    /** Opens the main screen, picks the scan entry and plays the scanner with the given answer. */
    static PortadaActivity escanear(int resultado, String codigo) {
        PortadaActivity portada = Robolectric.buildActivity(PortadaActivity.class).setup().get();
        ShadowActivity pantalla = shadowOf(portada);
        assertEquals(avisos.class.getName(), pantalla.getNextStartedActivity().getComponent().getClassName());
        ListView menu = portada.findViewById(R.id.listaMenu);
        assertEquals(3, menu.getCount());
        menu.performItemClick(null, 0, 0);
        Intent escaner = pantalla.getNextStartedActivityForResult().intent;
        assertEquals(escaneadorActivity.class.getName(), escaner.getComponent().getClassName());
        pantalla.receiveResult(escaner, resultado, codigo == null ? null
                : new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, codigo));
        return portada;
    }

    /** Runs the LoadingActivity the main screen asked for and hands its result back. */
    static Intent buscar(PortadaActivity portada) throws Exception {
        Intent carga = shadowOf(portada).getNextStartedActivityForResult().intent;
        assertEquals(LoadingActivity.class.getName(), carga.getComponent().getClassName());
        Anfitrion.devolver(portada, carga, Anfitrion.correr(LoadingActivity.class, carga));
        return shadowOf(portada).getNextStartedActivity();
    }

    /**
     * Plays a slow network: the backend answers nothing while a thread holds its lock, until
     * soltar is counted down or 10 s pass. The returned latch is counted down just before it lets go.
     */
    static CountDownLatch retener(Backend backend, CountDownLatch soltar) throws InterruptedException {
        CountDownLatch tomado = new CountDownLatch(1);
        CountDownLatch soltado = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (backend) {
                tomado.countDown();
                try {
                    soltar.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                soltado.countDown();
            }
        }).start();
        tomado.await();
        return soltado;
    }

    /** Lets the main thread run, Android's clock included, until the condition holds or 20 s pass. */
    static void esperar(BooleanSupplier hecho) throws InterruptedException {
        long limite = System.currentTimeMillis() + 20000;
        while (!hecho.getAsBoolean() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The width of the bitmap an ImageView shows, or 0 when it shows no bitmap. */
    static int ancho(ImageView vista) {
        return vista.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) vista.getDrawable()).getBitmap().getWidth() : 0;
    }

    /** The drawable resource an ImageView shows. */
    static int imagen(ImageView vista) {
        return shadowOf(vista.getDrawable()).getCreatedFromResId();
    }
}
