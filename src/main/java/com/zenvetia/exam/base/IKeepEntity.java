package com.zenvetia.exam.base;

/**
 * Marks an entity that Gson fills by field name, so its fields must keep their names.
 */
public interface IKeepEntity {
}
