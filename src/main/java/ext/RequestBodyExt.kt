package ext

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/** The request body the API takes: the value as JSON. */
fun toRequestBody(data: Any?): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(data))
