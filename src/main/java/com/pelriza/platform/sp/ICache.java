/*
 * Key-value cache contract: store, read, test, remove one entry, or clear all.
 */
package com.pelriza.platform.sp;

public interface ICache {
  
    void put(String key,Object value);
  
    Object get(String key);
  
    boolean contains(String key);
  
    void remove(String key);
  
    void clear();
}
