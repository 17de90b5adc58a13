/*
 * Compile-time constants: a disabled debug flag and a package name.
 */
package com.prinenex.plus.util;

public class Contants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.prinenex.produce";
}
