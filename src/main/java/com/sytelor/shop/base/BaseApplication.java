/*
 * Application class of the shop; it adds nothing to XWCApplication beyond its own name.
 */
package com.sytelor.shop.base;

import com.solberex.xwclibrary.base.XWCApplication;

public class BaseApplication extends XWCApplication {
}
