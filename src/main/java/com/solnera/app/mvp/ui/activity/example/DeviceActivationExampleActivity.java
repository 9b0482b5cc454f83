/*
 * Demo screen that sends the text typed into et_cmd through the shared SocketClient. After each
 * send completes, the same send is scheduled again one second later, so sending repeats in a loop.
 * disconnect and onDestroy break the loop by removing the pending resend from the main handler.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.R;
import com.solnera.common.socket.SocketClient;

public class DeviceActivationExampleActivity extends AppCompatActivity {
    EditText cmdInput;
    private final String className = this.getClass().getName();

    private final String defaultCmd = "";

    /**
     * The Runnable is kept in one final field because removeCallbacks matches by instance. A fresh
     * method reference at removal time would not cancel the posted resend.
     */
    private final Runnable resend = this::resendCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_activation_example);

        cmdInput = findViewById(R.id.et_cmd);
    }

    public void connect(View view) {
    }

    public void disconnect(View view) {
        clearState();
    }

    public void sendDada(View view) {
        sendCommand();
    }


    private void sendCommand() {
        // The command is read from the input on every send, so edits take effect on the next
        // iteration of the loop.
        String cmd = cmdInput.getText().toString();
        SocketClient.getInstance().sendMessage("", 5000, cmd,
                this::scheduleSend);
    }


    // Sends the command again one second after the previous send completes.
    private void scheduleSend() {
        ThreadUtils.runOnUiThreadDelayed(resend, 1000L);
    }

    private void resendCommand() {
        sendCommand();
    }


    private void clearState() {
        ThreadUtils.getMainHandler().removeCallbacks(resend);
    }

    @Override
    protected void onDestroy() {
        // The pending resend is removed before destruction so that no send is started from a
        // finished activity.
        clearState();
        super.onDestroy();
    }
}
