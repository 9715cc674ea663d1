/*
 * A nullable recomList and a mutable followList of ProgramLiveInfo, with hasMore and isPull flags.
 */
package com.bridedor.shiyu.bean.beans

data class FollowProgramInfo(var recomList: List<ProgramLiveInfo>? =null,var hasMore: Boolean =false, var followList: MutableList<ProgramLiveInfo> = arrayListOf() ,var isPull: Boolean =false)
