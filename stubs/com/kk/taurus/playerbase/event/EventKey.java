// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.event;

/** Bundle keys carried by player, error and receiver events. */
public interface EventKey {
    String INT_DATA = "int_data";
    String INT_ARG1 = "int_arg1";
    String INT_ARG2 = "int_arg2";
    String INT_ARG3 = "int_arg3";
    String STRING_DATA = "string_data";
    String SERIALIZABLE_DATA = "serializable_data";
}
