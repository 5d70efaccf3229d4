/*
 * Declares the custom permission name string used for JPush message delivery.
 */
package com.sky.sickroom.sick;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sky.sickroom.sick.permission.JPUSH_MESSAGE";
    }
}
