package com.beltavik.NativeApplicationB2B.model;

/**
 * A row of the report menu.
 */
public class ReportChilds extends Childs {
}
