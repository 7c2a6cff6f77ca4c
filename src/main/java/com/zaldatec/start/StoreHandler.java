package com.zaldatec.start;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/*
*    StoreHandler
*    Carries out the queued store actions on the store wrapper, in order, on its own thread
*/
public class StoreHandler implements Runnable
{
    private static final Runnable STOP = () -> {};

    // Filled by Java.IA from the engine's thread while this thread reads them
    public  final List<String>  m_iapItems       = new CopyOnWriteArrayList<String>();
    public  final List<String>  m_iapConsumables = new CopyOnWriteArrayList<String>();

    private final StoreWrapper  m_storeWrapper;
    private final LinkedBlockingQueue<Runnable> m_actions = new LinkedBlockingQueue<Runnable>();

    public StoreHandler(StoreWrapper aStoreWrapper)
    {
        m_storeWrapper = aStoreWrapper;
    }

    //////////////////////////////////////////////////////////////////////////////
    public void AddAction(int anAction, final String aName)
    {
        switch (anAction)
        {
            case 0: m_actions.add(m_storeWrapper::Init);                          break;
            case 2: m_actions.add(() -> m_storeWrapper.GetItems(m_iapItems));     break;
            case 3: m_actions.add(m_storeWrapper::Restore);                       break;
            case 4: m_actions.add(() -> m_storeWrapper.Buy(aName));               break;
            case 5: m_actions.add(() -> m_storeWrapper.Consume(aName));           break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public void onDestroy()
    {
        // Actions still queued are dropped: the activity they need is going
        m_actions.clear();
        m_actions.add(STOP);
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void run()
    {
        try
        {
            for (Runnable action = m_actions.take(); action != STOP; action = m_actions.take())
            {
                action.run();
            }
        }
        catch (InterruptedException e)
        {
        }
    }
}
