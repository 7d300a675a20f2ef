/*
 * Package-private callback reporting one boolean through getUserOld to implementers.
 */
package com.dravirio.android.interfaces;

 interface MemberOldNew {

    void getUserOld(boolean isOld);
}
