package com.beltavik.NativeApplicationB2B.model;

/**
 * A menu group of the travel menu.
 */
public class Transport_ELV extends Model_ELV {
}
