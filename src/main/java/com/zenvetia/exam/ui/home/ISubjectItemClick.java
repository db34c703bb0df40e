/*
 * Marker interface for subject item clicks; it declares no methods.
 */
package com.zenvetia.exam.ui.home;

public interface ISubjectItemClick {
}
