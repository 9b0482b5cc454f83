/*
 * Lenient numeric adapter. The type code chooses the result: 0 int, 1 short, 2 long, 3 double, 4
 * float, as GsonFactory registers them. Null, object, array, boolean and name tokens are consumed
 * and give zero of the chosen type. A string token goes through SafeParser, which gives zero for
 * text it cannot parse. A number token is read with JsonReader's typed methods, and any
 * NumberFormatException they throw becomes a JsonSyntaxException, which ExceptionHandle reports as
 * a data parsing error.
 */
package com.solnera.common.http.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @description: 容错的数字解析，type 决定返回的数字类型
 */
class NumberTypeAdapter extends TypeAdapter<Number> {

    /**
     * Any code outside 0 to 4 reads through nextLong and defaults to an int 0.
     */
    int type;

    NumberTypeAdapter(int type) {
        this.type = type;
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        return readNumber(in);
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        writeNumber(out, value);
    }

    public Number readNumber(JsonReader in) throws IOException {
        boolean useDefault = false;
        // Each branch consumes the offending token entirely, so the reader stays positioned for
        // the next field.
        JsonToken peek = in.peek();
        if (peek == JsonToken.NULL) {
            in.nextNull();
            useDefault = true;
        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
            JsonUtils.skipObject(in);
            useDefault = true;
        } else if (in.peek() == JsonToken.NAME) {
            in.nextName();
            useDefault = true;
        } else if (in.peek() == JsonToken.BOOLEAN) {
            in.nextBoolean();
            useDefault = true;
        } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
            JsonUtils.skipArray(in);
            useDefault = true;
        }

        if (useDefault) {
            // The zero is boxed as the chosen type, for example 0L for code 2 and 0F for code 4,
            // so the boxed value matches the target field.
            switch (type) {
                case 0:
                    return 0;

                case 1:
                    return (short) 0;

                case 2:
                    // Was the int 0, which a Long field cannot take.
                    return 0L;

                case 3:
                    return 0D;

                case 4:
                    return 0F;

                default:
                    return 0;
            }
        } else {
            try {
                switch (type) {
                    case 0:
                        if (in.peek() == JsonToken.STRING) {
                            // The quoted number "12" gives 12, while "abc" gives 0 through
                            // SafeParser instead of throwing.
                            return SafeParser.parseInt(in.nextString());
                        } else {
                            // A non-integral number such as 3.5 makes nextInt throw
                            // NumberFormatException, which is turned into a JsonSyntaxException
                            // below.
                            return in.nextInt();
                        }

                    case 1:
                        if (in.peek() == JsonToken.STRING) {
                            return SafeParser.parseInt(in.nextString()).shortValue();
                        } else {
                            // Narrowing keeps only the low 16 bits, so 70000 becomes 4464 (70000 −
                            // 65536). The string path's shortValue narrows the same way.
                            return (short) in.nextInt();
                        }

                    case 2:
                        if (in.peek() == JsonToken.STRING) {
                            return SafeParser.parseLong(in.nextString());
                        } else {
                            return in.nextLong();
                        }

                    case 3:
                        if (in.peek() == JsonToken.STRING) {
                            return SafeParser.parseDouble(in.nextString());
                        } else {
                            return in.nextDouble();
                        }

                    case 4:
                        if (in.peek() == JsonToken.STRING) {
                            return SafeParser.parseFloat(in.nextString());
                        } else {
                            // The value is read as a double and narrowed, so precision beyond a
                            // float's is lost.
                            return (float) in.nextDouble();
                        }

                    default:
                        return in.nextLong();
                }
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    public void writeNumber(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // JsonWriter.value(String) writes a quoted string, so 5 is written as "5". Reading it
            // back works because string tokens are parsed.
            out.value(value.toString());
        }
    }
}
