// Stand-in for Android-BLE's ScanRecord (cn.com.heaton.blelibrary), which is not served.
package cn.com.heaton.blelibrary.ble.model;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The advertisement's AD structures: local name and manufacturer data by company id. */
public class ScanRecord {

    private String deviceName;
    private final Map<Integer, byte[]> manufacturerSpecificData = new LinkedHashMap<>();

    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ScanRecord record = new ScanRecord();
        int i = 0;
        while (i < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            if (i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length);
            // Only local-name and manufacturer-specific structures are kept, whereas the library's
            // ScanRecord also parses flags, service UUIDs, service data and TX power level.
            if (type == 0x08 || type == 0x09) {
                record.deviceName = new String(data, StandardCharsets.UTF_8);
            } else if (type == 0xFF && data.length >= 2) {
                int companyId = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
                record.manufacturerSpecificData.put(companyId, Arrays.copyOfRange(data, 2, data.length));
            }
            i += length + 1;
        }
        return record;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("ScanRecord{deviceName=" + deviceName + ", manufacturerSpecificData={");
        for (Map.Entry<Integer, byte[]> entry : manufacturerSpecificData.entrySet()) {
            text.append(entry.getKey()).append('=').append(Arrays.toString(entry.getValue()));
        }
        return text.append("}}").toString();
    }
}
