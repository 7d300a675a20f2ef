/*
 * Callback contract through which fragments pass string choices to their host.
 */
package com.dravirio.android;

public interface Communicator
{
    void respond(String data);
    
    void actionSelected(String data);
}
