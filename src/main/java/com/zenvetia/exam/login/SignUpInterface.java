/*
 * Empty interface that SignUpActivity implements; it declares no methods.
 */
package com.zenvetia.exam.login;

public interface SignUpInterface {
}
