// Stands in for immersionbar-components' ImmersionOwner under its renamed name `a` (handed on to the served 3.2.2)
package com.gyf.immersionbar.components;

public interface a extends ImmersionOwner {
}
