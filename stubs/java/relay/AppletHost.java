/*
 * Stand-in for the applet host (a web browser's applet viewer) of the applet mode, with the relay
 * server stand-in (RelayServer) behind it: an example that gives the browser applet the stub,
 * context and parameters the code reads and shows it in a frame.
 *
 * Start: java -cp target/classes relay.AppletHost FOLDER [PROTOCOL]   (PROTOCOL 2: HTTP gateway)
 */
package relay;

import com.adventnet.snmp.ui.MibBrowserApplet;

import java.applet.*;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.*;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost implements AppletStub, AppletContext
{
    final URL codeBase;
    final Properties params;
    private final Vector<Applet> applets = new Vector<Applet>();
    private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

    public AppletHost(URL codeBase, Properties params)
    {
        this.codeBase = codeBase;
        this.params = params;
    }

    /** The parameters the browser reads, for the relay's code base. */
    public static Properties parameters(String protocol, String agentPort)
    {
        Properties p = new Properties();
        p.put("HOST", "127.0.0.1");
        p.put("PORT", agentPort);
        p.put("PROTOCOL", protocol);
        p.put("MIBS_DIR", "mibs");
        p.put("RESOURCE_LOCALE", "en_US");
        p.put("RESOURCE_PROPERTIES", "SnmpResources");
        p.put("MS_MODE", "3");
        return p;
    }

    /** Starts the applet and shows it in a frame; call on the event thread. */
    public JFrame show(Applet applet)
    {
        applets.add(applet);
        applet.setStub(this);
        JFrame frame = new JFrame("Applet " + codeBase);
        frame.getContentPane().add(applet);
        frame.setSize(900, 700);
        // shown first, as a page is, so that the windows the applet opens come in front of it
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
        return frame;
    }

    public static void main(String[] args) throws Exception
    {
        final RelayServer relay = new RelayServer(new File(args[0]), "127.0.0.1", 0, 0);
        final AppletHost host = new AppletHost(relay.getCodeBase(), parameters(args.length > 1 ? args[1] : "1", "161"));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                host.show(new MibBrowserApplet()).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            }
        });
    }

    public boolean isActive() { return true; }

    public URL getDocumentBase()
    {
        try {
            return new URL(codeBase, "index.html");
        } catch (MalformedURLException e) {
            return codeBase;
        }
    }

    public URL getCodeBase() { return codeBase; }

    public String getParameter(String name) { return params.getProperty(name); }

    public AppletContext getAppletContext() { return this; }

    /**
     * Ignores the size asked for, where a browser resizes the applet.
     */
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    /**
     * Always null, where a browser gives the applet of that name on the page.
     */
    public Applet getApplet(String name) { return null; }

    public Enumeration<Applet> getApplets() { return applets.elements(); }

    /**
     * Prints the location instead of opening the page as a browser would.
     */
    public void showDocument(URL url) { showStatus(url.toString()); }

    public void showDocument(URL url, String target) { showStatus(url.toString()); }

    public void showStatus(String status) { System.out.println(status); }

    public void setStream(String key, InputStream stream) { streams.put(key, stream); }

    public InputStream getStream(String key) { return streams.get(key); }

    public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
