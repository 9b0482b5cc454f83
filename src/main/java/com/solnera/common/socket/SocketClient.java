/*
 * Sends and receives packets over TCP through SocketLib, with one shared instance from
 * getInstance(). Each method that takes an ip and port builds the address with info(), which swaps
 * the access point for apAddress, and opens the Connection afresh rather than keeping it.
 * connect() must run before sendMessage() or registerReceiver() can do anything useful.
 * socketCallback parses incoming packets and hands their data to responseCallback, and it drops
 * the stored connection by IP on disconnect or failure.
 */
package com.solnera.common.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.socketlib.base.client.common.protocol.DefaultReaderProtocol;
import com.socketlib.base.client.sdk.connect.SocketLib;
import com.socketlib.base.client.sdk.connect.info.ConnectionInfo;
import com.socketlib.base.client.sdk.connect.info.SocketOptions;
import com.socketlib.base.client.sdk.connect.info.action.ListenerAdapter;
import com.socketlib.base.client.sdk.connect.info.connection.Connection;
import com.socketlib.base.client.sdk.connect.info.connection.NoneReconnect;
import com.socketlib.base.core.data.SessionOptions;
import com.socketlib.base.core.io.Sendable;
import com.solnera.common.net.config.ConnectionManager;
import com.solnera.common.protocol.packet.PacketBody;
import com.solnera.common.protocol.packet.PacketHeader;
import com.solnera.common.protocol.packet.SocketPacket;
import com.solnera.common.util.LogUtils;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Socket 客户端
 */
public class SocketClient extends BaseSocketClient {
    private AtomicInteger counter = new AtomicInteger();
    /**
     * Created eagerly at class load; getInstance() always returns this object, though the public
     * constructor allows others.
     */
    private static SocketClient instance = new SocketClient();
    /**
     * Where the device's access point, 192.168.4.1:5000, is reached; runs and tests point it at a
     * local stand-in.
     */
    public static InetSocketAddress apAddress = InetSocketAddress.createUnresolved("192.168.4.1", 5000);
    private SocketOptions connectionManager;
    /**
     * Set to true once a non-empty message has been delivered to responseCallback.
     */
    private boolean responded = false;
    private ResponseCallback responseCallback;
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public SocketClient() {
        // Connection callbacks are posted to the main looper, so listener code runs on the UI
        // thread and must not block it.
        Handler handler = new Handler(Looper.getMainLooper());
        connectionManager = new SocketOptions.Builder()
                .setReconnectionManager(new NoneReconnect())
                .setConnectTimeoutSecond(10)
                .setCallbackThreadModeToken(new SocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(Runnable runnable) {
                        // 回调切换到主线程
                        handler.post(runnable);
                    }
                })
                .setReaderProtocol(new DefaultReaderProtocol())
                .build();
    }

    public static SocketClient getInstance() {
        return instance;
    }

    private static ConnectionInfo info(String ip, int port) {
        if ("192.168.4.1".equals(ip) && port == 5000) {
            return new ConnectionInfo(apAddress.getHostString(), apAddress.getPort());
        }
        return new ConnectionInfo(ip, port);
    }

    /**
     * 建立 Socket 连接
     */
    public void connect(String ip, int port, ListenerAdapter listener) {
        Connection con = SocketLib.open(info(ip, port));
        // The listener and options are attached before connect(), so this attempt uses the
        // 10-second timeout and no-reconnect policy and its events reach the listener.
        con.registerReceiver(listener);
        con.option(connectionManager);
        con.connect();
    }

    public void disconnect(String ip, int port, ListenerAdapter listener) {
        Connection con = SocketLib.open(info(ip, port));
        // A null listener is allowed: then only the disconnect step runs, and disconnect() is
        // called only when the connection is up.
        if (listener != null) {
            LogUtils.logInfo("socketLog", "unRegisterReceiver：");
            con.unRegisterReceiver(listener);
        }
        if (con.isConnect()) {
            LogUtils.logInfo("socketLog", "disconnect：");
            con.disconnect();
        }
    }

    public void registerReceiver(String ip, int port, ListenerAdapter socketCallback) {
        Connection con = SocketLib.open(info(ip, port));
        // Registers nothing when not connected; no pending registration is kept, so callers must
        // connect first.
        if (con.isConnect()) {
            con.registerReceiver(socketCallback);
        }
    }

    public void unregisterReceiver(String ip, int port, ListenerAdapter socketCallback) {
        Connection con = SocketLib.open(info(ip, port));
        con.unRegisterReceiver(socketCallback);
    }

    public boolean isConnected(String ip, int port) {
        Connection con = SocketLib.open(info(ip, port));
        return con.isConnect();
    }

    public void sendMessage(String ip, int port, String msg, SendFailListener failListener) {
        LogUtils.logInfo("socketLog", "发送消息：" + msg);
        Connection con = SocketLib.open(info(ip, port));
        byte[] send = com.blankj.utilcode.util.ConvertUtils.string2Bytes(msg);
        SocketPacket packet = new SocketPacket.Builder<>().setData(send).build();
        if (con.isConnect()) {
            con.send(packet);
        }else {
            LogUtils.logInfo("socketLog", "发送消息失败：TCP 未连接");
            con.connect();
            if (failListener != null){
                failListener.onSendFail();
            }
        }
    }

    ListenerAdapter socketCallback = new ListenerAdapter() {
        @Override
        public void onEvent(ConnectionInfo info, String action) {
            LogUtils.logFormat("socketLog", "Socket 连接成功， info：%1$s，action：%2$s", info.getInfo(), action);
        }

        @Override
        public void onDisconnect(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                LogUtils.logFormat("socketLog", "Socket 异常断开连接， Exception：%1$s", e.getMessage());
            } else {
                LogUtils.logFormat("socketLog", "Socket 正常断开连接， info：%1$s，action：%2$s", info.getInfo(), action);
            }
            // Removes the stored connection whose IP equals info.getInfo(), for normal and abnormal
            // disconnects alike.
            removeConnection(info.getInfo());
        }

        @Override
        public void onFailure(ConnectionInfo info, String action, Exception e) {
            // A failed connect attempt also drops the stored entry for this address.
            removeConnection(info.getInfo());
            LogUtils.logFormat("socketLog", "Socket 连接失败， info：%1$s，action：%2$s", info.getInfo(), action);
        }

        @Override
        public void onMessage(ConnectionInfo info, String action, SessionOptions data) {
            LogUtils.logFormat("socketLog", "onSocketReadResponse info：%1$s，action：%2$s", info.getInfo(), action);
            SocketPacket packet = SocketPacket.create(new PacketHeader(data.getHeadBytes()), new PacketBody(data.getBodyBytes()));
            packet.parse();
            PacketBody body = packet.getBody();
            String msg = body.getMessage();
            LogUtils.logFormat("socketLog", "收到消息回调 msgStr：%1$s，statusCode：%2$s，action：%3$s", msg, body.getStatusCode(), action);
            // Only a non-empty message with a callback set counts as a response; the body's data,
            // not the message text, is passed on.
            if (!TextUtils.isEmpty(msg)) {
                if (responseCallback != null) {
                    responded = true;
                    responseCallback.onResponse(body.getData());
                }
            }
        }

        @Override
        public void onSent(ConnectionInfo info, String action, Sendable sendable) {
            LogUtils.logFormat("socketLog", "onSocketWriteResponse info：%1$s，action：%2$s", info.getInfo(), action);
            byte[] contents = sendable.parse();
            // 前 8 字节为包头，其余为包体
            byte[] header = new byte[8];
            // contents must hold at least 8 bytes, or this size is negative and the allocation
            // throws; for example, 20 bytes give an 8-byte header and a 12-byte body.
            byte[] body = new byte[contents.length - header.length];
            ByteBuffer byteBuffer = ByteBuffer.allocate(contents.length);
            byteBuffer.put(contents);
            ((Buffer) byteBuffer).rewind();

            // The rewind above moves the position back to 0 after put(), so these reads start at
            // the header; the cast to Buffer keeps that call valid on runtimes where ByteBuffer
            // lacks its own rewind().
            byteBuffer.get(header, 0, header.length);
            // remaining() is exactly contents.length - 8 here, so body is filled completely.
            byteBuffer.get(body, 0, byteBuffer.remaining());
            SocketPacket packet = SocketPacket.create(new PacketHeader(header), new PacketBody(body));
            PacketBody packetBody = packet.getBody();
            String msgStr = packetBody.getMessage();
            LogUtils.logFormat("socketLog", "发送消息回调（加密） msgStr：%1$s，action：%2$s", packetBody.getEncryptedMessage(), action);
            LogUtils.logFormat("socketLog", "发送消息回调 msgStr：%1$s，action：%2$s", msgStr, action);
            GsonUtils.toJson(packet);
        }
    };

    public interface ResponseCallback {
        void onResponse(byte[] body);
    }

    /**
     * Returns the static ConnectionManager from the base class, the same object for every client.
     */
    public ConnectionManager getConnectionManager() {
        return manager;
    }

}
