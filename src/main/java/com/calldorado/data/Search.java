package com.calldorado.data;

/**
 * The server's search reply for a number.
 */
public class Search {
}
