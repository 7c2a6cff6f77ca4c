package com.adobe.adms.measurement;

import android.content.Context;

/**
 * Stand-in for Adobe's ADMS_Measurement (Omniture), which no registry serves: it keeps the
 * configuration and whether measurement is started, and sends nothing.
 */
public class ADMS_Measurement
{
    private static final ADMS_Measurement s_instance = new ADMS_Measurement();

    public String  m_reportSuiteIds;
    public String  m_trackingServer;
    public boolean m_started;

    public static ADMS_Measurement sharedInstance()                  { return s_instance; }
    public static ADMS_Measurement sharedInstance(Context context)   { return s_instance; }

    public void configureMeasurement(String aReportSuiteIds, String aTrackingServer)
    {
        m_reportSuiteIds = aReportSuiteIds;
        m_trackingServer = aTrackingServer;
    }

    public void startActivity(Context context)  { m_started = true; }
    public void stopActivity()                  { m_started = false; }
}
