package com.zaldatec.start;

import android.content.Intent;

import java.util.List;

/*
*    StoreWrapper
*    The platform's in-app store, driven by StoreHandler; every answer goes to the engine through Native
*/
public abstract class StoreWrapper
{
    public abstract void Init();
    public abstract void GetItems(List<String> someItems);
    public abstract void Restore();
    public abstract void Buy(String aName);
    public abstract void Consume(String aName);

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public void onDestroy()
    {
    }
}
