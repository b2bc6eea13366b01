package com.kk.applock.antitheft.command;

import java.util.HashMap;

public final class CommandCodes
{
  public static HashMap commands = null;

  static
  {
    HashMap local = new HashMap();
    commands = local;
    Integer integer = Integer.valueOf(0);
    local.put("DELE", integer);
    commands.put("LOCA", Integer.valueOf(1));
    commands.put("LOCK", Integer.valueOf(2));
    commands.put("RING", Integer.valueOf(3));
    commands.put("COMF", Integer.valueOf(4));
    commands.put("LAPP", Integer.valueOf(5));
  }
}
