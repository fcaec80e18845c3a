package com.welrotro.fasttype.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastTypeTest {
    @Test
    public void typingACombinationComposesItsBestWordAndSpaceCommitsIt() {
        Host host = new Host();
        host.type("coca");
        System.out.println(host.text() + " " + host.suggestions());
        host.press(' ');
        System.out.println(host.text() + " " + host.suggestions());
    }
}
