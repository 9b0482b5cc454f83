/*
 * Has no fields or methods, so its type is its only content.
 */
package com.solnera.app.event;

public class Marker {
}
