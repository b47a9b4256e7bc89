/*
 * Wraps one file in a single-part multipart form body and sends it through
 * RemoteApi.uploadPostFile, returning that call's result unchanged.
 */
package com.dratato.pd.app.post.logic.network.repository

import app.network.RemoteApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

@Suppress("FunctionName")
class UploadPostFileCoroutine(private val file: File) {

    suspend operator fun invoke(): Any? {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())).build()
        val body = builder.build()
        return RemoteApi.uploadPostFile(body)
    }
}
