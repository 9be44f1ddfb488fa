package com.huawei.imap.ssl.ui;

/**
 * <p>
 * This class is the Event object passed to the setting panels when some SSL
 * configurations changed.
 * </p>
 * <p>
 * Both the panelKey and eventType information will be useful.
 * </p>
 */

public class ChangeEvent
{
    /**
     * The constant identifies the ID certificate panel.
     */
    public static final String ID_CERT_PANEL_KEY = "IDCERTIFICATE";

    /**
     * The constant identifies the trusted certificate panel.
     */
    public static final String TRUST_CERT_PANEL_KEY = "TRUSTCERT";

    /**
     * The constant identifies the certificate revocation panel.
     */
    public static final String CERT_REVOKE_PANEL_KEY = "CERTREVOKE";
    
    public static final String ADD_NEW_DATA_EVENT = "ADD_NEW_DATA";

    private String panelKey = null;

    private String eventType = null;

    private String[] certFilePath = null;

    /**
     * Constructor with the panel key and event type information.
     * 
     * @param panelKey identifies the resource panel.
     * @param eventType identifies the event type.
     */
    public ChangeEvent(String panelKey, String eventType)
    {
        this.panelKey = panelKey;
        this.eventType = eventType;
    }

    /**
     * <p>
     * Sets the certificate file path. If this type of event is not added a new
     * certificate file, the file path will be null.
     * </p>
     * 
     * @param filePath the certificate file full path.
     */
    public void setCertFile(String[] filePath)
    {
        this.certFilePath = filePath;
    }

    /**
     * @return the eventType
     */
    public String getEventType()
    {
        return eventType;
    }

    final String getPanelKey()
    {
        return panelKey;
    }

    final String[] getCertFile()
    {
        return certFilePath;
    }

    public String toString()
    {
        StringBuffer message = new StringBuffer();
        message.append(this.getClass().getName()).append("@");
        message.append("panelKey = ").append(panelKey).append("; ");
        message.append("eventType = ").append(eventType).append("; ");
        message.append("certFilePath = ");
        if (certFilePath == null || certFilePath.length == 0)
        {
            message.append("null.");
        }
        else
        {
            for (int i = 0; i < certFilePath.length; i++)
            {
                message.append(certFilePath[i]).append("; ");
            }
        }

        return message.toString();
    }

}
