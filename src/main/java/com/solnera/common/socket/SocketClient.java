package com.solnera.common.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.OOoo.OOOO.OOOo.OOOO.OOOO.OOOO.OOOo.OOO0;
import com.OOoo.OOOO.OOOo.OOOO.OOOo.O0O;
import com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.O000;
import com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OO0;
import com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOO.O0OO;
import com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.OOO;
import com.blankj.utilcode.util.OO;
import com.solnera.common.socket.packet.PacketBody;
import com.solnera.common.socket.packet.PacketHeader;
import com.solnera.common.socket.packet.SocketPacket;
import com.solnera.common.util.LogUtils;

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
     * Created eagerly when the class loads. The constructor is public, so other instances remain
     * possible.
     */
    private static SocketClient instance = new SocketClient();
    private OO0 connectionManager;
    private boolean responded = false;
    private ResponseCallback responseCallback;
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public SocketClient() {
        // Bound to the main looper, so callbacks reach the main thread whichever thread builds the
        // client.
        Handler handler = new Handler(Looper.getMainLooper());
        connectionManager = new OO0.OOOO()
                .OOOO(new OOO())
                .OOOO(10)
                .OOOO(new OO0.OO0O() {
                    @Override
                    public void OOOO(OOO0.OOO0_2 runnable) {
                        // 回调切换到主线程
                        handler.post(runnable);
                    }
                })
                .OOOO(new com.OOoo.OOOO.OOOo.OOOo.OOOO.OOO0.OO0O())
                .OOOO();
    }

    public static SocketClient getInstance() {
        return instance;
    }

    /**
     * 建立 Socket 连接
     */
    public void connect(String ip, int port, O0OO listener) {
        // The connection is looked up from ip and port on every call. This class keeps no
        // reference of its own.
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        con.OOOo(listener);
        con.OOOO(connectionManager);
        con.OOOo();
    }

    public void disconnect(String ip, int port, O0OO listener) {
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        if (listener != null) {
            LogUtils.logInfo("socketLog", "unRegisterReceiver：");
            con.OOOO(listener);
        }
        // Closes only a connection that is up, as isConnected() reports it. The listener is
        // removed either way.
        if (con.OOoo()) {
            LogUtils.logInfo("socketLog", "disconnect：");
            con.OOO0();
        }
    }

    public void registerReceiver(String ip, int port, O0OO socketCallback) {
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        // On a closed connection the callback is not registered, and nothing reports it.
        if (con.OOoo()) {
            con.OOOo(socketCallback);
        }
    }

    public void unregisterReceiver(String ip, int port, O0OO socketCallback) {
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        con.OOOO(socketCallback);
    }

    public boolean isConnected(String ip, int port) {
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        return con.OOoo();
    }

    public void sendMessage(String ip, int port, String msg, SendFailListener failListener) {
        LogUtils.logInfo("socketLog", "发送消息：" + msg);
        com.OOoo.OOOO.OOOo.OOOO.OOOo.OOOO.OOOo.O000 con = O0O.OOOO(new O000(ip, port));
        byte[] send = com.blankj.utilcode.util.OO0.OOO0(msg);
        SocketPacket packet = new SocketPacket.Builder<>().setData(send).build();
        // When not connected, the packet is not queued. The same no-argument call that ends
        // connect() runs, and failListener, if given, is notified.
        if (con.OOoo()) {
            con.OOOo(packet);
        }else {
            LogUtils.logInfo("socketLog", "发送消息失败：TCP 未连接");
            con.OOOo();
            if (failListener != null){
                failListener.onSendFail();
            }
        }
    }

    O0OO socketCallback = new O0OO() {
        @Override
        public void OOOO(O000 info, String action) {
            LogUtils.logFormat("socketLog", "Socket 连接成功， info：%1$s，action：%2$s", info.OOOO(), action);
        }

        @Override
        public void OOOo(O000 info, String action, Exception e) {
            if (e != null) {
                LogUtils.logFormat("socketLog", "Socket 异常断开连接， Exception：%1$s", e.getMessage());
            } else {
                LogUtils.logFormat("socketLog", "Socket 正常断开连接， info：%1$s，action：%2$s", info.OOOO(), action);
            }
            // Removes the stored connection whose IP equals info.OOOO(), for normal and abnormal
            // disconnects alike.
            removeConnection(info.OOOO());
        }

        @Override
        public void OOOO(O000 info, String action, Exception e) {
            removeConnection(info.OOOO());
            LogUtils.logFormat("socketLog", "Socket 连接失败， info：%1$s，action：%2$s", info.OOOO(), action);
        }

        @Override
        public void OOOO(O000 info, String action, com.OOoo.OOOO.OOOO.OOO0.OOOO data) {
            LogUtils.logFormat("socketLog", "onSocketReadResponse info：%1$s，action：%2$s", info.OOOO(), action);
            SocketPacket packet = SocketPacket.create(new PacketHeader(data.OOOO()), new PacketBody(data.OOOo()));
            packet.parse();
            PacketBody body = packet.getBody();
            String msg = body.getMessage();
            LogUtils.logFormat("socketLog", "收到消息回调 msgStr：%1$s，statusCode：%2$s，action：%3$s", msg, body.getStatusCode(), action);
            // responseCallback fires only for a non-empty message, and responded is set to true
            // only when a callback exists.
            if (!TextUtils.isEmpty(msg)) {
                if (responseCallback != null) {
                    responded = true;
                    responseCallback.onResponse(body.getData());
                }
            }
        }

        @Override
        public void OOOO(O000 info, String action, com.OOoo.OOOO.OOOO.OOOo.OOOO.O000 sendable) {
            LogUtils.logFormat("socketLog", "onSocketWriteResponse info：%1$s，action：%2$s", info.OOOO(), action);
            byte[] contents = sendable.OOOO();
            // 前 8 字节为包头，其余为包体
            byte[] header = new byte[8];
            // Assumes at least 8 bytes. A shorter payload gives a negative length, and the array
            // allocation throws.
            byte[] body = new byte[contents.length - header.length];
            ByteBuffer byteBuffer = ByteBuffer.allocate(contents.length);
            byteBuffer.put(contents);
            ((Buffer) byteBuffer).rewind();

            byteBuffer.get(header, 0, header.length);
            // After the header read, remaining() equals body.length: a 20-byte payload leaves 12
            // bytes for the body.
            byteBuffer.get(body, 0, byteBuffer.remaining());
            SocketPacket packet = SocketPacket.create(new PacketHeader(header), new PacketBody(body));
            PacketBody packetBody = packet.getBody();
            String msgStr = packetBody.getMessage();
            LogUtils.logFormat("socketLog", "发送消息回调（加密） msgStr：%1$s，action：%2$s", packetBody.getEncryptedMessage(), action);
            LogUtils.logFormat("socketLog", "发送消息回调 msgStr：%1$s，action：%2$s", msgStr, action);
            OO.OOOO(packet);
        }
    };

    public interface ResponseCallback {
        void onResponse(byte[] body);
    }

    public OO0 getConnectionManager() {
        return connectionManager;
    }

}
