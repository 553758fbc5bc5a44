package com.welmetec.lordezo;

/** What the data-binding compiler generates: one id per bindable variable; the layouts declare none. */
public class BR {
    public static final int _all = 0;
}
