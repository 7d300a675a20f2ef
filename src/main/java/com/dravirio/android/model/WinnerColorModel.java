package com.dravirio.android.model;

/**
 * Placeholder row type of the contest winners list. No screen reads any of its members.
 */
public class WinnerColorModel {
}
