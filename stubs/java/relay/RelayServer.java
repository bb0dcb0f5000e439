/*
 * Stand-in for the relay server the applet mode talks to (the applet host's server behind
 * snmp2.SASClient), which is not in the tree. A small working replacement: over TCP (framing of
 * management.transport.TcpSessionTransportImpl) and over the HTTP gateway that HttpCommunication
 * and ServletCommunication post to, it relays SNMP datagrams to and from UDP peers, lists, reads,
 * writes and deletes files under the folder it is given (which it also serves over HTTP, as the
 * applet's code base), answers host look-ups, runs database calls over JDBC and forwards the
 * traps it receives on the ports the applets ask for.
 *
 * Start: java -cp target/classes relay.RelayServer FOLDER [HOST [HTTP_PORT [TCP_PORT]]]
 */
package relay;

import com.adventnet.management.transport.TcpSessionTransportImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.sql.*;
import java.util.*;

public class RelayServer
{
    final File folder;
    final InetAddress bind;
    private final ServerSocket server;
    private final HttpServer http;
    private final Map<Integer, Vector<Peer>> trapPeers = new HashMap<Integer, Vector<Peer>>();
    private final Vector<DatagramSocket> trapSockets = new Vector<DatagramSocket>();
    private final Map<String, HttpPeer> httpPeers = new HashMap<String, HttpPeer>();
    private final Vector<TcpPeer> tcpPeers = new Vector<TcpPeer>();

    /** Ports 0 take free ones. */
    public RelayServer(File folder, String host, int httpPort, int tcpPort) throws IOException
    {
        this.folder = folder.getCanonicalFile();
        bind = InetAddress.getByName(host);
        server = new ServerSocket(tcpPort, 50, bind);
        http = HttpServer.create(new InetSocketAddress(bind, httpPort), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { serve(ex); }
        });
        http.start();
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        TcpPeer p = new TcpPeer(server.accept());
                        tcpPeers.add(p);
                        daemon(p);
                    }
                } catch (IOException e) {
                }
            }
        });
    }

    public int getTcpPort() { return server.getLocalPort(); }

    public int getHttpPort() { return http.getAddress().getPort(); }

    /** The applet's code base: the folder served over HTTP. */
    public URL getCodeBase() throws MalformedURLException
    {
        return new URL("http", bind.getHostAddress(), getHttpPort(), "/");
    }

    public void close()
    {
        http.stop(0);
        try { server.close(); } catch (IOException e) { }
        for (DatagramSocket s : trapSockets)
            s.close();
        for (TcpPeer p : new Vector<TcpPeer>(tcpPeers))
            p.close();
        for (HttpPeer p : httpPeers.values())
            p.close();
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length < 1) {
            System.err.println("usage: RelayServer FOLDER [HOST [HTTP_PORT [TCP_PORT]]]");
            System.exit(1);
        }
        RelayServer r = new RelayServer(new File(args[0]), args.length > 1 ? args[1] : "127.0.0.1",
                args.length > 2 ? Integer.parseInt(args[2]) : 0, args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("code base " + r.getCodeBase() + " , TCP port " + r.getTcpPort());
    }

    static void daemon(Runnable r)
    {
        Thread t = new Thread(r, "relay");
        t.setDaemon(true);
        t.start();
    }

    /** A path of the applet, absolute or relative, as a file under the folder. */
    File file(String name) throws IOException
    {
        File f = new File(folder, name.replace('\\', '/').replaceFirst("^/+", "")).getCanonicalFile();
        if (!f.getPath().startsWith(folder.getPath()))
            throw new IOException("Outside the folder: " + name);
        return f;
    }

    static byte[] read(File f) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(f);
        copy(in, b);
        return b.toByteArray();
    }

    static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; )
            out.write(b, 0, n);
        in.close();
    }

    void write(String name, byte[] data, boolean append) throws IOException
    {
        File f = file(name);
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f, append);
        out.write(data);
        out.close();
    }

    /** The CLIENT_CALL requests: 1 lists a directory (answer 2), 3 reads a file (answer 4). */
    byte[] clientCall(byte[] payload) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
        int req = in.readInt();
        File f = file(in.readUTF());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        if (req == 1) {
            StringBuilder s = new StringBuilder();
            String[] names = f.list();
            Arrays.sort(names == null ? new String[0] : names);
            for (String n : names == null ? new String[0] : names)
                s.append(new File(f, n).isDirectory() ? "<DIR>" : "").append(n).append('\n');
            out.writeInt(2);
            out.writeUTF(s.toString());
        } else if (req == 3) {
            out.writeInt(4);
            out.writeUTF(f.isFile() ? new String(read(f)) : "Cannot get. File does not exist.");
        } else {
            out.writeInt(-1);
        }
        return b.toByteArray();
    }

    void reqTraps(Peer peer, int port) throws IOException
    {
        synchronized (trapPeers) {
            Vector<Peer> peers = trapPeers.get(port);
            if (peers == null) {
                final DatagramSocket s = new DatagramSocket(port, bind);
                final Vector<Peer> list = peers = new Vector<Peer>();
                trapPeers.put(port, peers);
                trapSockets.add(s);
                daemon(new Runnable() {
                    public void run() {
                        try {
                            while (true) {
                                DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
                                s.receive(p);
                                for (Peer peer : new Vector<Peer>(list))
                                    peer.deliver(p, s.getLocalPort());
                            }
                        } catch (IOException e) {
                        }
                    }
                });
            }
            if (!peers.contains(peer))
                peers.add(peer);
        }
    }

    /** One applet: its UDP socket to the SNMP peers, and what it receives. */
    abstract class Peer
    {
        private DatagramSocket udp;

        synchronized DatagramSocket udp(int port) throws IOException
        {
            if (udp == null) {
                final DatagramSocket s = udp = new DatagramSocket(port, bind);
                daemon(new Runnable() {
                    public void run() {
                        try {
                            while (true) {
                                DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
                                s.receive(p);
                                deliver(p, 0);
                            }
                        } catch (IOException e) {
                        }
                    }
                });
            }
            return udp;
        }

        void send(String host, int port, byte[] data) throws IOException
        {
            udp(0).send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
        }

        /** trapPort is the port a trap came in on, 0 for the applet's own socket */
        abstract void deliver(DatagramPacket p, int trapPort);

        void close()
        {
            synchronized (this) {
                if (udp != null)
                    udp.close();
            }
            synchronized (trapPeers) {
                for (Vector<Peer> v : trapPeers.values())
                    v.remove(this);
            }
        }
    }

    /** An applet connected over TCP: one thread reads its requests. */
    class TcpPeer extends Peer implements Runnable
    {
        final TcpSessionTransportImpl t;
        Connection db;

        TcpPeer(Socket socket) { t = new TcpSessionTransportImpl(socket); }

        void reply(byte[]... frames)
        {
            synchronized (t) {
                try {
                    for (byte[] f : frames)
                        t.write(f, f.length);
                } catch (Exception e) {
                }
            }
        }

        void deliver(DatagramPacket p, int trapPort)
        {
            byte[] host = p.getAddress().getHostAddress().getBytes();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(b);
            try {
                out.writeInt(3);
                out.writeInt(host.length);
                out.write(host);
                out.writeInt(p.getPort());
                out.write(p.getData(), p.getOffset(), p.getLength());
            } catch (IOException e) {
            }
            reply(b.toByteArray());
        }

        String text() throws Exception { return new String(t.read()); }

        int number() throws Exception { return new DataInputStream(new ByteArrayInputStream(t.read())).readInt(); }

        public void run()
        {
            try {
                while (true) {
                    byte[] f = t.read();
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(f));
                    int type = in.readInt();
                    try {
                        if (!request(type, in))
                            break;
                    } catch (Exception e) {
                        reply(i(6), String.valueOf(e.getMessage()).getBytes("ISO-8859-1"));
                    }
                }
            } catch (Exception e) {
            } finally {
                close();
            }
        }

        void close()
        {
            super.close();
            tcpPeers.remove(this);
            try {
                if (db != null)
                    db.close();
            } catch (SQLException e) {
            }
            try {
                t.close();
            } catch (Exception e) {
            }
        }

        /** Serves one request (see SASClient); false on CLOSE. */
        boolean request(int type, DataInputStream in) throws Exception
        {
            switch (type) {
            case 1: // OPEN: local port, class names
                int port = number();
                for (int n = number(); n > 0; n--)
                    t.read();
                udp(port);
                break;
            case 2: // SEND: address, port, payload in one frame
                byte[] addr = new byte[in.readInt()];
                in.readFully(addr);
                int to = in.readInt();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                copy(in, data);
                send(new String(addr), to, data.toByteArray());
                break;
            case 4:
                return false;
            case 5:
            case 7:
                write(text(), t.read(), type == 7);
                break;
            case 8:
            case 10:
                file(text()).delete();
                break;
            case 9:
                file(text()).mkdirs();
                break;
            case 11:
                reply(i(12), clientCall(t.read()));
                break;
            case 14:
                reqTraps(this, number());
                break;
            case 15: { // name look-up
                String name = text(), a = "NULL";
                try { a = InetAddress.getByName(name).getHostAddress(); } catch (UnknownHostException e) { }
                reply(i(15), a.getBytes(), name.getBytes());
                break;
            }
            case 16: { // address look-up
                String a = text(), name = "NULL";
                try { name = InetAddress.getByName(a).getHostName(); } catch (UnknownHostException e) { }
                reply(i(16), a.getBytes(), name.getBytes());
                break;
            }
            case 18:
            case 19:
            case 20:
            case 21:
                reply(database(type, in));
                break;
            default: // a user type: no handler here
                t.read();
                reply(i(6), ("No handler for request type " + type).getBytes("ISO-8859-1"));
            }
            return true;
        }

        /** A database request; the answer is the layout SASResponseMsg reads. */
        byte[] database(int type, DataInputStream in) throws IOException
        {
            int reqId = in.readInt();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(b);
            out.writeInt(type);
            out.writeInt(reqId);
            try {
                ByteArrayOutputStream rest = new ByteArrayOutputStream();
                if (type == 18) {
                    String driver = field(in), url = field(in), user = field(in), password = field(in);
                    try {
                        Class.forName(driver);
                    } catch (ClassNotFoundException e) {
                        throw new SQLException("Driver class not found: " + " " + driver);
                    }
                    if (db != null)
                        db.close();
                    db = DriverManager.getConnection(url, user, password);
                } else if (type == 19) {
                    if (db != null)
                        db.close();
                    db = null;
                } else {
                    ByteArrayOutputStream sql = new ByteArrayOutputStream();
                    copy(in, sql);
                    if (db == null)
                        throw new SQLException("Not connected to a database");
                    Statement st = db.createStatement();
                    DataOutputStream r = new DataOutputStream(rest);
                    try {
                        if (type == 21) {
                            r.writeInt(st.executeUpdate(sql.toString()));
                        } else {
                            ResultSet rs = st.executeQuery(sql.toString());
                            int cols = rs.getMetaData().getColumnCount();
                            r.writeInt(cols);
                            for (int c = 1; c <= cols; c++)
                                string(r, rs.getMetaData().getColumnLabel(c));
                            Vector<String> values = new Vector<String>();
                            while (rs.next())
                                for (int c = 1; c <= cols; c++)
                                    values.add(rs.getString(c));
                            r.writeInt(cols == 0 ? 0 : values.size() / cols);
                            for (String v : values)
                                string(r, v);
                        }
                    } finally {
                        st.close();
                    }
                }
                out.writeInt(101);
                out.write(rest.toByteArray());
            } catch (SQLException e) {
                out.writeInt(100);
                string(out, String.valueOf(e.getMessage()));
            }
            return b.toByteArray();
        }
    }

    static byte[] i(int v)
    {
        return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
    }

    /** a connect field: length and bytes, an empty one is null */
    static String field(DataInputStream in) throws IOException
    {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b.length == 0 ? null : new String(b);
    }

    static void string(DataOutputStream out, String s) throws IOException
    {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] b = s.getBytes();
        out.writeInt(b.length);
        out.write(b);
    }

    /** An applet on the HTTP gateway: what it receives waits until it polls. */
    class HttpPeer extends Peer
    {
        final Vector<Properties> received = new Vector<Properties>();

        void deliver(DatagramPacket p, int trapPort)
        {
            Properties r = new Properties();
            r.put("hostname", p.getAddress().getHostAddress());
            r.put("port", String.valueOf(p.getPort()));
            StringBuilder hex = new StringBuilder();
            for (int k = 0; k < p.getLength(); k++)
                hex.append(String.format("%02x", p.getData()[p.getOffset() + k] & 255));
            r.put("data", hex.toString());
            if (trapPort != 0)
                r.put("localport", String.valueOf(trapPort));
            received.add(r);
        }
    }

    /** The HTTP side: the gateway under .../servlet/, the port file, and the folder's files. */
    void serve(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 200;
        try {
            if (path.contains("/servlet/")) {
                ByteArrayOutputStream form = new ByteArrayOutputStream();
                copy(ex.getRequestBody(), form);
                Properties in = new Properties();
                for (String kv : form.toString("ISO-8859-1").split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0)
                        in.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                gateway(in).store(out, null);
                body = out.toByteArray();
            } else if (path.endsWith("/SASPort.html")) {
                body = String.valueOf(getTcpPort()).getBytes();
            } else if (file(path).isFile()) {
                body = read(file(path));
            } else {
                code = 404;
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e.getMessage()).getBytes();
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The HTTP_ requests of SASClient; the reply is Properties text. */
    Properties gateway(Properties in) throws IOException
    {
        int request = Integer.parseInt(in.getProperty("request"));
        Properties r = new Properties();
        HttpPeer peer;
        synchronized (httpPeers) {
            if (request == 48) {
                String id = String.valueOf(httpPeers.size() + 1);
                httpPeers.put(id, new HttpPeer());
                r.put("clientid", id);
                return r;
            }
            peer = httpPeers.get(in.getProperty("clientid"));
        }
        switch (request) {
        case 32: { // SEND: the data as hex
            String hex = in.getProperty("data");
            byte[] data = new byte[hex.length() / 2];
            for (int k = 0; k < data.length; k++)
                data[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
            peer.send(in.getProperty("hostname"), Integer.parseInt(in.getProperty("port")), data);
            break;
        }
        case 33: // poll
            if (peer != null && !peer.received.isEmpty())
                return peer.received.remove(0);
            break;
        case 44:
            reqTraps(peer, Integer.parseInt(in.getProperty("port")));
            break;
        case 35:
        case 37:
            write(httpUsers(in.getProperty("filename")), in.getProperty("data").getBytes(), request == 37);
            break;
        case 38:
            file(httpUsers(in.getProperty("filename"))).delete();
            break;
        case 39:
            file(httpUsers(in.getProperty("directory"))).mkdirs();
            break;
        case 40:
            file(httpUsers(in.getProperty("directory"))).delete();
            break;
        }
        return r;
    }

    /** the applet sends .../HTTPUsers/name made absolute on its side; the name goes under HTTPUsers here */
    static String httpUsers(String path)
    {
        path = path.replace('\\', '/');
        int k = path.lastIndexOf("/HTTPUsers/");
        return k < 0 ? path : path.substring(k + 1);
    }
}
