/*
 * Groups the areas that share one prefix, and either field may be null.
 */
package com.zenvetia.exam.ui.area

import com.zenvetia.exam.base.IKeepEntity

data class AreaList(var prefix: String?, var locations: List<AreaEntity>?) : IKeepEntity
