// Stand-in for the socket library (named com.socketlib in the code): the policy of never reconnecting.
package com.socketlib.base.client.sdk.connect.info.connection;

public class NoneReconnect {
}
