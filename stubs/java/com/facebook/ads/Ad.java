// Stand-in for Facebook Audience Network's Ad: the ad the listeners are told about.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
