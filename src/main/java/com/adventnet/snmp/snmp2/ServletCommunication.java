package com.adventnet.snmp.snmp2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Posts requests to the gateway servlet on the applet host. The properties are sent as an
 * HTML form (application/x-www-form-urlencoded, UTF-8), so the servlet reads them as request
 * parameters.
 */
class ServletCommunication
{
    URL url = null;

    ServletCommunication(URL url)
    {
        this.url = url;
    }

    /**
     * Posts the properties and returns the body of the reply. A reply status other than 2xx
     * raises an IOException.
     */
    byte[] sendPostMessage(Properties props) throws IOException
    {
        StringBuffer form = new StringBuffer();
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            // Pairs are joined with '&', with no leading separator.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(name, "UTF-8"));
            form.append('=');
            // propertyNames includes the defaults of the Properties and getProperty resolves them,
            // so default values are posted too.
            form.append(URLEncoder.encode(props.getProperty(name), "UTF-8"));
        }
        // URLEncoder output is pure ASCII, so ISO-8859-1 gives one byte per char and
        // Content-Length matches the body.
        byte[] body = form.toString().getBytes("ISO-8859-1");

        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            // Every post must reach the servlet; a cached reply would be stale.
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            con.setRequestProperty("Content-Length", String.valueOf(body.length));
            OutputStream out = con.getOutputStream();
            out.write(body);
            out.close();

            // For an error status getInputStream throws, so an error page is never returned as a
            // reply.
            InputStream in = con.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                reply.write(b, 0, n);
            }
            in.close();
            return reply.toByteArray();
        }
        finally {
            // Runs on success and on failure, so the connection is released even when the write or
            // the read throws.
            con.disconnect();
        }
    }
}
