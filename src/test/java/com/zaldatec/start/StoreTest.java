/*
 * Runs store actions end to end against BillingService. Actions run on the store thread, so the
 * test polls the looper and the engine log, and it plays each purchase screen itself, feeding the
 * result back to the host.
 */
package com.zaldatec.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StoreTest extends EngineTest
{
    @After
    public void stopPaying()
    {
        // Paying is set on the class, so it is reset or it would carry into later tests.
        BillingService.setPaying(false);
    }

    /** Waits for the purchase screen the store thread asks for, runs it and hands its result back. */
    private void purchaseScreen() throws Exception
    {
        ShadowActivity.IntentForResult request = null;
        // Buy's runOnUiThread post may not exist yet at the first idle, so this retries for up to
        // five seconds.
        for (long end = System.currentTimeMillis() + 5000; request == null && System.currentTimeMillis() < end; Thread.sleep(10))
        {
            shadowOf(Looper.getMainLooper()).idle();
            request = shadowOf(m_activity).getNextStartedActivityForResult();
        }
        assertNotNull("no purchase screen", request);
        // Only created, so its result is what onCreate set, handed back for the original request.
        Activity screen = Robolectric.buildActivity(BillingService.PurchaseScreen.class, request.intent).create().get();
        shadowOf(m_activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void unpaidPurchaseReachesTheEngine() throws Exception
    {
        BillingService.addProduct("coins", "$0.99");
        Java.II();
        awaitEngine("ISA true");
        Java.IB("coins");
        purchaseScreen();
        // Paying is off, so the purchase of coins reports false.
        awaitEngine("IBR coins false");
    }

    @Test
    public void paidPurchaseIsRestoredAndConsumedOnce() throws Exception
    {
        BillingService.addProduct("sword", "$1.99");
        BillingService.setPaying(true);
        Java.II();
        Java.IA("sword", false);
        Java.IA("ghost", true);
        Java.IG();
        // ghost is no product, so its price is null, while sword's price is reported as listed.
        awaitEngine("IGR ghost (null)");
        assertTrue(engineLog().contains("IGR sword $1.99"));

        Java.IB("sword");
        purchaseScreen();
        awaitEngine("IBR sword true");
        Java.IR();
        awaitEngine("IRR sword");
        Java.IC("sword");
        awaitEngine("ICR sword true");
        // A second consume of the same item reports false.
        Java.IC("sword");
        awaitEngine("ICR sword false");
        Java.IB("ghost");
        purchaseScreen();
        awaitEngine("IBR ghost false");
    }

    @Test
    public void destroyEndsTheStoreThread() throws Exception
    {
        Thread store = null;
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            // The store thread is the one with StoreHandler.run on its stack.
            if (Arrays.toString(thread.getStackTrace()).contains(StoreHandler.class.getName() + ".run"))
            {
                store = thread;
            }
        }
        assertNotNull(store);
        m_controller.pause().stop().destroy();
        store.join(5000);
        // The thread is expected to end within five seconds of destroy; StoreHandler.run returns
        // only on STOP or an interrupt.
        assertFalse(store.isAlive());
    }
}
