/*
 * Fetches the current family's live-room info, rebuilds the shared mic seat list, and publishes
 * the result through the view model. The family name, id and cover come from currentFamilyInfo,
 * and the channel is joined only after the data is posted.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.FamilyLiveInfo
import com.bridedor.shiyu.bean.beans.FamilyMember
import com.bridedor.shiyu.bean.forms.FamilyIdForm
import com.bridedor.shiyu.suger.dataConvert

/** 家族直播间信息查询 */
internal class FamilyLiveInfoQuery(
    private val viewModel: FamilyVoiceRoomViewModel
) {
    suspend fun query() {
        val root = viewModel.socialService.familyLiveInfo(FamilyIdForm(viewModel.currentFamilyId))
        val dataInfo: FamilyLiveInfo = root.dataConvert(1603)
        viewModel.currentMicUserList.clear()
        // A non-positive micCount falls back to 8, so a count of 0 gives 8 empty seats.
        val micCount = if (dataInfo.micCount > 0) dataInfo.micCount else 8
        repeat(micCount) {
            viewModel.currentMicUserList.add(FamilyMember())
        }
        dataInfo.micUserList.forEach {
            // A user whose micNo is beyond the last seat is dropped; for example, micNo 8 with 8
            // seats is skipped.
            if (it.micNo < viewModel.currentMicUserList.size) {
                viewModel.currentMicUserList[it.micNo] = it
            }
        }
        dataInfo.micUserList = viewModel.currentMicUserList
        dataInfo.familyName = viewModel.currentFamilyInfo?.familyName ?: ""
        dataInfo.familyId = viewModel.currentFamilyInfo?.familyId ?: 0L
        dataInfo.coverPic = viewModel.currentFamilyInfo?.coverPic ?: ""
        viewModel.familyLiveInfo.value = dataInfo
        viewModel.notifyTag.value = -1
        viewModel.joinChannel()
    }
}
