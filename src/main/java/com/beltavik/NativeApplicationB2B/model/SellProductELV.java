package com.beltavik.NativeApplicationB2B.model;

/**
 * A menu group of the sell menu.
 */
public class SellProductELV extends Model_ELV {
}
