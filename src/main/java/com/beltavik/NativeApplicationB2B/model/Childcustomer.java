package com.beltavik.NativeApplicationB2B.model;

/**
 * A row of the customer menu.
 */
public class Childcustomer extends ChildPayment {
}
