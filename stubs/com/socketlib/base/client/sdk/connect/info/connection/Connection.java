// Stand-in for the socket library (named com.socketlib in the code): one TCP connection. A reader thread
// splits the stream into frames with the options' reader protocol; writes run in order on a writer thread.
package com.socketlib.base.client.sdk.connect.info.connection;

import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.SocketOptions;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.socketlib.base.core.data.SessionOptions;
import com.socketlib.base.core.io.Sendable;
import com.socketlib.base.core.utils.SocketLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class Connection {
    private final ConnectionInfo info;
    private final List<ListenerAdapter> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> daemon(r, "write"));
    private SocketOptions options = new SocketOptions.Builder().build();
    private volatile Socket socket;
    private volatile boolean connected;

    public Connection(ConnectionInfo info) {
        this.info = info;
    }

    public void registerReceiver(ListenerAdapter listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterReceiver(ListenerAdapter listener) {
        listeners.remove(listener);
    }

    public void option(SocketOptions options) {
        this.options = options;
    }

    public boolean isConnect() {
        return connected;
    }

    /** Does nothing while a connection is open or being opened. */
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        Socket s = new Socket();
        socket = s;
        daemon(() -> run(s), "read").start();
    }

    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        connected = false;
        close(s);
    }

    public void send(Sendable sendable) {
        writer.execute(() -> {
            Socket s = socket;
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                dispatch(l -> l.onSent(info, "write", sendable));
            } catch (IOException | NullPointerException e) {
                SocketLog.log("write failed: " + e);
                close(s);
            }
        });
    }

    private void run(Socket s) {
        try {
            s.connect(new InetSocketAddress(info.getInfo(), info.getPort()), options.connectTimeoutSecond * 1000);
        } catch (IOException e) {
            release(s);
            dispatch(l -> l.onFailure(info, "connect", e));
            return;
        }
        connected = socket == s;
        SocketLog.log("connected to " + info.getInfo() + ":" + info.getPort());
        dispatch(l -> l.onEvent(info, "connect"));
        Exception cause = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[options.readerProtocol.getHeaderLength()];
                in.readFully(head);
                byte[] body = new byte[options.readerProtocol.getBodyLength(head, ByteOrder.BIG_ENDIAN)];
                in.readFully(body);
                SessionOptions data = new SessionOptions(head, body);
                dispatch(l -> l.onMessage(info, "read", data));
            }
        } catch (IOException e) {
            cause = socket == s ? e : null;
        }
        release(s);
        Exception error = cause;
        dispatch(l -> l.onDisconnect(info, "disconnect", error));
    }

    private synchronized void release(Socket s) {
        if (socket == s) {
            socket = null;
            connected = false;
        }
        close(s);
    }

    private void dispatch(Consumer<ListenerAdapter> event) {
        Runnable r = () -> {
            for (ListenerAdapter l : listeners) {
                event.accept(l);
            }
        };
        if (options.threadModeToken != null) {
            options.threadModeToken.handleCallbackEvent(r);
        } else {
            r.run();
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, "socketlib-" + name);
        t.setDaemon(true);
        return t;
    }
}
