// Stand-in for the Getui push SDK's Tag (com.igexin.sdk), which is not served by Maven Central.
// Plain: a named tag that PushManager.setTag takes.
package com.igexin.sdk;

public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
