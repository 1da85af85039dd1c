/*
 * Checks how LoginBean's icon getter builds a URL: a relative path gets the server's basic API
 * address in front, and an absolute URL stays as given.
 */
package com.sytelor.shop.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginBeanTest {

    @Test
    public void aRelativeIconGetsTheServersUrlAndAnAbsoluteOneStays() {
        LoginBean bean = new LoginBean();
        bean.setUserIcon("/icon/1.png");
        assertEquals("https://www.shop.example/api/v2/basic/icon/1.png", bean.getUserIcon());
        // A second read must not add the prefix again.
        assertEquals("https://www.shop.example/api/v2/basic/icon/1.png", bean.getUserIcon());
        bean.setUserIcon("https://cdn.shop.example/2.png");
        assertEquals("https://cdn.shop.example/2.png", bean.getUserIcon());
    }
}
