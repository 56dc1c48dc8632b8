// Stand-in for the permission result of the RxPermissions 2 library (com.tbruyelle.rxpermissions2),
// which is not served.
package com.tbruyelle.rxpermissions2;

/** One permission's name and whether the app holds it. */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
