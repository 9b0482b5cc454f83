/*
 * Checks the JSON objects DeviceMessageHelper builds for device messages, plus one conversion from
 * a device message into a detail bean. Every built message passes through parse, which checks the
 * header fields all of them share before a test looks at its own fields.
 */
package com.solnera.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;

import org.junit.Test;

/** The JSON the app sends to devices (jobs.md sections 6 and 7). */
public class DeviceMessageHelperTest {

    /**
     * The shared header: deviceId is the id passed in, timestamp is positive and messageId is
     * non-empty. Any miss fails the calling test.
     */
    private static JsonObject parse(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("dk1", o.get("deviceId").getAsString());
        assertTrue(o.get("timestamp").getAsLong() > 0);
        assertFalse(o.get("messageId").getAsString().isEmpty());
        return o;
    }

    @Test
    public void readNamesTheProperties() {
        JsonObject read = parse(DeviceMessageHelper.buildPropertyPayload("dk1", "[\"acSwitch\",\"electricLevel\"]"));
        // The properties array keeps the order given, so index 1 is electricLevel. The plain
        // payload has no method field, unlike buildReadRequest.
        assertEquals("electricLevel", read.getAsJsonArray("properties").get(1).getAsString());
        assertFalse(read.has("method"));
        assertEquals("read", parse(DeviceMessageHelper.buildReadRequest("dk1", "[\"getAll\"]")).get("method").getAsString());
    }

    @Test
    public void writeCarriesTheValue() {
        // The report form carries the value under properties without a method, while
        // buildWriteIntProperty adds method "write".
        JsonObject write = parse(DeviceMessageHelper.buildIntPropertyReport("dk1", "socSet", 80));
        assertEquals(80, write.getAsJsonObject("properties").get("socSet").getAsInt());
        assertFalse(write.has("method"));
        JsonObject o = parse(DeviceMessageHelper.buildWriteIntProperty("dk1", "acSwitch", 1));
        assertEquals("write", o.get("method").getAsString());
        assertEquals(1, o.getAsJsonObject("properties").get("acSwitch").getAsInt());
    }

    @Test
    public void unregisterHasNoProperties() {
        JsonObject first = parse(DeviceMessageHelper.buildHeaderMessage("dk1"));
        assertFalse(first.has("properties"));
        // Two header messages built one after the other get different messageIds.
        assertNotEquals(first.get("messageId"), parse(DeviceMessageHelper.buildHeaderMessage("dk1")).get("messageId"));
        assertEquals("unregister", parse(DeviceMessageHelper.buildUnregisterRequest("dk1")).get("method").getAsString());
    }

    @Test
    public void temperatureComesInTenthsOfAKelvin() {
        DeviceMsgBean msg = new Gson().fromJson("{\"properties\":{},\"battery\":{\"temperature\":[2980,2982]}}", DeviceMsgBean.class);
        // Temperatures come in tenths: 2982, both the last and the largest entry, over 10 gives
        // 298.2. A delta of 0 demands exact equality.
        assertEquals(298.2, DeviceMessageHelper.updateDetailFromMsg(new DeviceDetailBean(), msg, true).getTemperature(), 0);
    }
}
