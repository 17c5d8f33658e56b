package com.a.a;

/**
 * Stand-in for the crash-reporting kit's configuration; the kit itself is started by
 * b.a.a.a.c_2.a.
 */
public class a_2 {
}
