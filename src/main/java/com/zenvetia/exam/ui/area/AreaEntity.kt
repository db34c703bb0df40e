/*
 * Holds one selectable area row with its prefix and chosen flag.
 */
package com.zenvetia.exam.ui.area

import com.zenvetia.exam.base.IKeepEntity

data class AreaEntity(var prefix: String?, var locationName: String?, var locationId: Int, var hasChosen: Boolean) : IKeepEntity
