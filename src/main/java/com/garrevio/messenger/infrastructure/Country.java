/*
 * Plain mutable pair of a code string and a name string.
 */
package com.garrevio.messenger.infrastructure;

public class Country {
    public String code;
    public String name;
}
