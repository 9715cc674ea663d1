/*
 * Loads the switch list for one program on each call, building the request from GlobalDataPool
 * values and the program id, then storing the converted reply in the view model's switchList.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.bean.forms.SwitchForm
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.suger.dataConvert

class QuerySwitchListLambda(private val viewModel: PlayerViewModel, private val programId: Long) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        val from = GlobalDataPool.fromType
        val typeCode = GlobalDataPool.typeCode
        // typeCode is cleared once read, so the next query sends it only if it has been set again.
        GlobalDataPool.typeCode = ""
        val data = viewModel.switchList
        val service = viewModel.liveService
        val form = SwitchForm(from, programId, typeCode)
        val switchList = service.switchList(form)
        data.value = switchList.dataConvert()
    }
}
