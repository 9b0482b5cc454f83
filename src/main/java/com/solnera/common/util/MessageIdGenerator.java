/*
 * Returns a random UUID as 32 hex characters by removing its four hyphens.
 */
package com.solnera.common.util;

import java.util.UUID;

public class MessageIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
