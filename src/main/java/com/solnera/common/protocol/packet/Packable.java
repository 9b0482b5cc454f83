package com.solnera.common.protocol.packet;

import com.OOoo.OOOO.OOOO.OOOo.OOOO.O000;

public interface Packable extends O000 {

}
