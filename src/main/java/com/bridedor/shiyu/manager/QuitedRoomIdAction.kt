/*
 * Counterpart of JoinedRoomIdAction: it removes a quit room id from RongCloudManager.roomIdList
 * and logs it.
 */
package com.bridedor.shiyu.manager

internal object QuitedRoomIdAction : (String) -> Unit {
  override fun invoke(id: String) {
    RongCloudManager.roomIdList.remove(id);
    RongCloudManager.logger.info("onQuited =$id");
  }
};
