// Stand-in for the socket library (named com.socketlib in the code): something that can be written to a connection.
package com.socketlib.base.core.io;

public interface Sendable {
    /** The bytes to write. */
    byte[] parse();
}
