/*
 * Plain data for one section; isSelect is the UI tick state, not read from JSON, and starts false.
 */
package com.dorlavio.core.foxitpep.db.model;

public class Section {
    public String id;
    public String name;
    public int sort;
    public long resSize;
    public String resUrl;
    public boolean isSelect;
}
