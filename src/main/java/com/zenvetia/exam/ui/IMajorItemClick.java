/*
 * Receives a click on a list item, with the list, position and type.
 */
package com.zenvetia.exam.ui;

import com.zenvetia.exam.entity.MajorEntity;

import java.util.List;

/**
 * <p>描述:</p> 监听专业item的点击事件
 */
public interface IMajorItemClick {

    void onItemClick(List<MajorEntity> majorList, int postion, int type);

}
