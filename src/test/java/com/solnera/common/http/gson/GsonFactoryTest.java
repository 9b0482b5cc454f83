/*
 * Feeds JSON with mistyped, empty and null values through GsonFactory.create into one bean whose
 * fields cover each handled type. It checks what each field receives instead of a parse failure.
 */
package com.solnera.common.http.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GsonFactoryTest {

    static class Child {
        int count;
    }

    static class Bean {
        int count;
        long total;
        Long boxed;
        short level;
        double price;
        float ratio;
        String name;
        List<String> tags;
        List<Child> children;
        Child child;
    }

    private static Bean parse(String json) {
        return GsonFactory.create().fromJson(json, Bean.class);
    }

    @Test
    public void readsNumbersFromStringsAndEmptyStrings() {
        // Numeric strings are parsed, and an empty string and null both become zero, even for the
        // boxed Long; the unparseable "x" gives 0 rather than an exception.
        Bean b = parse("{\"count\":\"12\",\"total\":\"\",\"boxed\":null,\"level\":\"7\",\"price\":\"2.5\",\"ratio\":\"x\"}");
        assertEquals(12, b.count);
        assertEquals(0L, b.total);
        assertEquals(Long.valueOf(0), b.boxed);
        assertEquals(7, b.level);
        assertEquals(2.5, b.price, 0);
        assertEquals(0f, b.ratio, 0);
    }

    @Test
    public void toleratesNullAndMistypedCollectionsStringsAndObjects() {
        // A null string becomes empty, a null or object-shaped list becomes an empty list, and an
        // empty string where an object is expected leaves it null.
        Bean b = parse("{\"name\":null,\"tags\":null,\"children\":{\"a\":[1]},\"child\":\"\"}");
        assertEquals("", b.name);
        assertTrue(b.tags.isEmpty());
        assertTrue(b.children.isEmpty());
        assertNull(b.child);

        // Scalars turn into strings both in a field and inside a list, and numbers-from-strings
        // also apply in nested objects.
        b = parse("{\"name\":true,\"tags\":[\"a\",3],\"children\":[{\"count\":\"4\"}],\"child\":{\"count\":5}}");
        assertEquals("true", b.name);
        assertEquals(Arrays.asList("a", "3"), b.tags);
        assertEquals(4, b.children.get(0).count);
        assertEquals(5, b.child.count);
    }
}
