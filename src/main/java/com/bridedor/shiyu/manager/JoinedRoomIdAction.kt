/*
 * Records a joined room by adding its id to RongCloudManager.roomIdList and logging it.
 */
package com.bridedor.shiyu.manager

internal object JoinedRoomIdAction : (String) -> Unit {
  override fun invoke(id: String) {
    RongCloudManager.roomIdList.add(id);
    RongCloudManager.logger.info("onJoined =$id");
  }
};
