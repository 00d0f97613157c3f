package com.rennefen.digitalcarkey.data.model.bean

/** Answer of api/User/UploadAvatar: the address of the uploaded picture. */
class AvatarBean(var avatar: String = "")
