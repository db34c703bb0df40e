package com.zenvetia.exam;

/**
 * Base of the view models that data-binding layouts bind to.
 */
public class MVVMModel {
}
