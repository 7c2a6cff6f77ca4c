/*
 * Connects store actions to BillingService. Init, GetItems, Restore and Consume pass service
 * results straight to Native on the calling thread, with no queue. Buy only starts the purchase
 * screen; its answer comes from onActivityResult, which falls back to the item Buy remembered in
 * m_purchaseItem.
 */
package com.platform.google;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.StoreWrapper;

import java.util.List;

/*
*    GoogleStoreWrapper
*    StoreWrapper for Google Play's in-app billing
*/
public class GoogleStoreWrapper extends StoreWrapper
{
    private static final int REQUEST_PURCHASE = 10001;

    /**
     * Written by Buy and read on the UI thread, hence volatile; a second Buy before the first
     * result replaces it.
     */
    private volatile String m_purchaseItem = null;    // item of the purchase screen now shown

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void Init()
    {
        Native.ISA(BillingService.connect(Java.s_activity));
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void GetItems(List<String> someItems)
    {
        // One IGR per item in list order; an empty list sends nothing.
        for (String item : someItems)
        {
            Native.IGR(item, BillingService.getPrice(item));
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void Restore()
    {
        for (String item : BillingService.getPurchases())
        {
            Native.IRR(item);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void Buy(final String aName)
    {
        final Activity activity = Java.s_activity;
        m_purchaseItem = aName;
        activity.runOnUiThread(() -> activity.startActivityForResult(BillingService.getBuyIntent(activity, aName), REQUEST_PURCHASE));
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void Consume(String aName)
    {
        Native.ICR(aName, BillingService.consume(aName));
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Other codes are returned false so other handlers can take them.
        if (requestCode != REQUEST_PURCHASE)
        {
            return false;
        }

        // A paid result names its item; a cancelled one may carry nothing
        String item = (data != null) ? data.getStringExtra(BillingService.EXTRA_PRODUCT) : null;
        // Example: a cancelled screen with null data reports m_purchaseItem with false; a result
        // naming its item reports that item, true only with RESULT_OK.
        Native.IBR((item != null) ? item : m_purchaseItem, resultCode == Activity.RESULT_OK && item != null);
        return true;
    }
}
