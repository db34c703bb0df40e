package com.zenvetia.exam.view;

import android.view.View;

import com.zenvetia.exam.entity.MajorEntity;

/**
 * 类说明：列表点击事件处理器类
 */
public class PianoListClickHandler {
	/**
	 * One listener serves both lists. The overload that takes a MajorEntity is for right-list
	 * clicks.
	 */
	public interface OnItemClickListener {
		/**
		 * 左侧列表点击事件处理
		 * 
		 * @param item
		 * @param position
		 */
		void onItemClick(View item, int position);

		/**
		 * 右侧学科列表点击事件处理器
		 * 
		 * @param view
		 * @param position
		 * @param major
		 */
		void onItemClick(View view, int position, MajorEntity major);
	}
}
