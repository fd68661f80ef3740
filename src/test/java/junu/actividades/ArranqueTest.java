/*
 * Checks the splash screen's timing under Robolectric. After its delay it opens the main screen
 * and finishes. If it is left and destroyed before the delay ends, it opens nothing.
 */
package junu.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Test
    public void splashOpensMainScreenAfterItsDelay() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The test waits on the real clock, not Robolectric's looper, for longer than the splash's
        // 2 s delay.
        Thread.sleep(2500);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(PortadaActivity.class.getName(), siguiente.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Back is pressed and the screen is taken through pause, stop and destroy before the delay
        // ends. After the wait, no start of the main screen may be recorded.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
