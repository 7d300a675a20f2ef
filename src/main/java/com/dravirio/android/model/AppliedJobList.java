package com.dravirio.android.model;

/**
 * One row of the applied-jobs reply ("AppliedJobList"). It carries the same keys as JobList.
 */
public class AppliedJobList extends JobList {
}
