/*
 * Marker type that ties the packet classes to the socket library's Sendable contract without
 * adding members.
 */
package com.solnera.common.protocol.packet;

import com.socketlib.base.core.io.Sendable;

public interface Packable extends Sendable {

}
