package com.valletro.zalrivo.chat.presenter;

import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import kotlin.Metadata;
@Metadata(
   bv = {1, 1, 16},
   d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u0005\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007J&\u0010\u000b\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\f0\u0005\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\nH\u0007J\u001e\u0010\u000e\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000f0\u0005\u0018\u00010\u00042\b\b\u0002\u0010\u0010\u001a\u00020\u0011\u00a8\u0006\u0012",
   d2 = {"Lcom/valletro/zalrivo/chat/presenter/CreateRoomViewModel;", "Lcom/valletro/zalrivo/common/base/viewmodel/BaseTaskViewModel;", "()V", "createRoom", "Landroidx/lifecycle/LiveData;", "Lcom/valletro/zalrivo/common/base/viewmodel/DataResult;", "Lcom/zalrivo/model/pb/Room$CreateRoomRsp;", "typeId", "", "roomName", "", "getRandomRoomName", "Lcom/zalrivo/model/pb/Room$GetRandomRoomNameRsp;", "oldName", "getRoomTypeList", "Lcom/zalrivo/model/pb/Room$GetTypeListRsp;", "group", "Lcom/zalrivo/model/pb/Constant$RoomListGroup;", "chatmoduler_release"}
)
public final class CreateRoomViewModel extends BaseTaskViewModel {
}
