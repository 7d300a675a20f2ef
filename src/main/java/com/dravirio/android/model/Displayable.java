/*
 * Abstract base that requires each subclass to supply its own display text.
 */
package com.dravirio.android.model;

public abstract class Displayable {

    public abstract String getDisplayValue();

}
