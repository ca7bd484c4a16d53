// Stand-in for the Baidu location SDK's location listener (com.baidu.location; obfuscated as b_2
// in the SDK build the project used), which is not served by Maven Central.
package com.baidu.location;

public interface BDLocationListener {

    /** Gets the result of a location request; null when there is no fix. */
    void onReceiveLocation(BDLocation location);
}
