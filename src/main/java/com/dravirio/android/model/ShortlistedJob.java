package com.dravirio.android.model;

/**
 * One row of the shortlisted-jobs reply ("ShortlistedJob"). It carries the same keys as JobList.
 */
public class ShortlistedJob extends JobList {
}
