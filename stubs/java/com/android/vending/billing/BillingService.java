package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play's in-app billing service, which is not rebuilt here. It sells only the
 * products added to it and answers unpaid: its purchase screen cancels unless a test's own call
 * to setPaying(true) lets the player pay.
 */
public class BillingService
{
    public static final String EXTRA_PRODUCT = "product";

    private static final Map<String, String> s_prices = new ConcurrentHashMap<String, String>();
    private static final Set<String> s_owned = ConcurrentHashMap.newKeySet();
    private static volatile boolean s_paying = false;

    public static void addProduct(String aProduct, String aPrice)
    {
        s_prices.put(aProduct, aPrice);
    }

    public static void setPaying(boolean isPaying)
    {
        s_paying = isPaying;
    }

    /** True when the service is there to bind to. */
    public static boolean connect(Context context)
    {
        return true;
    }

    /** The product's price, or null when it is not sold. */
    public static String getPrice(String aProduct)
    {
        return s_prices.get(aProduct);
    }

    public static Intent getBuyIntent(Context context, String aProduct)
    {
        return new Intent(context, PurchaseScreen.class).putExtra(EXTRA_PRODUCT, aProduct);
    }

    public static List<String> getPurchases()
    {
        return new ArrayList<String>(s_owned);
    }

    /** Gives up an owned product so that it can be bought again; false when it is not owned. */
    public static boolean consume(String aProduct)
    {
        return s_owned.remove(aProduct);
    }

    /** The purchase screen: answers RESULT_OK with the product when paid, else RESULT_CANCELED. */
    public static class PurchaseScreen extends Activity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            String product = getIntent().getStringExtra(EXTRA_PRODUCT);
            if (s_paying && s_prices.containsKey(product) && s_owned.add(product))
            {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PRODUCT, product));
            }
            else
            {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
