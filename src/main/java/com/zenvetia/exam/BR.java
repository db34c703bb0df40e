/*
 * Binding classes compare these constant ids in setVariable to decide which variable to set.
 */
package com.zenvetia.exam;

/**
 * Ids of the data-binding variables of the app's layouts; 0 stands for every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int viewModel = 2;
}
