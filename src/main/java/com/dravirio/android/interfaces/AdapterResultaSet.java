/*
 * Callback that hands its implementer a set of string results.
 */
package com.dravirio.android.interfaces;

import java.util.Set;

public interface AdapterResultaSet{
  void itemResult(Set <String>value);
}
