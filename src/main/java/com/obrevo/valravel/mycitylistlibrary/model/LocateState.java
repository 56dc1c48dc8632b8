/*
 * Three int codes for a location lookup state; the source-retained @IntDef lets lint flag any
 * other int passed where @State is declared.
 */
package com.obrevo.valravel.mycitylistlibrary.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOCATING, SUCCESS, FAILURE})
    public @interface State {
    }
}
