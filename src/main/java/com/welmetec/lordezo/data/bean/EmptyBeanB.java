/*
 * A class with no fields, no constructors and no methods.
 */
package com.welmetec.lordezo.data.bean;

public class EmptyBeanB {
}
