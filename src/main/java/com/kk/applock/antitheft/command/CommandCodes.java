/*
 * Maps four-letter command words to integer codes 0 through 5, filled once when the class loads.
 * The map is public, mutable and raw-typed, so lookups return Objects that must be cast to
 * Integer.
 */
package com.kk.applock.antitheft.command;

import java.util.HashMap;

public final class CommandCodes
{
  public static HashMap commands = null;

  static
  {
    commands = new HashMap();
    commands.put("DELE", Integer.valueOf(0));
    commands.put("LOCA", Integer.valueOf(1));
    commands.put("LOCK", Integer.valueOf(2));
    commands.put("RING", Integer.valueOf(3));
    commands.put("COMF", Integer.valueOf(4));
    commands.put("LAPP", Integer.valueOf(5));
  }
}
