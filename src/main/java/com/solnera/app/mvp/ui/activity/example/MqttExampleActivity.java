/*
 * Demo screen that drives the static MqttHelper. It registers the message listener on create. Its
 * button handlers disconnect, publish a fixed JSON status payload to a fixed topic, and
 * unsubscribe from everything. An MqttException from disconnect or unsubscribe is caught and
 * printed, so the click does not crash the screen.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solnera.app.device.MqttHelper;
import com.solnera.app.R;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mqtt_example);
        MqttHelper.initMessageListener();
    }

    public void connect(View view) {
    }

    public void disConnect(View view) {
        try {
            MqttHelper.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void publish(View view) {
        MqttHelper.publish2("/server/54/status/main", "{\"output\":false,\"input\":false,\"electricity\":91,\"id\":\"729\"}");
    }

    public void subscribe(View view) {

    }

    public void unSubscribe(View view) {
        try {
            MqttHelper.unsubscribeAll();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
