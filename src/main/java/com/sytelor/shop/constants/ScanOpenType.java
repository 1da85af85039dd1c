/*
 * Integer codes from 0 to 4 that select how a scan screen opens; each value is distinct, and 0 is
 * the default.
 */
package com.sytelor.shop.constants;


public class ScanOpenType {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_WAREHOUSING = 1;

    public static final int TYPE_OUT_STOCK = 2;

    public static final int TYPE_MORE_WAREHOUSING = 3;

    public static final int TYPE_MORE_OUT_STOCK = 4;


}
