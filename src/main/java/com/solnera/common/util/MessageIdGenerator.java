package com.solnera.common.util;

import java.util.UUID;

public class MessageIdGenerator {
    public static String randomUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
